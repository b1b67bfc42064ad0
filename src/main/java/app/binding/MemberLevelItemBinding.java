/*
 * Binds one row of a member-level list: levelInfo supplies the level name and a "min-max" score
 * range, and level picks the row's background. The setters set bit 1 (levelInfo) or bit 2 (level)
 * and request a rebind, while invalidateAll sets bit 4. executeBindings refreshes the texts when
 * 0x5 is dirty and the background when 0x6 is dirty, so a full invalidation refreshes both.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.talvero.store.R;
import com.talvero.store.model.MemberLevelBean;

public class MemberLevelItemBinding extends LevelInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root and the two text views are held only here; the superclass receives no views.
     */
    private final LinearLayout mRoot;
    private final TextView mLevelNameView;
    private final TextView mScoreView;

    /**
     * Set to -1 so bindings stay pending until the constructor's invalidateAll sets only bit 4.
     */
    private long mDirtyFlags = -1L;

    public MemberLevelItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots, found without an id table: the root at 0, the level name at 1 and the score
        // range at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MemberLevelItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mLevelNameView = (TextView) bindings[1];
        this.mLevelNameView.setTag(null);
        this.mScoreView = (TextView) bindings[2];
        this.mScoreView.setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLevel(Integer level) {
        this.level = level;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setLevelInfo(MemberLevelBean.LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during the rebind sets
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talvero.store.model.MemberLevelBean.LevelInfo levelInfo = this.levelInfo;
        java.lang.Integer level = this.level;

        java.lang.String levelInfoMinScoreLevelInfoMaxScore = null;
        int backgroundColor = 0;
        java.lang.String levelInfoGetLevelName = null;

        if ((dirtyFlags & 0x5L) != 0) {
            int minScore = 0;
            int maxScore = 0;
            // A null levelInfo keeps both scores at zero and the name null, so the range reads
            // "0-0". Min 100 and max 500 give "100-500".
            if (levelInfo != null) {
                minScore = levelInfo.getMinScore();
                maxScore = levelInfo.getMaxScore();
                levelInfoGetLevelName = levelInfo.getLevelName();
            }
            levelInfoMinScoreLevelInfoMaxScore = "" + minScore + "-" + maxScore;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // even rows get a white background, odd rows the default one
            boolean androidxDatabindingViewDataBindingSafeUnboxLevel0 = ((ViewDataBinding.safeUnbox(level) % 2) == 0);
            if (androidxDatabindingViewDataBindingSafeUnboxLevel0) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            // A null level unboxes to 0 and gets white, while level 3 gives 3 % 2 = 1 and gets
            // color_android_bg; the color is resolved through the root view's resources.
            backgroundColor = getColorFromResource(mRoot, androidxDatabindingViewDataBindingSafeUnboxLevel0 ? android.R.color.white : R.color.color_android_bg);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The resolved color int is wrapped in a drawable because the background setter takes
            // a Drawable.
            ViewBindingAdapter.setBackground(this.mRoot, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mLevelNameView, levelInfoGetLevelName);
            TextViewBindingAdapter.setText(this.mScoreView, levelInfoMinScoreLevelInfoMaxScore);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
