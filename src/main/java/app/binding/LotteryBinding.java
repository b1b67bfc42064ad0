/*
 * Binds a lottery screen. On a full pass it loads five fixed drawables; one flag sets a button's
 * background and enabled state, another shows two groups alternately, and two text lines are built
 * from string resources. Each setter stores its value, ORs one bit from 0x1 to 0x20 into
 * mDirtyFlags and requests a rebind, and invalidateAll sets 0x40. executeBindings snapshots and
 * clears the bits under the lock and computes each value only when its mask overlaps the snapshot.
 * It adds scratch bits above 0x40 to record which branch was taken, then writes only the views
 * whose mask matched.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import resources.DrawableLoader;
import app.util.ImageBindings;

import com.talvero.store.R;

/**
 * Setter names and the fields they fill differ: setChecked fills enabled, setEnabled fills
 * checked (the visible flag), setCount fills limit, setLimit fills level, and setLevel fills count. executeBindings
 * reads the fields, so follow the field, not the setter name.
 */
public class LotteryBinding extends ProductInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids have no expressions. They fill indices 12 to 19, after the 12 views with
        // expressions at 0 to 11.
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.tv_rule, 13);
        sViewsWithIds.put(R.id.guideline_2, 14);
        sViewsWithIds.put(R.id.tv_invite, 15);
        sViewsWithIds.put(R.id.layout_record, 16);
        sViewsWithIds.put(R.id.recyclerView_task, 17);
        sViewsWithIds.put(R.id.tv_more_activity, 18);
        sViewsWithIds.put(R.id.recyclerView_activity, 19);
    }

    private final Group mboundView3;
    private final ImageView mboundView4;
    private final Group mboundView6;
    private final LinearLayout mRootLayout;
    // Filled by setEnabled: whether a draw can be started.
    private Boolean visible;
    // Bits 0x1-0x20 mark changed variables, 0x40 requests a full rebind.
    private long mDirtyFlags = -1L;

    public LotteryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 20 slots hold views with expressions at indices 0 to 11 and the id-only views listed
        // above at 12 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LotteryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that index in the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.talvero.store.view.MTitleBar) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            );
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.iconTop.setTag(null);
        this.iconBottom.setTag(null);
        this.iconExtra.setTag(null);
        this.rootLayout.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Views that have expressions but no id are held in these private fields rather than in
        // superclass fields.
        this.mboundView3 = (Group) bindings[10];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (Group) bindings[6];
        this.mboundView6.setTag(null);
        this.labelThree.setTag(null);
        this.labelTwo.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
                // 0x40 lies in every mask executeBindings tests (0x49, 0x42, 0x74, 0x60 and 0x40
                // itself), so a full rebind recomputes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false 
            ;
    }

    @Override
    public void setChecked(Boolean Checked) {
        this.enabled = Checked;
        synchronized(this) {
            // Bit 0x2 is read only through mask 0x42, so it affects just the two group
            // visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setEnabled(Boolean Enabled) {
        this.checked = Enabled;
        synchronized(this) {
            // Bit 0x20 is in both 0x60 and 0x74. It drives the button and also the point text
            // through isVisible.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setCount(Integer Integer) {
        this.limit = Integer;
        synchronized(this) {
            // Bit 0x4 reaches only mask 0x74, the point text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setLimit(Integer Limit) {
        this.level = Limit;
        synchronized(this) {
            // Bit 0x8 reaches mask 0x49, the probation text, which is formatted with level.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setLabel(String String) {
        this.label = String;
        synchronized(this) {
            // Bit 0x1 shares mask 0x49 with level, so label and level always re-render together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setLevel(Integer Integer) {
        this.count = Integer;
        synchronized(this) {
            // Bit 0x10 reaches mask 0x74 through the zero test on the local limit.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter running during the pass sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals rename the fields once more: local count is field limit, local limit is
        // field count, and visible is field checked. The code below uses the local names.
        java.lang.String temp0 = label;
        java.lang.Boolean enabled = this.enabled;
        java.lang.Integer count = this.limit;
        java.lang.Integer level = this.level;
        java.lang.Integer limit = this.count;
        java.lang.Boolean visible = this.checked;

        boolean labelIsZero;
        java.lang.String probationText;
        // For example, setLabel("0") sets 0x1, so labelIsZero is true, bit 0x40000 is added, and
        // labelThree can be hidden if level is also 0.
        if ((dirtyFlags & 0x49L) != 0) {
            // Only the exact string "0" counts. A null label does not, so labelThree stays
            // visible for it.
            labelIsZero = temp0 != null && temp0.equals("0");
            if ((dirtyFlags & 0x49L) != 0) {
                if (labelIsZero) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // The text is formatted from label and level whenever mask 0x49 matches. Only its
            // visibility depends on the zero test.
            probationText = this.labelThree.getResources().getString(R.string.KEYNAME_1626671100c1, temp0, level);
        } else {
            labelIsZero = false;
            probationText = null;
        }

        int mboundView6Visibility;
        int mboundView3Visibility;
        // The two groups are complementary. enabled true hides mboundView6 and shows mboundView3;
        // false or null does the reverse, because safeUnbox turns null into false.
        if ((dirtyFlags & 0x42L) != 0) {
            boolean isEnabled = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x42L) != 0) {
                dirtyFlags |= isEnabled ? 0x1000L : 0x800L;
            }
            boolean isDisabled = !isEnabled;
            mboundView6Visibility = isEnabled ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x42L) != 0) {
                dirtyFlags |= isDisabled ? 0x400L : 0x200L;
            }
            mboundView3Visibility = isDisabled ? View.GONE : View.VISIBLE;
        } else {
            // 0 equals View.VISIBLE, but these values are written only under the same 0x42 mask,
            // so the defaults are never applied.
            mboundView3Visibility = 0;
            mboundView6Visibility = 0;
        }

        boolean limitIsZero;
        if ((dirtyFlags & 0x74L) != 0) {
            // A null field count unboxes to 0 and so counts as zero.
            limitIsZero = ViewDataBinding.safeUnbox(limit) == 0;
            if ((dirtyFlags & 0x74L) != 0) {
                if (limitIsZero) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            limitIsZero = false;
        }

        Drawable buttonBackground;
        boolean isVisible;
        // A true flag picks img_bg_btn_lottery, and false or null picks img_bg_btn_lottery_2. The
        // same flag sets rootLayout enabled further down.
        if ((dirtyFlags & 0x60L) != 0) {
            isVisible = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x60L) != 0) {
                if (isVisible) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            buttonBackground = isVisible
                    ? DrawableLoader.getDrawable(this.mboundView4.getContext(), R.drawable.img_bg_btn_lottery)
                    : DrawableLoader.getDrawable(this.mboundView4.getContext(), R.drawable.img_bg_btn_lottery_2);
        } else {
            buttonBackground = null;
            isVisible = false;
        }

        // This is true only when the label was "0" in this pass and level unboxes to 0, which
        // includes null.
        boolean hideProbation = (dirtyFlags & 0x40000L) != 0 && ViewDataBinding.safeUnbox(level) == 0;

        // Bit 0x100 means the local limit was zero. isVisible is reread here so the point choice
        // is correct even when mask 0x60 did not match and isVisible was left false.
        if ((dirtyFlags & 0x100L) != 0) {
            isVisible = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x60L) != 0) {
                if (isVisible) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }

        boolean showCountText;
        if ((dirtyFlags & 0x74L) != 0) {
            // For example, a local limit of 0 with the flag true gives bit 0x100000 and the first
            // format with count. A local limit of 3, or the flag false, gives 0x80000 and the
            // second format with limit.
            showCountText = limitIsZero && isVisible;
            if ((dirtyFlags & 0x74L) != 0) {
                if (showCountText) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            showCountText = false;
        }

        int probationVisibility;
        if ((dirtyFlags & 0x49L) != 0) {
            // A label other than "0" always keeps labelThree visible, whatever level is.
            if (!labelIsZero) {
                hideProbation = false;
            }
            if ((dirtyFlags & 0x49L) != 0) {
                dirtyFlags |= hideProbation ? 0x10000L : 0x8000L;
            }
            probationVisibility = hideProbation ? View.GONE : View.VISIBLE;
        } else {
            probationVisibility = 0;
        }

        // Only the string for the chosen branch is built; the other stays null.
        java.lang.String countText = (dirtyFlags & 0x100000L) != 0
                ? this.labelTwo.getResources().getString(R.string.KEYNAME_1626671196c1, count) : null;
        java.lang.String limitText = (dirtyFlags & 0x80000L) != 0
                ? this.labelTwo.getResources().getString(R.string.KEYNAME_1626671094c1, limit) : null;
        long pointDirty = dirtyFlags & 0x74L;
        java.lang.String pointText = pointDirty != 0 ? (showCountText ? countText : limitText) : null;

        // The fixed images depend on no variable, so they load only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            ImageBindings.loadDrawable(this.iconLeft, DrawableLoader.getDrawable(this.iconLeft.getContext(), R.drawable.img_bg_lottery));
            ImageBindings.loadDrawable(this.iconRight, DrawableLoader.getDrawable(this.iconRight.getContext(), R.drawable.img_lottey_box));
            ImageBindings.loadDrawable(this.iconTop, DrawableLoader.getDrawable(this.iconTop.getContext(), R.drawable.img_lottery_box_bottom));
            ImageBindings.loadDrawable(this.iconBottom, DrawableLoader.getDrawable(this.iconBottom.getContext(), R.drawable.img_lottery_box_top));
            ImageBindings.loadDrawable(this.iconExtra, DrawableLoader.getDrawable(this.iconExtra.getContext(), R.drawable.img_lottery_open_effect));
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // rootLayout is enabled from the same flag that picks the button background.
            this.rootLayout.setEnabled(isVisible);
            ImageBindings.loadDrawable(this.mboundView4, buttonBackground);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView3.setVisibility(mboundView3Visibility);
            this.mboundView6.setVisibility(mboundView6Visibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextBindingAdapter.setText(this.labelThree, probationText);
            this.labelThree.setVisibility(probationVisibility);
        }
        if (pointDirty != 0) {
            TextBindingAdapter.setText(this.labelTwo, pointText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
