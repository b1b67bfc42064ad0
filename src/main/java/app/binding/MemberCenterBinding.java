/*
 * Binds a member-center screen to five variables: a loading flag, a fragment that handles clicks,
 * a title, a position and a member-level bean. Each typed setter stores its value, sets its own
 * dirty bit (1, 2, 4, 8 or 16) and requests a rebind, while invalidateAll sets bit 32, which every
 * mask below includes. executeBindings takes and clears those bits, works out visibilities, texts
 * and scores only for the groups whose bits are dirty, and then writes them to the views. Clicks
 * on seven views go through one PresenterClickListener that forwards them to the bound fragment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.fragment.MineFragment;
import com.talvero.store.model.MemberLevelBean;
import com.talvero.store.view.AutoHeightViewPager;
import com.talvero.store.view.MLinearLayout;
import com.talvero.store.view.MySwipeRefreshLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.List;

public class MemberCenterBinding extends MemberLevelFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives the views found by id the slots 22 to 29, after the slots that the bindings write to.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipeRefreshLayout, 22);
        sViewsWithIds.put(R.id.appBarLayout, 23);
        sViewsWithIds.put(R.id.iv_bg, 24);
        sViewsWithIds.put(R.id.tv_login, 25);
        sViewsWithIds.put(R.id.divider_view, 26);
        sViewsWithIds.put(R.id.tv_membership, 27);
        sViewsWithIds.put(R.id.recyclerView_function, 28);
        sViewsWithIds.put(R.id.layout_title, 29);
    }

    /**
     * Views that only this class writes to: the root, plus three containers whose visibility
     * follows the loading flag.
     */
    private final ConstraintLayout mRoot;
    private final Group mMemberGroup;
    private final Group mLoginGroup;
    private final ConstraintLayout mMembershipLayout;

    /**
     * Created on first use and then reused; bind points it at the current fragment, so all seven
     * views share one instance.
     */
    private PresenterClickListener mClickListener;

    /**
     * Set to -1 so bindings stay pending until the constructor's invalidateAll sets only bit 32.
     */
    private long mDirtyFlags = -1L;

    public MemberCenterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private MemberCenterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[23]
                , (View) bindings[26]
                , (DotsIndicator) bindings[16]
                , (ImageView) bindings[24]
                , (ImageView) bindings[14]
                , (ImageView) bindings[21]
                , (ImageView) bindings[19]
                , (MLinearLayout) bindings[2]
                , (MLinearLayout) bindings[29]
                , (ConstraintLayout) bindings[1]
                , (ProgressBar) bindings[5]
                , (RecyclerView) bindings[28]
                , (LRecyclerView) bindings[17]
                , (MySwipeRefreshLayout) bindings[22]
                , (TextView) bindings[8]
                , (TextView) bindings[25]
                , (TextView) bindings[3]
                , (TextView) bindings[27]
                , (TextView) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[20]
                , (TextView) bindings[18]
                , (AutoHeightViewPager) bindings[15]
        );
        // Clears the tag that each bound view carried for lookup in mapBindings.
        this.dotsIndicator.setTag(null);
        this.imageRight.setTag(null);
        this.imageTop.setTag(null);
        this.imageBottom.setTag(null);
        this.leftLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mMemberGroup = (Group) bindings[10];
        this.mMemberGroup.setTag(null);
        this.mLoginGroup = (Group) bindings[11];
        this.mLoginGroup.setTag(null);
        this.mMembershipLayout = (ConstraintLayout) bindings[12];
        this.mMembershipLayout.setTag(null);
        this.progressBar.setTag(null);
        this.lRecyclerView.setTag(null);
        this.tvNextLevel.setTag(null);
        this.tvName.setTag(null);
        this.tvActionOne.setTag(null);
        this.tvScore.setTag(null);
        this.tvMinScore.setTag(null);
        this.tvMaxScore.setTag(null);
        this.tvActionTwo.setTag(null);
        this.tvLevelName.setTag(null);
        this.tvUserName.setTag(null);
        this.viewPager.setTag(null);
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
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLoading(Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setFragment(MineFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setLevelBean(MemberLevelBean levelBean) {
        this.levelBean = levelBean;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during the rebind sets
        // fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies each field once, so the whole pass works from one snapshot even if a setter
        // changes a field meanwhile.
        java.lang.Boolean loading = this.loading;
        com.talvero.store.fragment.MineFragment fragment = this.fragment;
        java.lang.String title = this.title;
        java.lang.Integer position = this.position;
        com.talvero.store.model.MemberLevelBean levelBean = this.levelBean;

        boolean isLoading;
        int levelNameVisibility;
        int memberGroupVisibility;
        int loadingVisibility;
        // Mask 0x31 is loading, levelBean or full invalidation, because the loading flag drives
        // both the visibilities and the privilege check that also needs levelBean.
        if ((dirtyFlags & 0x31L) != 0) {
            // A null loading unboxes to false, so it counts as not loading.
            isLoading = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x21L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // With loading true, the level name, the bottom image, the login group, the membership
            // layout and the user name show, and the member group is GONE. With false, the member
            // group shows, the level name is INVISIBLE and the rest are GONE.
            if ((dirtyFlags & 0x21L) != 0) {
                levelNameVisibility = isLoading ? View.VISIBLE : View.INVISIBLE;
                boolean notLoading = !isLoading;
                loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
                if (notLoading) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
                memberGroupVisibility = notLoading ? View.VISIBLE : View.GONE;
            } else {
                // These zeros are never written, because the view updates use the same 0x21 mask
                // that skips this branch.
                memberGroupVisibility = 0;
                levelNameVisibility = 0;
                loadingVisibility = 0;
            }
        } else {
            isLoading = false;
            memberGroupVisibility = 0;
            levelNameVisibility = 0;
            loadingVisibility = 0;
        }

        // Stays null when fragment is null, so once the fragment or everything is dirty the seven
        // views get a null listener.
        PresenterClickListener clickListener = null;
        if (((dirtyFlags & 0x22L) != 0) && (fragment != null)) {
            if (mClickListener == null) {
                mClickListener = new MemberCenterBinding.PresenterClickListener();
            }
            // bind points the shared listener at the new fragment and returns that same instance.
            clickListener = mClickListener.bind(fragment);
        }

        String maxScoreText;
        int nextRate;
        String iconFullUrl;
        boolean hasNeedScore;
        String levelName;
        int maxScore;
        int score;
        String minScoreText;
        int nextLevelVisibility;
        String scoreText;
        // Mask 0x30 is levelBean or full invalidation. A null bean, or a bean with no LevelInfo,
        // gives zero scores and a null name and icon path.
        if ((dirtyFlags & 0x30L) != 0) {
            // The icon address is the upload base joined to the icon path by plain string
            // concatenation.
            String uploadBase = AppConfig.uploadBase;
            MemberLevelBean.LevelInfo levelInfo = (levelBean != null) ? levelBean.getLevelInfo() : null;
            int minScore;
            String iconUrl;
            int needScore;
            if (levelInfo != null) {
                nextRate = levelInfo.getNextRate();
                score = levelInfo.getScore();
                levelName = levelInfo.getLevelName();
                iconUrl = levelInfo.getIconUrl();
                needScore = levelInfo.getNeedScore();
                maxScore = levelInfo.getMaxScore();
                minScore = levelInfo.getMinScore();
            } else {
                score = 0;
                maxScore = 0;
                needScore = 0;
                minScore = 0;
                nextRate = 0;
                iconUrl = null;
                levelName = null;
            }
            boolean hasNextRate = nextRate > 0;
            // Scores become text by concatenation, so a score of 350 shows as "350".
            scoreText = "" + score;
            iconFullUrl = uploadBase + iconUrl;
            hasNeedScore = needScore > 0;
            maxScoreText = "" + maxScore;
            minScoreText = "" + minScore;
            // The 0x40/0x80 bit chosen here decides which next-level string is built below. A
            // nextRate above zero makes the next-level text VISIBLE; otherwise it is INVISIBLE and
            // still keeps its space.
            dirtyFlags |= hasNextRate ? 0x200L : 0x100L;
            if (hasNeedScore) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            nextLevelVisibility = hasNextRate ? View.VISIBLE : View.INVISIBLE;
        } else {
            score = 0;
            maxScore = 0;
            nextLevelVisibility = 0;
            hasNeedScore = false;
            nextRate = 0;
            minScoreText = null;
            iconFullUrl = null;
            scoreText = null;
            levelName = null;
            maxScoreText = null;
        }

        boolean isFirstPosition;
        // Mask 0x2c is title, position or full invalidation. A null position unboxes to 0 and
        // counts as the first position.
        if ((dirtyFlags & 0x2cL) != 0) {
            isFirstPosition = ViewDataBinding.safeUnbox(position) == 0;
            if (isFirstPosition) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
        } else {
            isFirstPosition = false;
        }

        String firstPositionTitle;
        String otherPositionTitle;
        // Only the string for the chosen branch is formatted: the first-position form takes the
        // title, and the other form takes both the title and the position.
        if ((dirtyFlags & 0x3000L) != 0) {
            firstPositionTitle = ((dirtyFlags & 0x2000L) != 0)
                    ? tvName.getResources().getString(R.string.KEYNAME_1610349685c1, title) : null;
            otherPositionTitle = ((dirtyFlags & 0x1000L) != 0)
                    ? tvName.getResources().getString(R.string.KEYNAME_1627437209c1, title, position) : null;
        } else {
            firstPositionTitle = null;
            otherPositionTitle = null;
        }

        String rateText;
        String rateWithMaxScoreText;
        // Builds a percent string from nextRate, so 40 becomes "40%". With a positive needScore
        // the formatted text also takes maxScore; otherwise it takes only the percent.
        if ((dirtyFlags & 0xc0L) != 0) {
            String ratePercent = ("" + nextRate) + "%";
            rateText = ((dirtyFlags & 0x40L) != 0)
                    ? tvNextLevel.getResources().getString(R.string.KEYNAME_1627639541c1, ratePercent) : null;
            rateWithMaxScoreText = ((dirtyFlags & 0x80L) != 0)
                    ? tvNextLevel.getResources().getString(R.string.KEYNAME_1626670970c1, ratePercent, Integer.valueOf(maxScore)) : null;
        } else {
            rateWithMaxScoreText = null;
            rateText = null;
        }

        boolean hasPrivileges;
        // Bit 0x8000 is set above only while loading, so the privilege list is read only then; a
        // null bean or a null list counts as no privileges.
        if ((dirtyFlags & 0x8000L) != 0) {
            List<MemberLevelBean.Privilege> privilegeList = (levelBean != null) ? levelBean.getPrivilegeList() : null;
            hasPrivileges = ((privilegeList != null) ? privilegeList.size() : 0) > 0;
        } else {
            hasPrivileges = false;
        }

        String nextLevelText;
        if ((dirtyFlags & 0x30L) != 0) {
            // Picks between the two texts built in the needScore branch; the text that was not
            // chosen is null.
            nextLevelText = hasNeedScore ? rateWithMaxScoreText : rateText;
        } else {
            nextLevelText = null;
        }

        // Position 0 (or null) shows the first-position title, and any other position shows the
        // second form.
        String nameText = ((dirtyFlags & 0x2cL) != 0) ? (isFirstPosition ? firstPositionTitle : otherPositionTitle) : null;

        // the privilege pager and its indicator only show while loading is set and privileges exist
        int privilegeVisibility;
        if ((dirtyFlags & 0x31L) != 0) {
            if (!isLoading) {
                hasPrivileges = false;
            }
            dirtyFlags |= hasPrivileges ? 0x200000L : 0x100000L;
            privilegeVisibility = hasPrivileges ? View.VISIBLE : View.GONE;
        } else {
            privilegeVisibility = 0;
        }

        if ((dirtyFlags & 0x31L) != 0) {
            this.dotsIndicator.setVisibility(privilegeVisibility);
            this.viewPager.setVisibility(privilegeVisibility);
        }
        // Runs on a fragment change or a full change; a null clickListener here removes the
        // handlers from all seven views.
        if ((dirtyFlags & 0x22L) != 0) {
            this.imageRight.setOnClickListener(clickListener);
            this.imageTop.setOnClickListener(clickListener);
            this.leftLayout.setOnClickListener(clickListener);
            this.contentLayout.setOnClickListener(clickListener);
            this.tvActionOne.setOnClickListener(clickListener);
            this.tvActionTwo.setOnClickListener(clickListener);
            this.tvLevelName.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            ImageBindings.loadUrl(this.imageBottom, iconFullUrl);
            // setMax comes before setProgress because ProgressBar clamps progress to the current
            // max. With score 350 and maxScore 500 the bar is 70% full; in the reverse order, a
            // previous max of 100 would cut the score to 100.
            this.progressBar.setMax(maxScore);
            this.progressBar.setProgress(score);
            TextViewBindingAdapter.setText(this.tvNextLevel, nextLevelText);
            this.tvNextLevel.setVisibility(nextLevelVisibility);
            TextViewBindingAdapter.setText(this.tvScore, scoreText);
            TextViewBindingAdapter.setText(this.tvMinScore, minScoreText);
            TextViewBindingAdapter.setText(this.tvMaxScore, maxScoreText);
            TextViewBindingAdapter.setText(this.tvLevelName, levelName);
        }
        // Written only when loading or everything changed, so the visibilities match the last
        // loading value.
        if ((dirtyFlags & 0x21L) != 0) {
            this.imageBottom.setVisibility(loadingVisibility);
            this.mMemberGroup.setVisibility(memberGroupVisibility);
            this.mLoginGroup.setVisibility(loadingVisibility);
            this.mMembershipLayout.setVisibility(loadingVisibility);
            this.tvLevelName.setVisibility(levelNameVisibility);
            this.tvUserName.setVisibility(loadingVisibility);
        }
        // Applies the list style only on full invalidation, which means at construction and after
        // invalidateAll, never on a single variable change.
        if ((dirtyFlags & 0x20L) != 0) {
            ImageBindings.setupRecyclerStyle(this.lRecyclerView, 22);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.tvName, nameText);
        }
    }

    /**
     * Forwards each click to the fragment from the last bind; bind returns null for a null
     * fragment, so no listener gets installed.
     */
    public static class PresenterClickListener implements android.view.View.OnClickListener {

        private MineFragment fragment;

        public PresenterClickListener bind(MineFragment fragment) {
            this.fragment = fragment;
            return (fragment == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
