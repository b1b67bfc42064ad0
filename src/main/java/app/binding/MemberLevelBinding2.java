/*
 * Binds one MemberLevelBean.LevelInfo to a points progress bar, a level icon and four text views.
 * setLevelInfo stores the value, sets dirty bit 1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock. On bit 1 or the full-refresh bit 2, it turns the scores into
 * text, formats the "points still needed" message and sets its visibility. The icon drawable is
 * loaded only on bit 2. The constructor maps eleven slots: six tagged views plus four views found
 * by id, which this class never writes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.model.MemberLevelBean;
import com.talvero.store.view.MTitleBar;

import app.util.ImageBindings;

public class MemberLevelBinding2 extends MemberLevelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These four views have no binding tag and are located by id into slots 7 to 10. They are
        // passed to the base class but not bound here.
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.layout_user, 8);
        sViewsWithIds.put(R.id.tv_mypoint, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }

    // views
    private final LinearLayout mRootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public MemberLevelBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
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
            // Bit 2 is the full refresh and the only bit that reloads the level icon. It is set at
            // construction and on every invalidateAll.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLevelInfo(MemberLevelBean.LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
        synchronized (this) {
            // Sets bit 1 only, so a new level info refreshes the texts and progress but leaves the
            // icon alone.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so a setLevelInfo call made
            // mid-pass sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String levelInfoNextLevelName = null;
        int levelInfoScore = 0;
        java.lang.String levelInfoNeedScoreLevelInfoNextLevelName = null;
        java.lang.String levelInfoMinScore = null;
        int levelInfoNeedScore = 0;
        java.lang.String levelInfoMaxScore = null;
        MemberLevelBean.LevelInfo levelInfo = this.levelInfo;
        int levelInfoMaxScoreInt = 0;
        int levelInfoMinScoreInt = 0;
        java.lang.String levelInfoScoreJavaLangString = null;

        int levelInfoNeedScoreInt0ViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 3) != 0) {


            // A null levelInfo leaves every score at 0 and the next level name null, so the bar is
            // empty and the needed-score text is hidden.
            if (levelInfo != null) {
                // read levelInfo.nextLevelName
                levelInfoNextLevelName = levelInfo.getNextLevelName();
                // read levelInfo.minScore
                levelInfoMinScoreInt = levelInfo.getMinScore();
                // read levelInfo.score
                levelInfoScore = levelInfo.getScore();
                // read levelInfo.needScore
                levelInfoNeedScore = levelInfo.getNeedScore();
                // read levelInfo.maxScore
                levelInfoMaxScoreInt = levelInfo.getMaxScore();
            }


            // Concatenating with an empty string gives decimal text; for example, a min score of
            // 150 becomes "150".
            levelInfoMinScore = "" + levelInfoMinScoreInt;


            levelInfoScoreJavaLangString = "" + levelInfoScore;


            // The string resource is filled with the needed score and the next level name as
            // format arguments, in that order.
            levelInfoNeedScoreLevelInfoNextLevelName = levelNameText.getResources().getString(R.string.KEYNAME_1626671000c1, levelInfoNeedScore, levelInfoNextLevelName);


            levelInfoMaxScore = "" + levelInfoMaxScoreInt;
            if ((dirtyFlags & 3) != 0) {
                if (levelInfoNeedScore > 0) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }

            // the needed-score text is only shown while points are still missing
            levelInfoNeedScoreInt0ViewGONEViewVISIBLE = (levelInfoNeedScore) > (0) ? View.VISIBLE : View.GONE;
        }

        // The drawable does not depend on levelInfo, so it is loaded only on a full refresh and
        // not after every setLevelInfo.
        if ((dirtyFlags & 2) != 0) {
            ImageBindings.loadDrawable(this.levelIcon, AppCompatResources.getDrawable(this.levelIcon.getContext(), R.drawable.img_bg_mine));
        }
        if ((dirtyFlags & 3) != 0) {
            // The max is set before the progress because ProgressBar clamps progress to the
            // current max. For example, with an old max of 100, a score of 600 set first would be
            // stored as 100.
            this.progressBar.setMax(levelInfoMaxScoreInt);
            this.progressBar.setProgress(levelInfoScore);
            TextViewBindingAdapter.setText(this.levelNameText, levelInfoNeedScoreLevelInfoNextLevelName);
            // The text is GONE when the needed score is 0 or negative and VISIBLE when it is above
            // 0.
            this.levelNameText.setVisibility(levelInfoNeedScoreInt0ViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.levelDescText, levelInfoScoreJavaLangString);
            TextViewBindingAdapter.setText(this.levelRangeText, levelInfoMinScore);
            TextViewBindingAdapter.setText(this.levelTipText, levelInfoMaxScore);
        }
    }

    /**
     * Slots 1 to 6 come from tagged views and 7 to 10 from the id map. Only the tagged ones have
     * their tags cleared below.
     */
    private MemberLevelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[8]
                , (ProgressBar) bindings[5]
                , (RecyclerView) bindings[10]
                , (MTitleBar) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.levelIcon.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.levelNameText.setTag(null);
        this.levelDescText.setTag(null);
        this.levelRangeText.setTag(null);
        this.levelTipText.setTag(null);
        setRootTag(root);
        // Called last, so the first pass runs with bit 2 and both loads the icon and writes zero
        // scores.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
