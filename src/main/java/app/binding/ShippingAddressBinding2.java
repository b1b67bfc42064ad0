/*
 * Binds one ShippingAddressBean, a list index and a checked flag to an address row. Each of the
 * three setters sets its own dirty bit (bean 1, index 2, flag 4) and requests a rebind; bit 8
 * means full refresh. executeBindings snapshots the flags and evaluates only the groups whose
 * inputs changed. It also sets high bits in its local copy to record which way a condition went,
 * so later steps know which derived values to recompute from the bean. Bean fields feed the texts,
 * the checked flag drives icon visibility and label color, and the index decides whether the check
 * icon is selected.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvero.store.R;
import com.talvero.store.model.ShippingAddressBean;

public class ShippingAddressBinding2 extends ShippingAddressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These four views carry no binding tag and are found by id into slots 9 to 12; nothing in
        // this class writes them.
        sViewsWithIds.put(R.id.divider_view, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.iv_edit, 11);
        sViewsWithIds.put(R.id.tv_edit, 12);
    }

    // views
    private final ConstraintLayout mRootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public ShippingAddressBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13,
                sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full refresh, and every mask used in executeBindings includes it.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIndex(Integer index) {
        this.index = index;
        synchronized (this) {
            // Bit 2 feeds mask 11, which controls the index comparison and the selected state of
            // fourthIcon.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setDefault(Boolean checked) {
        this.isDefault = checked;
        synchronized (this) {
            // Bit 4 feeds masks 12 and 13, which control visibility, label color and the label's
            // own visibility.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setShippingAddress(ShippingAddressBean shippingAddress) {
        this.shippingAddress = shippingAddress;
        synchronized (this) {
            // Bit 1 feeds masks 9, 11 and 13, because the bean affects the texts, the index match
            // and the label visibility.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShippingAddressBean shippingAddress = this.shippingAddress;
        Integer index = this.index;
        Boolean checkedValue = this.isDefault;
        // Starts true and is cleared below unless the non-zero-index branch finds the bean id
        // equal to the index.
        boolean shippingAddressIdMatchesIndex = true;
        java.lang.String shippingAddressConsigneePhone = null;
        int shippingAddressDefaultAddress;
        boolean shippingAddressNotDefault;
        boolean shippingAddressIsDefault;
        java.lang.String defaultLabel;
        java.lang.String fullAddress;
        java.lang.String shippingAddressConsigneeNameWetherJp;
        java.lang.String shippingAddressConsigneeAddrStr;
        // Mask 9 is bean bit 1 plus full-refresh bit 8; only then are the bean's text fields read.
        if ((dirtyFlags & 9) != 0) {
            java.lang.String shippingAddressMemberUrbanAreas;
            java.lang.String shippingAddressConsigneePostalcode;
            java.lang.String shippingAddressConsigneeCity;
            java.lang.String shippingAddressCountryName;
            if (shippingAddress != null) {
                // read shippingAddress.memberUrbanAreas
                shippingAddressMemberUrbanAreas = shippingAddress.getMemberUrbanAreas();
                // read shippingAddress.consigneePhone
                shippingAddressConsigneePhone = shippingAddress.getConsigneePhone();
                // read shippingAddress.consigneePostalcode
                shippingAddressConsigneePostalcode = shippingAddress.getConsigneePostalcode();
                // read shippingAddress.consigneeCity
                shippingAddressConsigneeCity = shippingAddress.getConsigneeCity();
                // read shippingAddress.consigneeNameWetherJp
                shippingAddressConsigneeNameWetherJp = shippingAddress.getConsigneeNameWetherJp();
                // read shippingAddress.defaultAddress
                shippingAddressDefaultAddress = shippingAddress.getDefaultAddress();
                // read shippingAddress.consigneeAddrStr
                shippingAddressConsigneeAddrStr = shippingAddress.getConsigneeAddrStr();
                // read shippingAddress.countryName
                shippingAddressCountryName = shippingAddress.getCountryName();
            } else {
                // A null bean gives null texts and a defaultAddress of 0, so the row reads as not
                // default.
                shippingAddressConsigneePostalcode = null;
                shippingAddressCountryName = null;
                shippingAddressConsigneeCity = null;
                shippingAddressMemberUrbanAreas = null;
                shippingAddressConsigneeNameWetherJp = null;
                shippingAddressConsigneeAddrStr = null;
                shippingAddressDefaultAddress = 0;
            }

            java.lang.String shippingAddressConsigneeCityComma = shippingAddressConsigneeCity + ", ";

            // Only a defaultAddress of 2 marks the default address; any other value, including 0,
            // counts as not default.
            shippingAddressNotDefault = shippingAddressDefaultAddress != 2;
            shippingAddressIsDefault = shippingAddressDefaultAddress == 2;

            if (shippingAddressIsDefault) {
                dirtyFlags |= 32;
            } else {
                dirtyFlags |= 16;
            }

            java.lang.String shippingAddressMemberUrbanAreasComma = shippingAddressConsigneeCityComma + shippingAddressMemberUrbanAreas;

            // The label resource depends only on the default state: the default-address string for
            // 2, the other string for any other value.
            defaultLabel = this.tagText.getResources().getString(shippingAddressIsDefault
                    ? R.string.ADDRESS_DEFAULT
                    : R.string.KEYNAME_1610333483c1);

            // The full address joins city, urban areas, postal code and country with ", ". For
            // example, "Lyon", "Rhône", "69001" and "France" give "Lyon, Rhône, 69001, France".
            fullAddress = shippingAddressMemberUrbanAreasComma + ", " + shippingAddressConsigneePostalcode
                    + ", " + shippingAddressCountryName;
        } else {
            // When the bean is unchanged, these are placeholders. The texts are not written under
            // mask 9, and the default flags are re-read from the bean below if a later step needs
            // them.
            fullAddress = null;
            shippingAddressConsigneeNameWetherJp = null;
            defaultLabel = null;
            shippingAddressConsigneeAddrStr = null;
            shippingAddressDefaultAddress = 0;
            shippingAddressNotDefault = false;
            shippingAddressIsDefault = false;
        }

        int indexInt;
        boolean indexIsZero;
        // Mask 11 is bean, index or full. safeUnbox turns a null index into 0, so a null index
        // behaves like index 0.
        if ((dirtyFlags & 11) != 0) {
            // read index == 0
            indexInt = ViewDataBinding.safeUnbox(index);
            indexIsZero = indexInt == 0;

            // Bit 131072 records index 0 and bit 65536 records any other index. The block below
            // uses them to decide what to re-read.
            if (indexIsZero) {
                dirtyFlags |= 131072;
            } else {
                dirtyFlags |= 65536;
            }
        } else {
            indexInt = 0;
            indexIsZero = false;
        }

        boolean checked;
        int checkedTextColorColorCEABC30TextColorColorC565656;
        int checkedViewVisibleViewVISIBLEViewGONE;
        int checkedViewDefaultGONEViewVISIBLE;
        // Mask 13 is bean, checked flag or full. safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 13) != 0) {
            checked = ViewDataBinding.safeUnbox(checkedValue);
            // Visibility and color depend only on the checked flag, so they are recomputed only
            // under mask 12: checked flag or full.
            if ((dirtyFlags & 12) != 0) {
                if (checked) {
                    dirtyFlags |= 128;
                    dirtyFlags |= 2048;
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 64;
                    dirtyFlags |= 1024;
                    dirtyFlags |= 4096;
                }
            }
            // Bit 32768 records checked, which tells the block below to refresh the not-default
            // flag.
            if (checked) {
                dirtyFlags |= 32768;
            } else {
                dirtyFlags |= 16384;
            }
            if ((dirtyFlags & 12) != 0) {
                // When checked, fourthIcon is shown and firstIcon and secondIcon are hidden; when
                // not checked, the opposite.
                checkedViewVisibleViewVISIBLEViewGONE = ((checked)) ? (View.VISIBLE) : (View.GONE);
                checkedViewDefaultGONEViewVISIBLE = ((checked)) ? (View.GONE) : (View.VISIBLE);
                checkedTextColorColorCEABC30TextColorColorC565656 = ViewDataBinding.getColorFromResource(this.tagText,
                        checked ? R.color.cEABC30 : R.color.c565656);
            } else {
                checkedTextColorColorCEABC30TextColorColorC565656 = 0;
                checkedViewVisibleViewVISIBLEViewGONE = 0;
                checkedViewDefaultGONEViewVISIBLE = 0;
            }
        } else {
            checked = false;
            checkedTextColorColorCEABC30TextColorColorC565656 = 0;
            checkedViewVisibleViewVISIBLEViewGONE = 0;
            checkedViewDefaultGONEViewVISIBLE = 0;
        }

        // 229376 is 131072 | 65536 | 32768, so this block runs when any of the index or checked
        // branches was recorded.
        if ((dirtyFlags & 229376) != 0) {
            // 163840 is 131072 | 32768. It re-reads defaultAddress because the bean block may have
            // been skipped, for example when only the index changed, leaving placeholder flags.
            if ((dirtyFlags & 163840) != 0) {
                if (shippingAddress != null) {
                    shippingAddressDefaultAddress = shippingAddress.getDefaultAddress();
                }
                if ((dirtyFlags & 32768) != 0) {
                    shippingAddressNotDefault = shippingAddressDefaultAddress != 2;
                }
                if ((dirtyFlags & 131072) != 0) {
                    shippingAddressIsDefault = shippingAddressDefaultAddress == 2;
                    if ((dirtyFlags & 9) != 0) {
                        if (shippingAddressIsDefault) {
                            dirtyFlags |= 32;
                        } else {
                            dirtyFlags |= 16;
                        }
                    }
                }
            }
            // A match needs a non-zero index and a bean id equal to it. For example, index 17 with
            // bean id 17 gives true; a null bean is compared as id 0.
            if ((dirtyFlags & 65536) == 0
                    || (shippingAddress != null ? shippingAddress.getId() : 0) != indexInt) {
                shippingAddressIdMatchesIndex = false;
            }
        } else {
            shippingAddressIdMatchesIndex = false;
        }

        int defaultTextVisibility;
        if ((dirtyFlags & 13) != 0) {
            // The label is hidden only for a checked row whose address is not the default. For
            // example, checked with defaultAddress 1 gives GONE; checked with 2 gives VISIBLE.
            boolean checkedAndNotDefault = checked ? shippingAddressNotDefault : false;
            if (checkedAndNotDefault) {
                dirtyFlags |= 512;
            } else {
                dirtyFlags |= 256;
            }
            defaultTextVisibility = checkedAndNotDefault ? View.GONE : View.VISIBLE;
        } else {
            defaultTextVisibility = 0;
        }

        // index 0 selects the default address, any other index selects the address with that id
        boolean checkIconSelected = (dirtyFlags & 11) != 0
                ? (indexIsZero ? shippingAddressIsDefault : shippingAddressIdMatchesIndex)
                : false;

        // firstIcon and tagText are clickable only when the address is not the default, so taps on
        // the default row's icon and label are not handled as clicks.
        if ((dirtyFlags & 9) != 0) {
            this.firstIcon.setClickable(shippingAddressNotDefault);
            this.firstIcon.setSelected(shippingAddressIsDefault);
            TextViewBindingAdapter.setText(this.addressText, fullAddress);
            TextViewBindingAdapter.setText(this.countryText, shippingAddressConsigneeAddrStr);
            this.tagText.setClickable(shippingAddressNotDefault);
            TextViewBindingAdapter.setText(this.tagText, defaultLabel);
            TextViewBindingAdapter.setText(this.nameText, shippingAddressConsigneeNameWetherJp);
            TextViewBindingAdapter.setText(this.phoneText, shippingAddressConsigneePhone);
        }
        if ((dirtyFlags & 12) != 0) {
            this.firstIcon.setVisibility(checkedViewDefaultGONEViewVISIBLE);
            this.secondIcon.setVisibility(checkedViewDefaultGONEViewVISIBLE);
            this.fourthIcon.setVisibility(checkedViewVisibleViewVISIBLEViewGONE);
            this.tagText.setTextColor(checkedTextColorColorCEABC30TextColorColorC565656);
        }
        if ((dirtyFlags & 11) != 0) {
            // Written under mask 11 because the selected state depends on the index as well as the
            // bean's id and default state.
            this.fourthIcon.setSelected(checkIconSelected);
        }
        if ((dirtyFlags & 13) != 0) {
            this.tagText.setVisibility(defaultTextVisibility);
        }
    }

    /**
     * Slots 1 to 8 are tagged views and 9 to 12 come from the id map. Only the tagged slots have
     * their tags cleared below.
     */
    private ShippingAddressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[10]
                , (View) bindings[9]
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (ImageView) bindings[11]
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.addressText.setTag(null);
        this.countryText.setTag(null);
        this.tagText.setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        setRootTag(root);
        // Called after every view field is set, so the first pass with bit 8 fills all texts,
        // visibilities and states.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
