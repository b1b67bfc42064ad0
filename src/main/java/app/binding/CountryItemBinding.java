/*
 * Holds the flag image and name text views of a country row, and declares setters for a country
 * code, a country bean and a selected flag. The setters are abstract, so storing those values and
 * binding them to the views is left to a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.AllCountiesBean;

public abstract class CountryItemBinding extends ViewDataBinding {
    public final ImageView flag;
    public final TextView nameText;
    protected String countryCode;
    protected AllCountiesBean country;
    protected Boolean selected;

    protected CountryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView flag
        , TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flag = flag;
        this.nameText = nameText;
    }

    public abstract void setCountryCode(String countryCode);

    public abstract void setCountry(AllCountiesBean country);

    public abstract void setSelected(Boolean selected);

}
