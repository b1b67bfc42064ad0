/*
 * Binds a profile header that shows either an account or a hashtag, chosen by the followed flag,
 * and styles the list below it. Each setter stores its value, ORs in a dirty bit and calls
 * requestRebind. executeBindings later takes and clears those bits under the lock, works out
 * texts, colors and visibilities only for the inputs that changed, and writes them to the views.
 * When followed is true, name, bio and cover come from the hashtag; when false or null they come
 * from the account.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.base.AppConfig;
import com.talvero.store.model.FeedAccountBean;
import com.talvero.store.model.FeedHashTagBean;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;
import app.util.TextFormatter;

public class FeedProfileBinding2 extends FeedProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.talvero.store.R.id.layout_empty, 13);
        sViewsWithIds.put(com.talvero.store.R.id.title_bar, 14);
        sViewsWithIds.put(com.talvero.store.R.id.head_layout, 15);
        sViewsWithIds.put(com.talvero.store.R.id.iv_follower, 16);
        sViewsWithIds.put(com.talvero.store.R.id.iv_thumb, 17);
        sViewsWithIds.put(com.talvero.store.R.id.appBarLayout, 18);
        sViewsWithIds.put(com.talvero.store.R.id.tabLayout, 19);
    }
    // bits 0x1/0x2/0x4: account/hashTag/followed changed, 0x8: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CoordinatorLayout mboundView10;
    /**
     * The two Groups at indexes 8 and 9: executeBindings shows 8 and hides 9 when followed is
     * false, and does the reverse when it is true.
     */
    @NonNull
    private final Group mboundView8;
    @NonNull
    private final Group mboundView9;

    /**
     * mapBindings walks root and fills a 20-slot array. Tagged views go to their tag index and
     * id-only views go to the index listed in sViewsWithIds.
     */
    public FeedProfileBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Views are cast by index, so these indexes must stay in step with the layout's tags and with
     * sViewsWithIds. A localFieldCount of 0 matches onFieldChange, which tracks no observable
     * fields.
     */
    private FeedProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[13]
            , (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[19]
            , (com.talvero.store.view.MTitleBar) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the marker tag that mapBindings used to locate each bound view.
        this.ivCover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.Group) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.Group) bindings[9];
        this.mboundView9.setTag(null);
        this.recyclerView.setTag(null);
        this.tvBio.setTag(null);
        this.tvHashTag.setTag(null);
        this.tvFollow.setTag(null);
        this.tvFollowers.setTag(null);
        this.tvName.setTag(null);
        this.tvFollowing.setTag(null);
        this.tvPosts.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with the full-rebind bit only, so the first pass computes
        // every value and also styles the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public void setAccount(@Nullable com.talvero.store.model.FeedAccountBean Account) {
        this.account = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHashTag(@Nullable com.talvero.store.model.FeedHashTagBean HashTag) {
        this.hashTag = HashTag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setFollowed(@Nullable java.lang.Boolean Followed) {
        this.followed = Followed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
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
        FeedAccountBean account = this.account;
        FeedHashTagBean hashTag = this.hashTag;
        java.lang.Boolean followed = this.followed;
        // Starts true and is lowered only when the hashtag block runs with follow other than 1. If
        // that block is skipped, the else branch resets it to false.
        boolean hashTagFollowed = true;
        boolean showHashTag = false;
        java.lang.String accountLikeNumText;
        java.lang.String accountFollowNumText;
        java.lang.String accountFollowText;
        boolean accountFollowed;
        int accountFollowTextColor;

        // Runs when the account changed or on a full rebind. A null account counts as zero likes,
        // zero follows and follow 0, so tvFollow gets the not-followed text and color.
        if ((dirtyFlags & 0x9L) != 0) {
                int accountLikeNum;
                int accountFollowNum;
                int accountFollow;
                if (account != null) {
                    // read account.likeNum
                    accountLikeNum = account.getLikeNum();
                    // read account.followNum
                    accountFollowNum = account.getFollowNum();
                    // read account.follow
                    accountFollow = account.getFollow();
                }
                else {
                    accountFollow = 0;
                    accountLikeNum = 0;
                    accountFollowNum = 0;
                }
                accountLikeNumText = TextFormatter.formatCount(accountLikeNum);
                accountFollowNumText = TextFormatter.formatCount(accountFollowNum);

                // read account.follow == 1
                accountFollowed = accountFollow == 1;
            // Only follow exactly 1 counts as followed. For example, follow 1 gives black text and
            // the selected state, while follow 0 or 2 both give white text and not selected.
            if((dirtyFlags & 0x9L) != 0) {
                if(accountFollowed) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
            }
                accountFollowTextColor = accountFollowed ? ViewDataBinding.getColorFromResource(tvFollow, android.R.color.black) : ViewDataBinding.getColorFromResource(tvFollow, android.R.color.white);
                accountFollowText = accountFollowed ? tvFollow.getResources().getString(com.talvero.store.R.string.KEYNAME_1645601025c1) : tvFollow.getResources().getString(com.talvero.store.R.string.KEYNAME_1504075448c1);
        }
        else {
            // Placeholders only: every view write that uses these is guarded by the same 0x9 mask,
            // so they are never applied.
            accountLikeNumText = null;
            accountFollowText = null;
            accountFollowNumText = null;
            accountFollowed = false;
            accountFollowTextColor = 0;
        }

        java.lang.String hashTagFollowText;
        int hashTagFollowTextColor;
        java.lang.String hashTagViewCountText;
        // Mirrors the account block under mask 0xa. A null hashtag counts as zero views and not
        // followed.
        if ((dirtyFlags & 0xaL) != 0) {
                int hashTagViewNum;
                int hashTagFollow;
                if (hashTag != null) {
                    // read hashTag.viewNum
                    hashTagViewNum = hashTag.getViewNum();
                    // read hashTag.follow
                    hashTagFollow = hashTag.getFollow();
                }
                else {
                    hashTagFollow = 0;
                    hashTagViewNum = 0;
                }
                java.lang.String hashTagViewNumText = TextFormatter.formatCount(hashTagViewNum);

                // read hashTag.follow == 1
                if (hashTagFollow != 1) {
                    hashTagFollowed = false;
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(hashTagFollowed) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }
                java.lang.String hashTagViewNumWithSpace = hashTagViewNumText + " ";
                hashTagFollowText = hashTagFollowed ? tvHashTag.getResources().getString(com.talvero.store.R.string.KEYNAME_1645601025c1) : tvHashTag.getResources().getString(com.talvero.store.R.string.KEYNAME_1504075448c1);
                hashTagFollowTextColor = hashTagFollowed ? ViewDataBinding.getColorFromResource(tvHashTag, android.R.color.black) : ViewDataBinding.getColorFromResource(tvHashTag, android.R.color.white);
                // The tvPosts text is the formatted view count, then one space, then a resource
                // string, joined by plain concatenation.
                hashTagViewCountText = hashTagViewNumWithSpace + tvPosts.getResources().getString(com.talvero.store.R.string.KEYNAME_1645602023c1);
        }
        else {
            hashTagViewCountText = null;
            hashTagFollowText = null;
            hashTagFollowTextColor = 0;
            hashTagFollowed = false;
        }

        java.lang.String uploadRoot;
        int accountGroupVisibility;
        int hashTagGroupVisibility;
        // Runs on any change, since name, bio and cover depend on account, hashTag and followed
        // together. safeUnbox turns a null followed into false, so an unset flag shows the
        // account.
        if ((dirtyFlags & 0xfL) != 0) {
            uploadRoot = AppConfig.uploadRoot;

                // read safeUnbox(followed)
                boolean followedValue = ViewDataBinding.safeUnbox(followed);
            if((dirtyFlags & 0xcL) != 0) {
                if(followedValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            // With followed true this sets 0x80, 0x2000 and 0x80000, the bits that the hashtag
            // read mask 0x82080 tests. With false it sets 0x40, 0x1000 and 0x40000, which the
            // account mask 0x41040 tests. So only one source's fields are read.
            if((dirtyFlags & 0xfL) != 0) {
                if(followedValue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            // Visibilities are computed only when followed changed or on a full rebind. Otherwise
            // the zeros are never applied, because the group writes use the same 0xc mask.
            if((dirtyFlags & 0xcL) != 0) {
                hashTagGroupVisibility = followedValue ? View.VISIBLE : View.GONE;
                accountGroupVisibility = followedValue ? View.GONE : View.VISIBLE;
            }
            else {
                accountGroupVisibility = 0;
                hashTagGroupVisibility = 0;
            }
            showHashTag = followedValue;
        }
        else {
            uploadRoot = null;
            hashTagGroupVisibility = 0;
            accountGroupVisibility = 0;
        }

        java.lang.String accountNickname;
        java.lang.String accountIntroduce;
        java.lang.String accountVia;
        // Reads nickname, introduction and via only when the branch bits picked the account. A
        // null account leaves them null.
        if ((dirtyFlags & 0x41040L) != 0) {
            accountNickname = (dirtyFlags & 0x40000L) != 0 && account != null ? account.getNickname() : null;
            accountIntroduce = (dirtyFlags & 0x1000L) != 0 && account != null ? account.getIntroduce() : null;
            accountVia = (dirtyFlags & 0x40L) != 0 && account != null ? account.getVia() : null;
        }
        else {
            accountVia = null;
            accountNickname = null;
            accountIntroduce = null;
        }

        java.lang.String hashTagIntroduce;
        java.lang.String hashTagVia;
        java.lang.String hashTagTagName;
        if ((dirtyFlags & 0x82080L) != 0) {
            hashTagTagName = (dirtyFlags & 0x80000L) != 0 && hashTag != null ? hashTag.getTagName() : null;
            hashTagIntroduce = (dirtyFlags & 0x2000L) != 0 && hashTag != null ? hashTag.getIntroduce() : null;
            hashTagVia = (dirtyFlags & 0x80L) != 0 && hashTag != null ? hashTag.getVia() : null;
        }
        else {
            hashTagVia = null;
            hashTagTagName = null;
            hashTagIntroduce = null;
        }

        java.lang.String coverUrl;
        java.lang.String introduce;
        java.lang.String name;
        // Picks each text from the chosen source. For example, followed true gives name =
        // hashTag.getTagName(). The cover URL is AppConfig.uploadRoot concatenated with the chosen
        // via value.
        if ((dirtyFlags & 0xfL) != 0) {
            introduce = showHashTag ? hashTagIntroduce : accountIntroduce;
            name = showHashTag ? hashTagTagName : accountNickname;
            coverUrl = uploadRoot + (showHashTag ? hashTagVia : accountVia);
        }
        else {
            coverUrl = null;
            introduce = null;
            name = null;
        }

        // Each group of writes sits behind the mask of the inputs it depends on. A change to
        // followed alone therefore leaves tvFollow, tvFollowers, tvFollowing, tvHashTag and
        // tvPosts untouched.
        if ((dirtyFlags & 0xfL) != 0) {
            ImageBindings.loadCircleUrl(this.ivCover, coverUrl, false);
            TextBindingAdapter.setText(this.tvBio, introduce);
            TextBindingAdapter.setText(this.tvName, name);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView8.setVisibility(accountGroupVisibility);
            this.mboundView9.setVisibility(hashTagGroupVisibility);
        }
        // Runs only on a full rebind, so the list style is applied after construction and after
        // each invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            ImageBindings.setupRecyclerStyle(this.recyclerView, 22);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The selected state, text and color of tvHashTag all follow hashTagFollowed, so the
            // three stay consistent.
            this.tvHashTag.setSelected(hashTagFollowed);
            TextBindingAdapter.setText(this.tvHashTag, hashTagFollowText);
            this.tvHashTag.setTextColor(hashTagFollowTextColor);
            TextBindingAdapter.setText(this.tvPosts, hashTagViewCountText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.tvFollow.setSelected(accountFollowed);
            TextBindingAdapter.setText(this.tvFollow, accountFollowText);
            this.tvFollow.setTextColor(accountFollowTextColor);
            TextBindingAdapter.setText(this.tvFollowers, accountFollowNumText);
            TextBindingAdapter.setText(this.tvFollowing, accountLikeNumText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
