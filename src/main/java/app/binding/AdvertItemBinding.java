/*
 * Binds one advert list item: a root ConstraintLayout holding one image whose URL is built by
 * joining AppConfig.imageHost with the bound advert's picture. setAdvert stores the advert, marks
 * bit 0x1 dirty and asks for a rebind, while invalidateAll sets bit 0x2 for a full refresh.
 * executeBindings copies and clears the flags under the object lock, then loads the image through
 * ImageBindings when either bit is set. hasPendingBindings reports whether any bit is still
 * waiting.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.base.AppConfig;
import com.talvero.store.model.AdvertBean;

import app.util.ImageBindings;

public class AdvertItemBinding extends AdvertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 (every bit set), so hasPendingBindings is already true before the constructor
     * reaches invalidateAll. Bit 0x1 means the advert changed and bit 0x2 means rebind everything.
     */
    private long dirtyFlags = -1L;

    private AdvertItemBinding(@NonNull  DataBindingComponent bindingComponent, @NonNull  View root, @NonNull  Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        // Clearing the tag removes the binding tag that mapBindings used to find the view, so the
        // view no longer carries it.
        this.advertImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once both views are stored, so the first binding pass sees every view and
        // recomputes everything.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setAdvert(@Nullable AdvertBean Advert) {
        this.advert = Advert;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers under numeric property id 52, the same id that setReview uses in
        // ProductReviewBinding2.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field 'advert'
        AdvertBean Advert = advert;

        String advertAdvertImageApp = null;
        // Mask 0x3 covers both the advert bit and the full-refresh bit. For example, after
        // setAdvert the flags are 0x1, and 0x1 & 0x3 = 1, so the URL is rebuilt and the image
        // reloads.
        if ((dirtyFlags & 0x3L) != 0) {
            advertAdvertImageApp = AppConfig.imageHost + (Advert != null ? Advert.getPicture() : null);

        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadUrl(this.advertImage, advertAdvertImageApp);
        }
    }

    public AdvertItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into a two-slot array: slot 0 is the root layout and slot 1
        // the image. No id map is given, so both are found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
