/*
 * Abstract binding for a product list item with an image, a container layout and a price text;
 * setProduct is left to a subclass, and getProduct returns the protected bean, which is null until
 * one is stored.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.NewMainProductBean;

public abstract class ProductItemBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LinearLayout container;
    public final TextView priceText;
    protected NewMainProductBean product;

    public abstract void setProduct(NewMainProductBean product);

    protected ProductItemBinding(Object obj, View view, int i, ImageView imageView, LinearLayout linearLayout, TextView textView) {
        super(obj, view, i);
        this.imageView = imageView;
        this.container = linearLayout;
        this.priceText = textView;
    }


    @Nullable
    public NewMainProductBean getProduct() {
        return product;
    }
}
