package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.ProductSkuTailorMadeBean;

/**
 * Base for a tailor-made SKU option with a preview image and a label.
 */
public abstract class TailorMadeSkuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPreview;
    @NonNull
    public final TextView tvLabel;
    /**
     * Has no getter, so it is read only by subclasses or this package. It may be null.
     */
    @Bindable
    protected ProductSkuTailorMadeBean tailorMadeSku;

    protected TailorMadeSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivPreview, TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPreview = ivPreview;
        this.tvLabel = tvLabel;
    }

    public abstract void setTailorMadeSku(@Nullable ProductSkuTailorMadeBean tailorMadeSku);

}
