/*
 * Binds three inputs, an Integer count, an OrderBean and a Boolean flag, to an order result
 * screen. Each setter stores its value, sets one dirty bit and schedules a rebind. executeBindings
 * takes the flags under the lock and recomputes only the groups whose own bit, or the full-refresh
 * bit, is set. The count group sets the visibility of the order info and three transfer texts, the
 * order group builds the order number, contact, address, amount and label texts, and the flag
 * group picks the result icon and action text. The views located by mapBindings are handed to the
 * OrderDetailBinding superclass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.model.OrderBean;
import com.talvero.store.view.MTitleBar;

import adapters.ImageBindingAdapter;
import adapters.TextBindingAdapter;
import resources.DrawableLoader;

/**
 * Order result screen binding. Low bits of dirtyFlags mean: 0x1 count, 0x2 order, 0x4 flag, 0x8
 * everything. Higher bits are ORed inside k() into a local copy only, to remember which side of a
 * null or value test each input took during that pass.
 */
public class ActivityPayResultBinding extends OrderDetailBinding {

    /**
     * There are no included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

    /**
     * Maps view ids to slots 14 to 32. Slots 0 to 13 are found by their tags, so mapBindings is
     * given 33 slots.
     */
    @Nullable
    private static final SparseIntArray viewIdsByResource = new SparseIntArray();

    static {
        viewIdsByResource.put(R.id.title_bar, 14);
        viewIdsByResource.put(R.id.mContentLay, 15);
        viewIdsByResource.put(R.id.tv_result, 16);
        viewIdsByResource.put(R.id.layout_failed, 17);
        viewIdsByResource.put(R.id.tv_transfer_cycle, 18);
        viewIdsByResource.put(R.id.tv_transfer_info, 19);
        viewIdsByResource.put(R.id.tv_copy, 20);
        viewIdsByResource.put(R.id.tv_transfer_tips_3, 21);
        viewIdsByResource.put(R.id.tv_items_amount, 22);
        viewIdsByResource.put(R.id.tv_payment_method, 23);
        viewIdsByResource.put(R.id.btnLay, 24);
        viewIdsByResource.put(R.id.confirm_addr, 25);
        viewIdsByResource.put(R.id.modify_addr, 26);
        viewIdsByResource.put(R.id.modifyEmailLay, 27);
        viewIdsByResource.put(R.id.modifyemailTip, 28);
        viewIdsByResource.put(R.id.modifyemailBG, 29);
        viewIdsByResource.put(R.id.email, 30);
        viewIdsByResource.put(R.id.tv_modify, 31);
        viewIdsByResource.put(R.id.tv_shopping, 32);
    }

    /**
     * The root is never written in executeBindings and is held only so its tag can be cleared;
     * priceView and returnInfoView are written there.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView returnInfoView;

    /**
     * Starts with all bits set. The G() call in the constructor replaces this with 0x8 before any
     * refresh.
     */
    private long dirtyFlags = -1L;


