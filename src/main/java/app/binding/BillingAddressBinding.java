/*
 * Declares the binding for a billing-address form. It holds final references to the name and
 * address inputs, the country and province rows, text fields, a WebView, a RecyclerView and a
 * title bar. It also holds one bound BillingAddressBean. Subclasses map the views into the
 * protected constructor and supply setBillingAddress; getBillingAddress only reads back
 * mBillingAddress.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;

public abstract class BillingAddressBinding extends ViewDataBinding {

    public final EditText firstNameInput;

    public final EditText lastNameInput;

    public final EditText addressInput;

    public final ImageView checkIcon;

    public final ImageView arrowIcon;

    public final LinearLayout countryLayout;

    public final LinearLayout provinceLayout;

    public final WebView webView;

    public final RecyclerView recyclerView;

    public final MTitleBar titleBar;

    public final TextView countryText;

    public final TextView provinceText;

    public final TextView cityText;

    public final TextView zipText;

    public final TextView streetText;

    public final TextView phoneText;

    public final TextView emailText;

    public final TextView tipText;

    public final TextView saveText;

    public final TextView errorText;

    /**
     * The bean currently bound to the form; it stays null until a subclass assigns it, so readers
     * must allow for null.
     */
    protected com.talvero.store.model.BillingAddressBean mBillingAddress;

    /**
     * Many parameters share a type (ten TextViews, two EditTexts), so a swapped argument compiles
     * but wires the wrong view; the order must match what the subclass passes.
     */
    protected BillingAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText firstNameInput
, EditText lastNameInput
, EditText addressInput
, ImageView checkIcon
, ImageView arrowIcon
, LinearLayout countryLayout
, LinearLayout provinceLayout
, WebView webView
, RecyclerView recyclerView
, MTitleBar titleBar
, TextView countryText
, TextView provinceText
, TextView cityText
, TextView zipText
, TextView streetText
, TextView phoneText
, TextView emailText
, TextView tipText
, TextView saveText
, TextView errorText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.addressInput = addressInput;
        this.checkIcon = checkIcon;
        this.arrowIcon = arrowIcon;
        this.countryLayout = countryLayout;
        this.provinceLayout = provinceLayout;
        this.webView = webView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.countryText = countryText;
        this.provinceText = provinceText;
        this.cityText = cityText;
        this.zipText = zipText;
        this.streetText = streetText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.tipText = tipText;
        this.saveText = saveText;
        this.errorText = errorText;
    }
    /**
     * Abstract, so each concrete binding decides how a new bean is stored and when the views are
     * refreshed.
     */
    public abstract void setBillingAddress(com.talvero.store.model.BillingAddressBean BillingAddress);
    /**
     * Returns the stored bean as is, with no copy and no rebind.
     */
    public com.talvero.store.model.BillingAddressBean getBillingAddress() {
        return mBillingAddress;
    }

}
