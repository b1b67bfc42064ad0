/*
 * Abstract binding base for one SKU row with an image, a recycler view and three text views, plus
 * two variables: the SKU entry and whether it is selected. Views come from the subclass
 * constructor, and the subclass implements both setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.model.ProductDetailsBean;

public abstract class SkuItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final RecyclerView list;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    /**
     * Both start null; selected is a boxed Boolean and so may stay null.
     */
    protected ProductDetailsBean.SalesProperty.SkusArr sku;
    protected Boolean selected;

    protected SkuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, RecyclerView list, TextView textOne, TextView textTwo, TextView textThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.list = list;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    public abstract void setSku(ProductDetailsBean.SalesProperty.SkusArr sku);
    public abstract void setSelected(Boolean selected);
}
