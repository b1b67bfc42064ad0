/*
 * Binds a custom-property row from four variables: a CustomPropertyArr plus loading, enabled and
 * visible flags. Each setter stores its value, sets its own dirty bit (0x1 property, 0x2 loading,
 * 0x4 enabled, 0x8 visible) and requests a rebind, while invalidateAll uses 0x10. executeBindings
 * reads the flags under the instance lock and computes each value only when its variable's bit or
 * 0x10 is set. It then writes the views in a second pass, so one changed flag touches only its own
 * views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.ProductDetailsBean;

public class CustomPropertyBinding extends ProductDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CustomPropertyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: slot 0 is the root layout, and slots 1 to 4 go to the
        // ProductDetailBinding constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    /**
     * Tags are cleared on the root and the four inherited views, setRootTag ties this binding to
     * the root, and invalidateAll schedules the first bind.
     */
    private CustomPropertyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.logoImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10, a bit that every mask in executeBindings (0x11, 0x12, 0x14,
     * 0x18) includes, so all views rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each setter stores its value first, then sets its bit under the lock, reports its property
     * id (90 here) and requests a rebind. Bit 0x8 drives the title's visibility.
     */
    @Override
    public void setVisible(@Nullable java.lang.Boolean IsVisible) {
        this.isVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    /**
     * Property id 52; bit 0x1 drives the title and subtitle texts.
     */
    @Override
    public void setProperty(@Nullable com.talvero.store.model.ProductDetailsBean.CustomPropertyArr CustomProperty) {
        this.customProperty = CustomProperty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    /**
     * Property id 18; bit 0x4 drives the root's clickability and the two text colours.
     */
    @Override
    public void setEnabled(@Nullable java.lang.Boolean IsEnabled) {
        this.isEnabled = IsEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Property id 68; bit 0x2 drives the logo image's selected state.
     */
    @Override
    public void setLoading(@Nullable java.lang.Boolean IsLoading) {
        this.isLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Locals start as null, false and 0, but a view is written only under the same mask that
     * computed its value, so stale defaults never reach views whose bits are clear.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductDetailsBean.CustomPropertyArr customProperty = this.customProperty;
        java.lang.Boolean isLoading = this.isLoading;
        java.lang.Boolean isEnabled = this.isEnabled;
        java.lang.Boolean isVisible = this.isVisible;
        java.lang.String customPropertyCustomCategoryCategoryName = null;
        java.lang.String customPropertyCustomName = null;
        boolean isLoaded = false;
        boolean isEnabledValue = false;
        int subtitleTextColor = 0;
        int actionTextColor = 0;
        int isVisibleViewGONEViewVISIBLE = 0;

        // A null property or a null category leaves the matching text null, so the title or
        // subtitle is written as null.
        if ((dirtyFlags & 0x11L) != 0) {
            ProductDetailsBean.CustomPropertyArr.CustomCategory customPropertyCustomCategory = null;
            if (customProperty != null) {
                customPropertyCustomCategory = customProperty.getCustomCategory();
                customPropertyCustomName = customProperty.getCustomName();
            }
            if (customPropertyCustomCategory != null) {
                customPropertyCustomCategoryCategoryName = customPropertyCustomCategory.getCategoryName();
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
                // safeUnbox maps a null Boolean to false, so an unset loading flag leaves the logo
                // unselected.
                isLoaded = ViewDataBinding.safeUnbox(isLoading);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // True gives black subtitle and action text and a clickable root, while false or null
            // gives darker_gray text and a non-clickable root. Bits 0x20 to 0x100 only mark the
            // branch in this local copy.
            isEnabledValue = ViewDataBinding.safeUnbox(isEnabled);
            if (isEnabledValue) {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
            }
            subtitleTextColor = isEnabledValue ? getColorFromResource(subtitleText, android.R.color.black) : getColorFromResource(subtitleText, android.R.color.darker_gray);
            actionTextColor = isEnabledValue ? getColorFromResource(actionText, android.R.color.black) : getColorFromResource(actionText, android.R.color.darker_gray);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null or false flag hides the title with GONE, which also removes its layout space;
            // true shows it with VISIBLE.
            boolean isVisibleValue = ViewDataBinding.safeUnbox(isVisible);
            if (isVisibleValue) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
                isVisibleViewGONEViewVISIBLE = isVisibleValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.logoImage.setSelected(isLoaded);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.rootLayout.setClickable(isEnabledValue);
            this.subtitleText.setTextColor(subtitleTextColor);
            this.actionText.setTextColor(actionTextColor);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, customPropertyCustomCategoryCategoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, customPropertyCustomName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleText.setVisibility(isVisibleViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
