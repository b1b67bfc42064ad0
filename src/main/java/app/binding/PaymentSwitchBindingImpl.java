package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapters.ColorConverter;
import adapters.TextBindingAdapter;

/**
 * Toggle row: checked drives selection and the right icon tint, enabled drives alpha and the
 * container's enabled state, and label sets the text.
 */
public class PaymentSwitchBindingImpl extends ToggleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, slots 0–3 are filled from tagged views only.
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 checked, 0x2 enabled, 0x4 label, 0x8 full rebind. The masks 0x9, 0xa and 0xc each
     * combine one of them with 0x8.
     */
    private long dirtyFlags = -1L;
    public PaymentSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
        );
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.container.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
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
            // Sets only 0x8, which every mask includes, so all three groups rebind.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIsChecked(@Nullable Boolean checked) {
        this.mIsChecked = checked;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        // Listeners are notified first. Views change only when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setIsEnabled(@Nullable Boolean enabled) {
        this.mIsEnabled = enabled;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.mIsChecked;
        Boolean enabled = this.mIsEnabled;
        String label = this.mLabel;
        int checkedUnboxViewDatabindingGetColorFromResourceAndroidViewViewSELECTEDStateCheckableColorBlackColorDarkerGray = 0;
        float enabledUnboxTrueF = 0.0f;
        boolean enabledSafeUnbox = false;
        boolean checkedSafeUnbox = false;
        float enabledUnboxTrueF1 = 0.0f;

        if ((dirtyFlags & 0x9L) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(checked)
            checkedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(checked);
            if((dirtyFlags & 0x9L) != 0) {
                if(checkedSafeUnbox) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(checked) ? android.R.color.black : android.R.color.darker_gray
            checkedUnboxViewDatabindingGetColorFromResourceAndroidViewViewSELECTEDStateCheckableColorBlackColorDarkerGray = androidx.databinding.ViewDataBinding.getColorFromResource(rightIcon, checkedSafeUnbox ? android.R.color.black : android.R.color.darker_gray);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(enabled)
            enabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0xaL) != 0) {
                if(enabledSafeUnbox) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(enabled) ? 1.0f : 0.2f
                enabledUnboxTrueF = enabledSafeUnbox ? 1.0f : 0.2f;
                // read androidx.databinding.ViewDataBinding.safeUnbox(enabled) ? 1.0f : 0.8f
                enabledUnboxTrueF1 = enabledSafeUnbox ? 1.0f : 0.8f;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                this.leftIcon.setAlpha(enabledUnboxTrueF);
                this.textView.setAlpha(enabledUnboxTrueF1);
            }
            this.container.setEnabled(enabledSafeUnbox);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {
                this.rightIcon.setImageTintList(ColorConverter.toColorStateList(checkedUnboxViewDatabindingGetColorFromResourceAndroidViewViewSELECTEDStateCheckableColorBlackColorDarkerGray));
            }
            this.container.setSelected(checkedSafeUnbox);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextBindingAdapter.setText(this.textView, label);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
