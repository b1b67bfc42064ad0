package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.RMADetailsBean;

/**
 * Return item row with image, container, three texts and four variables.
 */
public abstract class RmaItemBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final LinearLayout container;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvAction;

    /**
     * showOne and showTwo are boxed, so they read null until their setters run.
     */
    protected Boolean showOne;

    protected Boolean showTwo;

    protected RMADetailsBean.RmaProduct product;

    protected String text;

    /**
     * The three TextViews are assigned by position as title, subtitle and action.
     */
    protected RmaItemBinding(Object obj, View view, int index, ImageView imageView, LinearLayout linearLayout
                             , TextView tvTitle, TextView tvSubtitle, TextView tvAction) {
        super(obj, view, index);

        this.imageView = imageView;
        this.container = linearLayout;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvAction = tvAction;
    }

    public abstract void setShowOne(Boolean showOne);

    public abstract void setShowTwo(Boolean showTwo);

    public abstract void setProduct(RMADetailsBean.RmaProduct product);

    public abstract void setText(String string);
}
