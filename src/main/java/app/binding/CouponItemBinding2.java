/*
 * Binds a CouponBean and an Integer status code onto a coupon row: the code and name texts, five
 * text colors and whether a status label is shown. Each setter stores its value, sets its own bit
 * in dirtyFlags and asks for a rebind. executeBindings later copies and clears the flags under the
 * object lock and updates only the views whose inputs changed. invalidateAll sets bit 2, and the
 * constructor calls it, so the first pass writes every view. The count variable carries the status
 * and is compared with CouponFragment.CouponStatus ordinals.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.fragment.CouponFragment;
import com.talvero.store.model.CouponBean;

import adapters.TextBindingAdapter;

public class CouponItemBinding2 extends CouponBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView statusView;
    // bit 0: coupon, bit 1: count, bit 2: invalidate all
    private long dirtyFlags = -1L;

    public CouponItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array with the views found under root; slots 0 to 6 match
        // the indices read by the private constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CouponItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes slots 1, 4, 3, 5 and 2 in its own parameter order, so
        // renumbering the layout's slots means changing this call.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        // The tags that mapBindings read to find each view are no longer needed once the view is
        // stored, so they are cleared.
        this.root.setTag(null);
        this.statusView = (TextView) bindings[6];
        this.statusView.setTag(null);
        this.saveView.setTag(null);
        this.codeView.setTag(null);
        this.conditionView.setTag(null);
        this.validityView.setTag(null);
        this.nameView.setTag(null);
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
            // This assigns rather than ORs the flags: bit 2 alone passes both the 0x5 and 0x6
            // tests in executeBindings, so every bound view is rewritten.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setCoupon(@Nullable CouponBean coupon) {
        this.coupon = coupon;
        synchronized(this) {
            // Bit 0 marks only the code and name texts dirty; colors and status visibility are
            // left alone unless count also changed.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer count) {
        this.count = count;
        synchronized(this) {
            // Bit 1 selects the color and status-label updates; a count change alone does not
            // recompute the coupon texts.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter that runs during binding sets its bit
        // on the cleared field and triggers another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CouponBean coupon = this.coupon;
        final Integer count = this.count;
        String codeText = null;
        String name;

        // 0x5 is bit 0 (coupon) or bit 2 (invalidate all).
        if ((dirtyFlags & 0x5L) != 0L) {
            if (coupon != null) {
                codeText = coupon.getLibkey();
                name = coupon.getName();
            } else {
                name = null;
            }
            // The prefix is the coupon_code string resource, looked up through codeView's
            // resources.
            codeText = this.codeView.getResources().getString(R.string.coupon_code) + codeText;
        } else {
            name = null;
        }
        // 0x6 is bit 1 (count) or bit 2 (invalidate all).
        long statusFlags = dirtyFlags & 0x6L;
        int saveViewColor;
        int nameViewColor;
        int validityViewColor;
        int conditionViewColor;
        int codeViewColor;
        int statusVisibility;
        if (statusFlags != 0L) {
            // A null count unboxes to 0 and is then compared with the enum ordinals like any other
            // number.
            int status = ViewDataBinding.safeUnbox(count);
            boolean available = status == CouponFragment.CouponStatus.AVAILABLE.ordinal();
            boolean expired = status == CouponFragment.CouponStatus.EXPIRED.ordinal();
            if (statusFlags != 0L) {
                if (available) {
                    dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x1000L | 0x4000L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x800L | 0x2000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                dirtyFlags |= expired ? 0x400L : 0x200L;
            }
            // Example: when count equals the AVAILABLE ordinal, the save text is holo_red_dark and
            // the other four texts are black; any other status turns all five darker_gray.
            saveViewColor = available ? ViewDataBinding.getColorFromResource(this.saveView, android.R.color.holo_red_dark)
                    : ViewDataBinding.getColorFromResource(this.saveView, android.R.color.darker_gray);
            nameViewColor = available ? ViewDataBinding.getColorFromResource(this.nameView, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(this.nameView, android.R.color.darker_gray);
            validityViewColor = available ? ViewDataBinding.getColorFromResource(this.validityView, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(this.validityView, android.R.color.darker_gray);
            conditionViewColor = available ? ViewDataBinding.getColorFromResource(this.conditionView, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(this.conditionView, android.R.color.darker_gray);
            codeViewColor = available ? ViewDataBinding.getColorFromResource(this.codeView, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(this.codeView, android.R.color.darker_gray);
            // the status label is only shown for expired coupons
            statusVisibility = expired ? View.VISIBLE : View.GONE;
        } else {
            // These zeros are placeholders and are never applied, because the view writes below
            // use the same 0x6 test.
            conditionViewColor = 0;
            codeViewColor = 0;
            nameViewColor = 0;
            validityViewColor = 0;
            saveViewColor = 0;
            statusVisibility = 0;
        }
        // Colors and status visibility are written together, so a change to the coupon alone keeps
        // the previous status styling.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.statusView.setVisibility(statusVisibility);
            this.saveView.setTextColor(saveViewColor);
            this.codeView.setTextColor(codeViewColor);
            this.conditionView.setTextColor(conditionViewColor);
            this.validityView.setTextColor(validityViewColor);
            this.nameView.setTextColor(nameViewColor);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            // name stays null whenever coupon is null, so the name view receives null in that
            // case.
            TextBindingAdapter.setText(this.codeView, codeText);
            TextBindingAdapter.setText(this.nameView, name);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
