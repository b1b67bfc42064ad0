/*
 * Binds a ProductSkuTailorMadeBean to a preview image and an HTML-rendered label inside a
 * LinearLayout, hiding each view when its source string is null or empty. setTailorMadeSku stores
 * the bean, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings claims and clears the flags under the object lock. When either bit was set, it
 * loads the image, sets the label text and applies both visibilities.
 */
package app.binding;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ProductSkuTailorMadeBean;

public class TailorMadeBinding extends TailorMadeSkuBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts at -1 so a binding is reported pending until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public TailorMadeBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: index 0 is the root layout, and the ImageView at 1 and the
        // TextView at 2 go to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TailorMadeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.ivPreview.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);
        // Guarantees an initial pass that hides both views while no bean is set.
        invalidateAll();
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a setter that runs during this pass schedule another
            // one.
            mDirtyFlags = 0;
        }
        ProductSkuTailorMadeBean tailorMadeSku = this.tailorMadeSku;
        long tailorMadeSkuDirty = dirtyFlags & 0x3L;
        // Holds the bean's raw value until its length is measured, then the prefixed URL.
        String imageUrl = null;
        // Holds the description visibility first, then the image visibility.
        int visibility = 0;
        Spanned templateDescText;
        int descVisibility;
        if (tailorMadeSkuDirty != 0L) {
            String uploadRoot = AppConfig.uploadRoot;
            String templateDesc;
            if (tailorMadeSku != null) {
                imageUrl = tailorMadeSku.getTemplateImageUrl();
                templateDesc = tailorMadeSku.getTemplateDesc();
            } else {
                templateDesc = null;
            }
            // Length is taken before the prefix is added, so emptiness is judged on the bean's own
            // value. The prefixed string is never empty.
            int imageUrlLength = imageUrl != null ? imageUrl.length() : 0;
            // A null image value still yields uploadRoot plus the text "null", but hasImage is
            // then 0 and the preview is hidden.
            imageUrl = uploadRoot + imageUrl;
            // The label receives null when the description is null.
            templateDescText = templateDesc != null ? Html.fromHtml(templateDesc) : null;
            int templateDescLength = templateDesc != null ? templateDesc.length() : 0;
            int hasDesc = 1;
            int hasImage;
            if (imageUrlLength > 0) {
                hasImage = 1;
            } else {
                hasImage = 0;
            }
            // A null or empty description hides the label. For example, "" has length 0, so
            // hasDesc becomes 0 and the label is GONE.
            if (templateDescLength <= 0) {
                hasDesc = 0;
            }
            if (tailorMadeSkuDirty != 0L) {
                // These bits only record the branch taken; the final check tests 0x3 alone.
                dirtyFlags |= hasImage != 0 ? 32L : 16L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= hasDesc != 0 ? 8L : 4L;
            }
            int imageVisibility = hasImage != 0 ? View.VISIBLE : View.GONE;
            // visibility starts at 0, which equals View.VISIBLE, so a non-empty description leaves
            // the label shown.
            if (hasDesc == 0) {
                visibility = View.GONE;
            }
            descVisibility = visibility;
            // The same variable now carries the image visibility applied to the preview below.
            visibility = imageVisibility;
        } else {
            // These values go unused, because the view block below tests the same bits and is
            // skipped.
            templateDescText = null;
            descVisibility = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadUrl(this.ivPreview, imageUrl);
            this.ivPreview.setVisibility(visibility);
            TextBindingAdapter.setText(this.tvLabel, templateDescText);
            this.tvLabel.setVisibility(descVisibility);
        }
    }

    @Override
    public void setTailorMadeSku(ProductSkuTailorMadeBean tailorMadeSku) {
        super.tailorMadeSku = tailorMadeSku;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the fixed id 5 before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
