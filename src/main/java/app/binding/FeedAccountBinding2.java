/*
 * Binds one FeedAccountBean to an avatar image and four text views. setFeedAccount stores the
 * bean, sets dirty bit 1 and asks for a rebind. executeBindings takes and clears the dirty flags
 * under the lock. If bit 1 or the full-refresh bit 2 is set, it reads the bean, derives the
 * followed state, texts and text color, and writes them all to the views. The private constructor
 * receives the six mapped view slots, clears their binding tags and ends with invalidateAll, so
 * the first pass fills every view even before a bean is set.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.ImageBindings;
import app.util.TextFormatter;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.FeedAccountBean;

public class FeedAccountBinding2 extends FeedAccountBinding {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id map; every slot is
     * filled from the layout's tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout mRootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public FeedAccountBinding2(DataBindingComponent bindingComponent, View root) {
        // 6 is the slot count: slot 0 is the root ConstraintLayout and slots 1 to 5 are the bound
        // child views the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use, so a bit set on
        // another thread is seen here.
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
            // Bit 2 means refresh everything; executeBindings tests mask 3 (bits 1 and 2), so this
            // bit alone rewrites every view, even with a null bean.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public void setFeedAccount(FeedAccountBean feedAccount) {
        this.feedAccount = feedAccount;
        synchronized (this) {
            // OR keeps any pending bit 2, so a full refresh queued before this call is not lost.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setter running during the
            // view writes sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String feedViaImageUrl = null;
        java.lang.String feedIntroduce = null;
        java.lang.String feedNickname = null;
        java.lang.String feedFollowButtonText = null;
        java.lang.String feedFollowNumJavaLangStringSpaceJavaLangString = null;
        int androidColorBlackAndroidColorWhite = 0;

        int feedFollowNum = 0;
        int feedFollowCount = 0;
        boolean feedFollowed = false;
        FeedAccountBean feedAccount = this.feedAccount;

        if ((dirtyFlags & 3) != 0) {
            java.lang.String uploadRoot = AppConfig.uploadRoot;

            // With a null bean, every text stays null and both counts stay 0, which makes the
            // account read as not followed.
            if (feedAccount != null) {
                // read feedAccount.introduce
                feedIntroduce = feedAccount.getIntroduce();
                // read feedAccount.follow
                feedFollowCount = feedAccount.getFollow();
                // read feedAccount.via
                feedViaImageUrl = feedAccount.getVia();
                // read feedAccount.nickname
                feedNickname = feedAccount.getNickname();
                // read feedAccount.followNum
                feedFollowNum = feedAccount.getFollowNum();
            }

            // Only a follow value of exactly 1 counts as followed; 0, 2 or any other value gives
            // the unfollowed text and color.
            feedFollowed = feedFollowCount == 1;

            // The avatar URL is the configured upload root with the bean's via path appended, and
            // it is passed to loadCircleUrl below.
            feedViaImageUrl = uploadRoot + feedViaImageUrl;


            java.lang.String feedFollowNumJavaLangString = TextFormatter.formatCount(feedFollowNum);
            if ((dirtyFlags & 3) != 0) {
                if (feedFollowed) {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 16;
                }
            }

            Resources resources = phoneText.getResources();
            // The same followed flag picks both the label and the color: black text when followed,
            // white when not.
            feedFollowButtonText = feedFollowed ? resources.getString(R.string.KEYNAME_1645601025c1)
                    : resources.getString(R.string.KEYNAME_1504075448c1);
            androidColorBlackAndroidColorWhite = feedFollowed
                    ? ViewDataBinding.getColorFromResource(phoneText, android.R.color.black)
                    : ViewDataBinding.getColorFromResource(phoneText, android.R.color.white);

            java.lang.String feedFollowNumJavaLangStringSpace = feedFollowNumJavaLangString + " ";

            // nameText gets the formatted follow number, a space, and the same string resource
            // used for the unfollowed label. For example, if formatCount returns "12", the text
            // starts with "12 ".
            feedFollowNumJavaLangStringSpaceJavaLangString = feedFollowNumJavaLangStringSpace
                    + nameText.getResources().getString(R.string.KEYNAME_1504075448c1);
        }
        if ((dirtyFlags & 3) != 0) {
            // All five views are written together under mask 3, since every value above derives
            // from the same bean read.
            ImageBindings.loadCircleUrl(this.avatarView, feedViaImageUrl, true);
            TextViewBindingAdapter.setText(this.nameText, feedFollowNumJavaLangStringSpaceJavaLangString);
            TextViewBindingAdapter.setText(this.emailText, feedIntroduce);
            // The selected state follows the followed flag, so a state-based background on
            // phoneText can change along with its text and color.
            this.phoneText.setSelected(feedFollowed);
            TextViewBindingAdapter.setText(this.phoneText, feedFollowButtonText);
            this.phoneText.setTextColor(androidColorBlackAndroidColorWhite);
            TextViewBindingAdapter.setText(this.countText, feedNickname);
        }
    }

    /**
     * Each slot is cast to the type the base constructor expects; a layout whose tagged views have
     * other types fails here with a ClassCastException.
     */
    private FeedAccountBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        // Clears the binding tags that mapBindings used to find these views, so the tag slot is
        // free for other code.
        this.avatarView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        this.phoneText.setTag(null);
        this.countText.setTag(null);
        // setRootTag links the root view to this binding, so the binding can be found again from
        // the view.
        setRootTag(root);
        // Runs last, after every field is assigned, because it leads to a pass that touches all
        // the views.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
