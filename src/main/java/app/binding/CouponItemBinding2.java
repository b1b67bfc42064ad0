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

/**
 * Binds one coupon row. The coupon supplies the code and name text. The count is read as a status
 * and picks the text colours and whether the status label shows.
 */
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
        // Seven view slots: the root, five text views and the status view. Both tables are null
        // because no view is mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CouponItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the text views in slot order 1, 4, 3, 5, 2. If the layout's view order
        // changes, these indexes must change with it.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.root.setTag(null);
        this.statusView = (TextView) bindings[6];
        this.statusView.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the views do not keep their layout defaults.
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
            // Assigns rather than ORs. The invalidate-all bit alone covers both variables, because
            // every check in executeBindings includes bit 2.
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
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        // Schedules the bind rather than running it, so values set together are applied in one
        // pass.
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer count) {
        this.count = count;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A setter that runs during binding then sets a fresh
        // bit and triggers another pass, so its value is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CouponBean coupon = this.coupon;
        final Integer count = this.count;
        String codeText = null;
        String name;

        // 0x5 is the coupon bit plus the invalidate-all bit.
        if ((dirtyFlags & 0x5L) != 0L) {
            if (coupon != null) {
                codeText = coupon.getLibkey();
                name = coupon.getName();
            } else {
                name = null;
            }
            // The prefix is the coupon_code string resource, looked up through textView2's
            // resources.
            codeText = this.textView2.getResources().getString(R.string.coupon_code) + codeText;
        } else {
            name = null;
        }
        // 0x6 is the count bit plus the invalidate-all bit.
        long statusFlags = dirtyFlags & 0x6L;
        int textView1Color;
        int textView5Color;
        int textView4Color;
        int textView3Color;
        int textView2Color;
        int statusVisibility;
        if (statusFlags != 0L) {
            // A null count unboxes to 0, so it matches whichever status has ordinal 0.
            int status = ViewDataBinding.safeUnbox(count);
            // The count is compared with enum ordinals, so reordering CouponStatus changes which
            // rows get which colours.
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
            // When available, the first text is holo_red_dark and the other four are black. Any
            // other status greys all five.
            textView1Color = available ? ViewDataBinding.getColorFromResource(this.textView1, android.R.color.holo_red_dark)
                    : ViewDataBinding.getColorFromResource(this.textView1, android.R.color.darker_gray);
            textView5Color = available ? ViewDataBinding.getColorFromResource(this.textView5, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(this.textView5, android.R.color.darker_gray);
            textView4Color = available ? ViewDataBinding.getColorFromResource(this.textView4, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(this.textView4, android.R.color.darker_gray);
            textView3Color = available ? ViewDataBinding.getColorFromResource(this.textView3, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(this.textView3, android.R.color.darker_gray);
            textView2Color = available ? ViewDataBinding.getColorFromResource(this.textView2, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(this.textView2, android.R.color.darker_gray);
            // the status label is only shown for expired coupons
            statusVisibility = expired ? View.VISIBLE : View.GONE;
        } else {
            // These zeros are never applied: the setters below run only under the same 0x6 check.
            textView3Color = 0;
            textView2Color = 0;
            textView5Color = 0;
            textView4Color = 0;
            textView1Color = 0;
            statusVisibility = 0;
        }
        // A coupon-only change leaves the colours and status visibility as they were.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.statusView.setVisibility(statusVisibility);
            this.textView1.setTextColor(textView1Color);
            this.textView2.setTextColor(textView2Color);
            this.textView3.setTextColor(textView3Color);
            this.textView4.setTextColor(textView4Color);
            this.textView5.setTextColor(textView5Color);
        }
        // Text is rewritten only when the coupon changes or on invalidate-all.
        if ((dirtyFlags & 0x5L) != 0L) {
            TextBindingAdapter.setText(this.textView2, codeText);
            TextBindingAdapter.setText(this.textView5, name);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
