/*
 * Binds a member point summary. setPointInfo stores the bean, marks bit 0x1 and schedules a
 * rebind. executeBindings then turns the points, the price string, the points about to expire and
 * the day into texts and visibilities. The constructor marks a full rebind (0x4), which also
 * styles the list. setTitle only stores its value and triggers nothing. Dirty bits live in
 * mDirtyFlags and are read and cleared under synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MemberPointsInfoBean;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;

public class PointsInfoBinding extends AbstractPointsInfoBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes 6 to 11 are views known only by id. Indexes 0 to 5 are tagged views, so
        // mapBindings is called with 12 slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.talvero.store.R.id.title_bar, 6);
        sViewsWithIds.put(com.talvero.store.R.id.swipeRefreshLayout, 7);
        sViewsWithIds.put(com.talvero.store.R.id.appBarLayout, 8);
        sViewsWithIds.put(com.talvero.store.R.id.iv_bg, 9);
        sViewsWithIds.put(com.talvero.store.R.id.tv_mypoint, 10);
        sViewsWithIds.put(com.talvero.store.R.id.recyclerView_strategy, 11);
    }
    // bit 0x1: pointInfo changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PointsInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Wiring follows the base parameter order: mTextFour is index 1, mTextOne 2, mRootLayout 3,
     * mTextTwo 4 and mRecyclerView 5. mTextThree is the id-only index 10, and no binding
     * expression writes to it.
     */
    private PointsInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (com.talvero.store.view.MTitleBar) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.mRootLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mRecyclerView.setTag(null);
        this.mTextOne.setTag(null);
        this.mTextTwo.setTag(null);
        this.mTextFour.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x4, so the first pass binds the point info, even if it
        // is null, and styles the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
    }
    @Override
    public void setPointInfo(@Nullable com.talvero.store.model.MemberPointsInfoBean.PointInfo PointInfo) {
        this.mPointInfo = PointInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MemberPointsInfoBean.PointInfo pointInfo = mPointInfo;
        java.lang.String pointInfoPriceStr = null;
        int expireVisibility = 0;
        java.lang.String pointText;
        int priceVisibility;
        java.lang.String expireText;

        if ((dirtyFlags & 0x5L) != 0) {
                int pointInfoToExpirePoint;
                java.lang.String pointInfoDay;
                int pointInfoPoint;
                // A null bean binds as zero points, zero expiring points and a null day and price
                // string. The null price still goes through the format string below.
                if (pointInfo != null) {
                    // read pointInfo.day
                    pointInfoDay = pointInfo.getDay();
                    // read pointInfo.point
                    pointInfoPoint = pointInfo.getPoint();
                    // read pointInfo.priceStr
                    pointInfoPriceStr = pointInfo.getPriceStr();
                    // read pointInfo.toExpirePoint
                    pointInfoToExpirePoint = pointInfo.getToExpirePoint();
                }
                else {
                    pointInfoDay = null;
                    pointInfoToExpirePoint = 0;
                    pointInfoPoint = 0;
                }

                // Counts become text by concatenation with an empty string, e.g. point 120 gives
                // "120".
                pointText = "" + pointInfoPoint;
                boolean pointIsZero = pointInfoPoint == 0;
                // The raw price string is replaced by a resource format string that takes it as
                // its single argument, read through mTextOne's resources.
                pointInfoPriceStr = mTextOne.getResources().getString(com.talvero.store.R.string.KEYNAME_1626671034c1, pointInfoPriceStr);
                boolean toExpirePointIsZero = pointInfoToExpirePoint == 0;
                java.lang.String toExpirePointText = "" + pointInfoToExpirePoint;
            // Branch bits 0x20/0x40 and 0x8/0x10 record which zero test matched. The view writes
            // below test only 0x5 and 0x4.
            if((dirtyFlags & 0x5L) != 0) {
                if(pointIsZero) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(toExpirePointIsZero) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Worked case: point 0 and toExpirePoint 30 hide mTextOne but show mRootLayout,
                // and mTextTwo gets text formatted from "30" and the day.
                priceVisibility = pointIsZero ? android.view.View.GONE : android.view.View.VISIBLE;
                expireVisibility = toExpirePointIsZero ? android.view.View.GONE : android.view.View.VISIBLE;
                expireText = mTextTwo.getResources().getString(com.talvero.store.R.string.KEYNAME_1626671027c1, toExpirePointText, pointInfoDay);
        }
        else {
            // Placeholders only: every write that uses them is guarded by the same 0x5 mask.
            expireText = null;
            pointText = null;
            priceVisibility = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // mRootLayout follows the expiring-points test, while mTextOne follows the points
            // test.
            this.mRootLayout.setVisibility(expireVisibility);
            TextBindingAdapter.setText(this.mTextOne, pointInfoPriceStr);
            this.mTextOne.setVisibility(priceVisibility);
            TextBindingAdapter.setText(this.mTextTwo, expireText);
            TextBindingAdapter.setText(this.mTextFour, pointText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind, so the list style is applied at construction and after
            // invalidateAll, not on each setPointInfo.
            ImageBindings.setupRecyclerStyle(this.mRecyclerView, 22);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
