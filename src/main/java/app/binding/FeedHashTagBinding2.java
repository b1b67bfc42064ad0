/*
 * Binds a FeedHashTagBean to an icon, a name, a follow label and a view-count line inside a
 * ConstraintLayout. setHashTag stores the bean, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the object lock.
 * When either bit was set, it derives the image URL, follow state, label text and colour and the
 * count text, then pushes them into the views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;
import app.util.TextFormatter;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.FeedHashTagBean;

public class FeedHashTagBinding2 extends FeedHashTagBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts at -1 so every bit is set, and hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FeedHashTagBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects five views from the layout. Index 0 is the root layout and indices
        // 1 to 4 are handed to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FeedHashTagBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.ivIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDesc.setTag(null);
        this.tvCount.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Forces a full first bind, so the views are filled even if no bean is ever set.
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
            // Assigns rather than ORs 0x2, because any low bit makes executeBindings rewrite every
            // view, so earlier bits need not be kept.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter racing with this pass sets
            // its bit afresh and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedHashTagBean hashTag = this.hashTag;
        // Only bits 0x1 (bean set) and 0x2 (invalidateAll) mean the views need updating.
        long hashTagDirty = dirtyFlags & 0x3L;
        boolean followed = false;
        String imageUrl = null;
        String tagName;
        String followText;
        int followTextColor;
        String viewCountText;
        if (hashTagDirty != 0L) {
            String uploadRoot = AppConfig.uploadRoot;
            int follow;
            String via;
            int viewNum;
            if (hashTag != null) {
                follow = hashTag.getFollow();
                via = hashTag.getVia();
                tagName = hashTag.getTagName();
                viewNum = hashTag.getViewNum();
            } else {
                viewNum = 0;
                via = null;
                tagName = null;
                // A null bean binds as zero views and not followed, with null name and via.
                follow = 0;
            }
            // Only the value 1 counts as followed. For example, 0 and 2 both give the unfollowed
            // text and white colour.
            if (follow == 1) {
                followed = true;
            }
            // String concatenation turns a null via or uploadRoot into the text "null" rather than
            // throwing.
            imageUrl = uploadRoot + via;
            String viewCount = TextFormatter.formatCount(viewNum);
            if (hashTagDirty != 0L) {
                long textFlags;
                long colorFlag;
                if (followed) {
                    textFlags = dirtyFlags | 8L;
                    colorFlag = 32L;
                } else {
                    textFlags = dirtyFlags | 4L;
                    colorFlag = 16L;
                }
                // Bits 4/8 and 16/32 record which branch was taken for text and colour. Nothing
                // below reads them, since the final check tests only 0x3.
                dirtyFlags = textFlags | colorFlag;
            }
            followText = this.tvCount.getResources().getString(followed ? R.string.KEYNAME_1645601025c1 : R.string.KEYNAME_1504075448c1);
            followTextColor = ViewDataBinding.getColorFromResource(this.tvCount, followed ? android.R.color.black : android.R.color.white);
            // For example, a formatted count of "12" becomes "12 " followed by the resource
            // string.
            String viewCountPrefix = viewCount + " ";
            viewCountText = viewCountPrefix + this.tvDesc.getResources().getString(R.string.KEYNAME_1645602023c1);
        } else {
            followTextColor = 0;
            viewCountText = null;
            followText = null;
            tagName = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadUrl(this.ivIcon, imageUrl);
            TextBindingAdapter.setText(this.tvDesc, viewCountText);
            // The selected state mirrors the follow flag, together with the text and colour chosen
            // above.
            this.tvCount.setSelected(followed);
            TextBindingAdapter.setText(this.tvCount, followText);
            this.tvCount.setTextColor(followTextColor);
            TextBindingAdapter.setText(this.tvName, tagName);
        }
    }

    @Override
    public void setHashTag(FeedHashTagBean hashTag) {
        super.hashTag = hashTag;
        synchronized (this) {
            // ORs rather than assigns, so a pending invalidateAll bit survives.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the fixed id 52 before the rebind is scheduled.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * Returning false reports every variable id as unknown to callers that set variables
     * generically.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