    public ActivityPayResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills one 33-entry array in a single walk of the view tree, and the private
        // constructor casts each entry by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, bindingIncludes, viewIdsByResource));
    }

    /**
     * There are no included bindings, so only this binding's own flags decide.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0x8 alone falls in every mask k() tests (0x9, 0xa, 0xc), so the next refresh recomputes and
     * writes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the order bean shows only after
        // setOrder is called again.
        return false;
    }


    /**
     * Each setter stores its value before setting its bit under the lock. A refresh that sees the
     * bit therefore also sees the value.
     */
    @Override
    public void setFlag(@Nullable Boolean Flag) {
        // The field keeps the boxed value, null included; executeBindings unboxes it with
        // safeUnbox, so null becomes false.
        this.mFlag = Flag;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // requestRebind only schedules the pass, so several setters called in a row are handled in
        // one executeBindings.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setOrder(@Nullable OrderBean Order) {
        // Bit 0x2 makes the order group and its text writes run on the next pass.
        this.mOrder = Order;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    /**
     * Reads and clears dirtyFlags in one locked step. A setter that runs during the refresh leaves
     * its bit for the next pass instead of losing it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Inputs are read once into locals, so a setter running during the pass cannot change a
        // value partway through.
        Integer count = this.mCount;
        OrderBean order = this.mOrder;
        Boolean flag = this.mFlag;
        // The count part runs when count changed or on a full refresh.
        long countDirty = dirtyFlags & 0x9L;
        int infoVisibility;
        int transferVisibility;
        if (countDirty != 0L) {
            // A null count unboxes to 0. Count 0 hides everything, 1 shows the order info and the
            // three transfer texts, and 2 or more shows only the order info.
            int countValue = ViewDataBinding.safeUnbox(count);
            // Worked case: count 3 gives countIsOne false and countNotZero true, so the info
            // layout is VISIBLE and the three transfer texts are GONE.
            boolean countIsOne = countValue == 1;
            boolean countNotZero = countValue != 0;
            if (countDirty != 0L) {
                // None of 0x8000, 0x4000, 0x20000000 or 0x10000000 is tested later; only the two
                // visibility ints are used.
                dirtyFlags |= countIsOne ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x9L) != 0L) {
                dirtyFlags |= countNotZero ? 0x20000000L : 0x10000000L;
            }
            // View.GONE takes the views out of the layout, so hidden info takes up no space.
            infoVisibility = countNotZero ? View.VISIBLE : View.GONE;
            transferVisibility = countIsOne ? View.VISIBLE : View.GONE;
        } else {
            // When the count group did not run these zeros are never written, because the
            // visibility writes below use the same 0x9 mask.
            infoVisibility = 0;
            transferVisibility = 0;
        }

        // Mask 0xa is the order bit or the full-refresh bit.
        long orderDirty = dirtyFlags & 0xaL;
        String address = null;
        String consigneeAddrStr;
        String ordersCid;
        String consigneePhone;
        String orderPricePayStr;
        String countryName;
        String consigneeCity;
        String consigneePostalcode;
        String consigneeUrbanAreas;
        String nameWithSpace;
        String returnInfo;
        String orderSummary;
        // These booleans feed both the branch bits and the empty-string substitutions further
        // down.
        boolean urbanAreasIsNull;
        boolean cityIsNull;
        boolean postalcodeIsNull;
        boolean addrStrIsNull;
        boolean ordersCidIsNull;
        boolean phoneIsNull;
        boolean pricePayStrIsNull;
        boolean countryNameIsNull;
        // A null order leaves every field null, and the IsNull checks below turn these into empty
        // strings.
        if (orderDirty != 0L) {
            String consigneeNameWetherJp;
            if (order != null) {
                // Each getter is called once per order pass, and its result is reused for the null
                // test and for the text.
                consigneeUrbanAreas = order.getConsigneeUrbanAreas();
                consigneeCity = order.getConsigneeCity();
                consigneePostalcode = order.getConsigneePostalcode();
                consigneeNameWetherJp = order.getConsigneeNameWetherJp();
                consigneeAddrStr = order.getConsigneeAddrStr();
                ordersCid = order.getOrdersCid();
                consigneePhone = order.getConsigneePhone();
                orderPricePayStr = order.getOrderPricePayStr();
                countryName = order.getCountryName();
            } else {
                consigneeNameWetherJp = null;
                consigneeUrbanAreas = null;
                consigneeCity = null;
                consigneePostalcode = null;
                consigneeAddrStr = null;
                ordersCid = null;
                consigneePhone = null;
                orderPricePayStr = null;
                countryName = null;
            }
            // orderIsNull alone decides whether returnInfo is empty, whatever the other fields
            // hold.
            boolean orderIsNull = order == null;
            if (orderDirty != 0L) {
                dirtyFlags |= orderIsNull ? 0x80000L : 0x40000L;
            }
            urbanAreasIsNull = consigneeUrbanAreas == null;
            cityIsNull = consigneeCity == null;
            postalcodeIsNull = consigneePostalcode == null;
            // Name followed by the space_str resource; the phone is appended after it further
            // down.
            nameWithSpace = consigneeNameWetherJp + nameText.getResources().getString(R.string.space_str);
            addrStrIsNull = consigneeAddrStr == null;
            ordersCidIsNull = ordersCid == null;
            phoneIsNull = consigneePhone == null;
            pricePayStrIsNull = orderPricePayStr == null;
            countryNameIsNull = countryName == null;
            // Empty text when there is no order, else the rma_return_info resource string.
            returnInfo = orderIsNull ? "" : returnInfoView.getResources().getString(R.string.rma_return_info);

            // Record which branch each conditional value takes
            if ((dirtyFlags & 0xaL) != 0L) {
                // The non-null bits for city 0x1000000, urban area 0x100000 and postal code 0x10
                // decide below whether their ", "-suffixed parts are built.
                dirtyFlags |= urbanAreasIsNull ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= cityIsNull ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= postalcodeIsNull ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= addrStrIsNull ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                // ordersCid sets two bits per branch, and neither pair is read later; only
                // ordersCidIsNull affects the output.
                dirtyFlags |= ordersCidIsNull ? (0x80L | 0x2000L) : (0x40L | 0x1000L);
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= phoneIsNull ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= pricePayStrIsNull ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= countryNameIsNull ? 0x80000000L : 0x40000000L;
            }
            // Empty when ordersCid is null, so the summary label shows only for an order with an
            // id.
            orderSummary = ordersCidIsNull ? "" : priceView.getResources().getString(R.string.ORDER_ORDER_SUMMARY);
        } else {
            // When the order group did not run, every derived value is null and every IsNull is
            // false; nothing reads them, because the text writes also need mask 0xa.
            orderSummary = null;
            returnInfo = null;
            nameWithSpace = null;
            consigneeUrbanAreas = null;
            consigneeCity = null;
            consigneePostalcode = null;
            consigneeAddrStr = null;
            ordersCid = null;
            consigneePhone = null;
            orderPricePayStr = null;
            countryName = null;
            countryNameIsNull = false;
            urbanAreasIsNull = false;
            addrStrIsNull = false;
            phoneIsNull = false;
            cityIsNull = false;
            postalcodeIsNull = false;
            ordersCidIsNull = false;
            pricePayStrIsNull = false;
        }

        // The flag part runs when flag changed or on a full refresh.
        long flagDirty = dirtyFlags & 0xcL;
        String resultActionValue;
        Drawable resultIconDrawable;
        if (flagDirty != 0L) {
            // A null flag unboxes to false and selects pay_fail_icon and the second string.
            boolean flagValue = ViewDataBinding.safeUnbox(flag);
            if (flagDirty != 0L) {
                // These branch bits are not tested later; the icon and text below use flagValue
                // directly.
                dirtyFlags |= flagValue ? (0x800L | 0x8000000L) : (0x400L | 0x4000000L);
            }
            // Each resource is looked up through its target view's own resources or context, so it
            // follows that view's configuration.
            resultActionValue = trackingText.getResources().getString(
                    flagValue ? R.string.ME_MENU_MY_ORDER : R.string.KEYNAME_1640856530c1);
            resultIconDrawable = DrawableLoader.getDrawable(iconImage.getContext(),
                    flagValue ? R.drawable.pay_success_icon : R.drawable.pay_fail_icon);
        } else {
            resultIconDrawable = null;
            resultActionValue = null;
        }

        String cityPart;
        // This bit is set only in a pass where the order part ran and the city was non-null, so ",
        // " is added only to a real city.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            cityPart = consigneeCity + ", ";
        } else {
            cityPart = null;
        }
        // This is the same 0xa mask as the order group, so the IsNull flags used below were set in
        // this pass.
        long orderTextDirty = dirtyFlags & 0xaL;
        String orderNumber;
        String contact;
        String payAmount;
        String addrStrValue;
        String countryValue;
        if (orderTextDirty != 0L) {
            // Each IsNull flag replaces a null field with an empty string before concatenation, so
            // a missing value adds nothing to its text.
            String cidValue = ordersCidIsNull ? "" : ordersCid;
            String phoneValue = phoneIsNull ? "" : consigneePhone;
            addrStrValue = addrStrIsNull ? "" : consigneeAddrStr;
            String pricePayValue = pricePayStrIsNull ? "" : orderPricePayStr;
            countryValue = countryNameIsNull ? "" : countryName;
            // Label, colon and id: ordersCid "A1" gives the ORDER_NUMBER text followed by ": A1".
            // A null id leaves the label and ": ".
            orderNumber = detailText.getResources().getString(R.string.ORDER_NUMBER) + ": " + cidValue;
            // Worked case: name "Ann" and phone "555" give "Ann", then the space string, then
            // "555"; a null phone leaves only the name and the space.
            contact = nameWithSpace + phoneValue;
            // This uses the same label, colon and value pattern: price string "12.00" gives the
            // pay_amount text followed by ": 12.00".
            payAmount = dateText.getResources().getString(R.string.pay_amount) + ": " + pricePayValue;
        } else {
            orderNumber = null;
            contact = null;
            payAmount = null;
            addrStrValue = null;
            countryValue = null;
        }
        // Like cityPart, these parts are built only when their non-null bit was set in this pass,
        // so ", " never follows a missing part.
        String urbanAreasPart = (dirtyFlags & 0x100000L) != 0L ? consigneeUrbanAreas + ", " : null;
        String postalcodePart = (dirtyFlags & 0x10L) != 0L ? consigneePostalcode + ", " : null;
        if (orderTextDirty != 0L) {
            // City, urban area, postal code and country
            String postalcodeValue = postalcodeIsNull ? "" : postalcodePart;
            // Each present part ends in ", " and the country comes last. City "Lyon", no urban
            // area, postal code "69001" and country "France" give "Lyon, 69001, France".
            String cityAndUrbanAreas = (cityIsNull ? "" : cityPart) + (urbanAreasIsNull ? "" : urbanAreasPart);
            String withPostalcode = cityAndUrbanAreas + postalcodeValue;
            // With every part and the country null, the address is the empty string, not null.
            address = withPostalcode + countryValue;
        }

        // Views are written only for the parts whose inputs changed, using the same masks as the
        // computations above.
        if ((dirtyFlags & 0xcL) != 0L) {
            // A null flag still writes a drawable and a text, because safeUnbox turned it into
            // false.
            ImageBindingAdapter.setImageDrawable(iconImage, resultIconDrawable);
            TextBindingAdapter.setText(trackingText, resultActionValue);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            // infoVisibility controls the contact layout; transferVisibility drives the discount,
            // shipping and country texts together.
            contactLayout.setVisibility(infoVisibility);
            discountText.setVisibility(transferVisibility);
            shippingText.setVisibility(transferVisibility);
            countryText.setVisibility(transferVisibility);
        }
        if (orderTextDirty != 0L) {
            TextBindingAdapter.setText(priceView, orderSummary);
            TextBindingAdapter.setText(returnInfoView, returnInfo);
            // phoneText receives the street address, zipText the composed city, postal code and
            // country line, detailText the order number and dateText the paid amount.
            TextBindingAdapter.setText(phoneText, addrStrValue);
            TextBindingAdapter.setText(zipText, address);
            TextBindingAdapter.setText(nameText, contact);
            TextBindingAdapter.setText(detailText, orderNumber);
            TextBindingAdapter.setText(dateText, payAmount);
        }
    }

    /**
     * The count only affects visibility: bit 0x1 runs the 0x9 group and no text write.
     */
    @Override
    public void setCount(@Nullable Integer Count) {
        this.mCount = Count;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    /**
     * Slot numbers must line up with viewIdsByResource and the layout tags. A wrong index casts
     * the wrong view and can throw ClassCastException during construction.
     */
    private ActivityPayResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the OrderDetailBinding constructor's parameter order; slots 0, 6 and 9
        // are not passed and are kept in this class instead.
        super(bindingComponent, root, 0, (LinearLayout) bindings[24], (TextView) bindings[25], (TextView) bindings[30],
                (ImageView) bindings[1], (LinearLayout) bindings[17], (LinearLayout) bindings[2],
                (LinearLayout) bindings[15], (TextView) bindings[26], (LinearLayout) bindings[27],
                (RelativeLayout) bindings[29], (TextView) bindings[28], (MTitleBar) bindings[14],
                (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13],
                (TextView) bindings[20], (TextView) bindings[22], (TextView) bindings[31], (TextView) bindings[7],
                (TextView) bindings[23], (TextView) bindings[16], (TextView) bindings[32], (TextView) bindings[8],
                (TextView) bindings[4], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[3],
                (TextView) bindings[5], (TextView) bindings[21]);
        // The views written in k() have their tags cleared once mapBindings has located them.
        iconImage.setTag(null);
        contactLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceView = (TextView) bindings[6];
        this.priceView.setTag(null);
        this.returnInfoView = (TextView) bindings[9];
        this.returnInfoView.setTag(null);
        phoneText.setTag(null);
        zipText.setTag(null);
        nameText.setTag(null);
        trackingText.setTag(null);
        detailText.setTag(null);
        dateText.setTag(null);
        discountText.setTag(null);
        shippingText.setTag(null);
        countryText.setTag(null);
        // setRootTag lets the binding be found again from its root view, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // Marks everything dirty so the first refresh fills every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
