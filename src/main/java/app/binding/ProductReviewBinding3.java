/*
 * Binds a product review summary. Three progress bars show how many reviews fall in each size-fit
 * group out of the total, and a text shows that total. Two filter labels are styled by whether the
 * picture filter is on, and a list is styled on full rebinds. Typed setters store their values and
 * OR in one dirty bit each under a lock on the binding. executeBindings takes and clears those
 * bits, computes only the values whose bits are set, and writes them to the views.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.talvero.store.view.MRatingStarView;
import com.talvero.store.view.MTitleBar;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import resources.DrawableLoader;
import app.util.ImageBindings;

public class ProductReviewBinding3 extends ReviewListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;  
    /**
     * Slots 8 to 18 come from these ids. Slots 1 to 7 hold the views this binding writes to, and
     * slot 0 is the root, for 19 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();  

    static {  
        sViewsWithIds.put(com.talvero.store.R.id.title_bar, 8);  
        sViewsWithIds.put(com.talvero.store.R.id.appBarLayout, 9);  
        sViewsWithIds.put(com.talvero.store.R.id.tv_score, 10);  
        sViewsWithIds.put(com.talvero.store.R.id.starView, 11);  
        sViewsWithIds.put(com.talvero.store.R.id.tv_small_text, 12);  
        sViewsWithIds.put(com.talvero.store.R.id.tv_small_percent, 13);  
        sViewsWithIds.put(com.talvero.store.R.id.tv_suit_text, 14);  
        sViewsWithIds.put(com.talvero.store.R.id.tv_suit_percent, 15);  
        sViewsWithIds.put(com.talvero.store.R.id.tv_large_text, 16);  
        sViewsWithIds.put(com.talvero.store.R.id.tv_large_percent, 17);  
        sViewsWithIds.put(com.talvero.store.R.id.recyclerView_star, 18);  
    }  

    private long mDirtyFlags = -1L;  
    // views  
    private final LinearLayout mRoot;  

    public ProductReviewBinding3(DataBindingComponent bindingComponent, View root) {  
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));  
    }  
    private ProductReviewBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {  
        // Casts each slot to the type the base constructor expects, in that constructor's argument
        // order, which is not slot order.
        super(bindingComponent, root, 0  
            , (AppBarLayout) bindings[9]  
            , (ProgressBar) bindings[3]  
            , (ProgressBar) bindings[1]  
            , (ProgressBar) bindings[2]  
            , (LRecyclerView) bindings[7]  
            , (RecyclerView) bindings[18]  
            , (MRatingStarView) bindings[11]  
            , (MTitleBar) bindings[8]  
            , (TextView) bindings[5]  
            , (TextView) bindings[17]  
            , (TextView) bindings[16]  
            , (TextView) bindings[4]  
            , (TextView) bindings[10]  
            , (TextView) bindings[13]  
            , (TextView) bindings[12]  
            , (TextView) bindings[15]  
            , (TextView) bindings[14]  
            , (TextView) bindings[6]  
            );  
        this.mRoot = (LinearLayout) bindings[0];  
        this.mRoot.setTag(null);  
        // Tags are cleared on the root and on the seven views this binding updates.
        this.largeProgress.setTag(null);  
        this.smallProgress.setTag(null);  
        this.suitProgress.setTag(null);  
        this.listView.setTag(null);  
        this.tvAll.setTag(null);  
        this.reviewCountText.setTag(null);  
        this.tvWithImg.setTag(null);  
        setRootTag(root);  
        invalidateAll();  
    }  
    @Override  
    public void invalidateAll() {  
        synchronized(this) {  
                // 0x20 is the rebind-everything bit. Each setter owns one lower bit: sizeFit2Count 0x1,
                // sizeFit1Count 0x2, withPicture 0x4, sizeFit0Count 0x8 and totalCount 0x10. A mask such as 0x21
                // means "this value changed, or everything did".
                mDirtyFlags = 0x20L;  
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {  
        return false;  
    }  

    @Override  
    public void setSizeFit2Count(Integer sizeFit2Count) {
        // Each setter stores its value and then ORs in its bit under the lock, so several setters
        // called before one pass are all applied in it.
        this.sizeFit2Count = sizeFit2Count;  
        synchronized(this) {  
            mDirtyFlags |= 0x1L;  
        }  
        notifyPropertyChanged(53);  
        super.requestRebind();  
    }  
    @Override  
    public void setSizeFit1Count(Integer sizeFit1Count) {
        this.sizeFit1Count = sizeFit1Count;  
        synchronized(this) {  
            mDirtyFlags |= 0x2L;  
        }  
        notifyPropertyChanged(95);  
        super.requestRebind();  
    }  
    @Override  
    public void setWithPicture(Boolean withPicture) {
        this.withPicture = withPicture;  
        synchronized(this) {  
            mDirtyFlags |= 0x4L;  
        }  
        notifyPropertyChanged(107);  
        super.requestRebind();  
    }  
    @Override  
    public void setSizeFit0Count(Integer sizeFit0Count) {
        this.sizeFit0Count = sizeFit0Count;  
        synchronized(this) {  
            mDirtyFlags |= 0x8L;  
        }  
        notifyPropertyChanged(97);  
        super.requestRebind();  
    }  
    @Override  
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;  
        synchronized(this) {  
            mDirtyFlags |= 0x10L;  
        }  
        notifyPropertyChanged(100);  
        super.requestRebind();  
    }  
    @Override  
    protected void executeBindings() {  
        long dirtyFlags = 0;  
        // Zeroes the flags under the lock before reading the fields, so a setter that runs later
        // marks a new bit for another pass.
        synchronized(this) {  
            dirtyFlags = mDirtyFlags;  
            mDirtyFlags = 0;  
        }  
        Integer sizeFit2Count = this.sizeFit2Count;  
        Integer sizeFit1Count = this.sizeFit1Count;  
        Boolean withPicture = this.withPicture;  
        Integer sizeFit0Count = this.sizeFit0Count;  
        Integer totalCount = this.totalCount;  
        // safeUnbox maps a null value to 0, so a missing sizeFit2Count leaves the bar empty.
        int sizeFit2Progress = (dirtyFlags & 0x21L) != 0 ? ViewDataBinding.safeUnbox(sizeFit2Count) : 0;  
        int sizeFit1Progress = (dirtyFlags & 0x22L) != 0 ? ViewDataBinding.safeUnbox(sizeFit1Count) : 0;  
        int tvAllColor = 0;  
        Drawable tvAllBackground = null;  
        int tvWithImgColor = 0;  
        Drawable tvWithImgBackground = null;  

        if((dirtyFlags & 0x24L) != 0) {
            // A null withPicture value counts as not withPicture.
            boolean isWithPicture = ViewDataBinding.safeUnbox(withPicture);
            if((dirtyFlags & 0x24L) != 0) {
                if(isWithPicture) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
            }
            // while withPicture tvWithImg is highlighted, otherwise tvAll
            tvWithImgColor = isWithPicture ? ViewDataBinding.getColorFromResource(tvWithImg, android.R.color.black) : ViewDataBinding.getColorFromResource(tvWithImg, android.R.color.darker_gray);
            boolean notWithPicture = !isWithPicture;
            // Both labels pick between the same two border drawables and the same two colors in
            // opposite ways, so exactly one of tvAll and tvWithImg looks selected at a time.
            tvWithImgBackground = isWithPicture ? DrawableLoader.getDrawable(tvWithImg.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_black) : DrawableLoader.getDrawable(tvWithImg.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_gray);
            if((dirtyFlags & 0x24L) != 0) {
                if(notWithPicture) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // Example: a null or false withPicture makes tvAll black with the black border and
            // tvWithImg dark gray with the gray border; true swaps them.
            tvAllColor = notWithPicture ? ViewDataBinding.getColorFromResource(tvAll, android.R.color.black) : ViewDataBinding.getColorFromResource(tvAll, android.R.color.darker_gray);
            tvAllBackground = notWithPicture ? DrawableLoader.getDrawable(tvAll.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_black) : DrawableLoader.getDrawable(tvAll.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_gray);
        }
        // suitProgress takes sizeFit0Count, largeProgress takes sizeFit2Count and smallProgress
        // takes sizeFit1Count.
        int sizeFit0Progress = (dirtyFlags & 0x28L) != 0 ? ViewDataBinding.safeUnbox(sizeFit0Count) : 0;
        int progressMax = 0;
        String reviewsText = null;
        if((dirtyFlags & 0x30L) != 0) {
            // All three bars share this maximum. A null totalCount gives 0.
            progressMax = ViewDataBinding.safeUnbox(totalCount);
            // A null totalCount is concatenated as the text "null". A value of 12 gives " ( 12 ) "
            // followed by the reviews string.
            reviewsText = " ( " + totalCount + " ) " + reviewCountText.getResources().getString(com.talvero.store.R.string.story_reviews);
        }
        // Max is set before progress in this pass because ProgressBar clamps progress to its max;
        // with a null totalCount the max is 0 and every bar shows empty.
        if((dirtyFlags & 0x30L) != 0) {
            this.largeProgress.setMax(progressMax);
            this.smallProgress.setMax(progressMax);
            this.suitProgress.setMax(progressMax);
            TextBindingAdapter.setText(this.reviewCountText, reviewsText);
        }
        // Example: a totalCount of 20 and a sizeFit2Count of 5 fill a quarter of largeProgress,
        // and a count above the total fills the bar.
        if((dirtyFlags & 0x21L) != 0) {
            this.largeProgress.setProgress(sizeFit2Progress);
        }
        if((dirtyFlags & 0x22L) != 0) {
            this.smallProgress.setProgress(sizeFit1Progress);
        }
        if((dirtyFlags & 0x28L) != 0) {
            this.suitProgress.setProgress(sizeFit0Progress);
        }
        // This runs only on a full rebind, so the list style is applied after construction or
        // invalidateAll, not after each setter.
        if((dirtyFlags & 0x20L) != 0) {
            ImageBindings.setupRecyclerStyle(this.listView, 22);
        }
        // Background and text color are written together for both labels whenever the withPicture
        // bit or the full-rebind bit is set.
        if((dirtyFlags & 0x24L) != 0) {
            BackgroundBindingAdapter.setBackground(this.tvAll, tvAllBackground);
            this.tvAll.setTextColor(tvAllColor);
            BackgroundBindingAdapter.setBackground(this.tvWithImg, tvWithImgBackground);
            this.tvWithImg.setTextColor(tvWithImgColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
