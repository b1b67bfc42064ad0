package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import com.talvero.store.R;
import com.talvero.store.model.BillingAddressBean;

/**
 * Fills three text lines from one address bean. The other views are only looked up for code to
 * use.
 */
public class BillingAddressBindingImpl extends BillingAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids map to slots 4–20. Slots 1–3 are the bound text views and 0 is the root, hence
        // 21 in mapBindings.
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.mWebView, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.et_cardHolderName, 7);
        sViewsWithIds.put(R.id.et_cardNum, 8);
        sViewsWithIds.put(R.id.tv_cardNum_tips, 9);
        sViewsWithIds.put(R.id.layout_month, 10);
        sViewsWithIds.put(R.id.tv_month, 11);
        sViewsWithIds.put(R.id.layout_year, 12);
        sViewsWithIds.put(R.id.tv_year, 13);
        sViewsWithIds.put(R.id.et_securityCode, 14);
        sViewsWithIds.put(R.id.iv_edit, 15);
        sViewsWithIds.put(R.id.tv_edit, 16);
        sViewsWithIds.put(R.id.tv_total, 17);
        sViewsWithIds.put(R.id.tv_get_point, 18);
        sViewsWithIds.put(R.id.iv_get_point_tips, 19);
        sViewsWithIds.put(R.id.tv_enter, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    /**
     * Bit 0x1 means the address changed and 0x2 means full rebind; 0x3 tests either.
     */
    private long dirtyFlags = -1L;
    public BillingAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private BillingAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor, and the slot indices do not follow
        // that order.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[12]
                , (android.webkit.WebView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.talvero.store.view.MTitleBar) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[13]
        );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.cityText.setTag(null);
        this.countryText.setTag(null);
        this.provinceText.setTag(null);
        setRootTag(root);
        // Marks 0x2, so the first pass binds even before an address is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBillingAddress(@Nullable BillingAddressBean billingAddress) {
        this.mBillingAddress = billingAddress;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners are told of the change before the rebind is scheduled. Views update in
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BillingAddressBean billingAddress = this.mBillingAddress;
        java.lang.String bill_province = null;
        java.lang.String regionLine = null;
        java.lang.String namePhoneLine = null;
        java.lang.String bill_city = null;
        java.lang.String postal_code = null;
        java.lang.String phone_number = null;
        java.lang.String countryName = null;
        java.lang.String bill_addressStr = null;
        java.lang.String billNameWetherJp = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null address every part stays null.
            if (billingAddress != null) {
                // read billingAddress.country_name
                countryName = billingAddress.getCountry_name();
                // read billingAddress.bill_province
                bill_province = billingAddress.getBill_province();
                // read billingAddress.phone_number
                phone_number = billingAddress.getPhone_number();
                // read billingAddress.bill_addressStr
                bill_addressStr = billingAddress.getBill_addressStr();
                // read billingAddress.getBillNameWetherJp()
                billNameWetherJp = billingAddress.getBillNameWetherJp();
                // read billingAddress.bill_city
                bill_city = billingAddress.getBill_city();
                // read billingAddress.postal_code
                postal_code = billingAddress.getPostal_code();
            }

                // read (billingAddress.getBillNameWetherJp() + @string/space_str) + billingAddress.phone_number
                namePhoneLine = ((billNameWetherJp) + (provinceText.getResources().getString(R.string.space_str))) + (phone_number);
                // read ((((((bill_city + ", ") + bill_province) + ", ") + postal_code) + ", ") + country_name
                regionLine = (((((((bill_city) + (", ")) + (bill_province)) + (", ")) + (postal_code)) + (", ")) + (countryName));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // cityText shows the street line, countryText the region line, and provinceText the
            // name and phone line.
            TextBindingAdapter.setText(this.cityText, bill_addressStr);
            TextBindingAdapter.setText(this.countryText, regionLine);
            TextBindingAdapter.setText(this.provinceText, namePhoneLine);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
