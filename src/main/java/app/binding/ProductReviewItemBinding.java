/*
 * Binds one product review and the application object into a review row. The row shows the author
 * name, star rating, body text or its translation, a color/size/fit summary line, a helpful count
 * with a pressed or unpressed praise icon, a translate toggle label, picture-list visibility and a
 * formatted time. setReview and setApp each set their own dirty bit and request a rebind.
 * executeBindings takes and clears the bits, derives every value in a first block, and then writes
 * the views. Choices made in that first block are stored as extra bits in the local flag copy, and
 * later steps read those bits to decide which strings to fetch, so the steps must keep their
 * order.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.ImageBindingAdapter;
import adapters.TextBindingAdapter;
import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ProductReviewBean;
import resources.DrawableLoader;
import app.util.AppUtils;

import java.util.List;

public class ProductReviewItemBinding extends ReviewItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The reply background and reply content fill slots 10 and 11; slots 0 to 9 hold the root
        // and the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.replyBG, 10);
        sViewsWithIds.put(R.id.replyContent, 11);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * Bit 0x1 marks a new review, 0x2 a new app and 0x4 a full rebind; the all-bits start keeps
     * the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ProductReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root at 0, nine views at 1 to 9, and the two id-mapped reply views at
        // 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ProductReviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.talvero.store.view.MRatingStarView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.praiseIcon.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.pictureList.setTag(null);
        this.ratingStar.setTag(null);
        this.contentText.setTag(null);
        this.memberNameText.setTag(null);
        this.specText.setTag(null);
        this.helpfulText.setTag(null);
        this.timeText.setTag(null);
        this.translateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x4 lies inside both the 0x5 mask for review-derived views
                // and the 0x7 mask for the time, so one pass refreshes every bound view.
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
    public void setReview(ProductReviewBean Review) {
        this.review = Review;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setApp(MyApplication App) {
        // The app feeds only the time formatting, so changing it alone refreshes just the time
        // text and leaves the review views as they are.
        this.app = App;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
            // Copy and reset under the lock so a setter racing with the pass marks the next pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        ProductReviewBean review = this.review;
        MyApplication app = this.app;
        boolean showingTranslateContent;
        int sizeFit;
        boolean isSizeFitOne;
        String helpFulNumText;
        Drawable praiseDrawable;
        boolean hasSize;
        boolean hasColor;
        int pictureVisibility;
        String memberName;
        int productScore;
        String sizeStr;
        String formatTimestamp;
        String colorStr;
        String translateLabel;

        // Any of the three bits enters here; only 0x1 or 0x4 recompute review values, while 0x2
        // alone takes the defaults and still formats the time.
        if ((dirtyFlags & 0x7L) != 0) {
            long reviewDirty = dirtyFlags & 0x5L;
            if (reviewDirty != 0) {
                List<String> commentPictureUrlArr;
                int helpFulNum;
                boolean clicked;
                if (review != null) {
                    // read review.memberName
                    memberName = review.getMemberName();
                    // read review.productScore
                    productScore = review.getProductScore();
                    // read review.commentPictureUrlArr
                    commentPictureUrlArr = review.getCommentPictureUrlArr();
                    // read review.sizeStr
                    sizeStr = review.getSizeStr();
                    // read review.showingTranslateContent
                    showingTranslateContent = review.getShowingTranslateContent();
                    // read review.sizeFit
                    sizeFit = review.getSizeFit();
                    // read review.colorStr
                    colorStr = review.getColorStr();
                    // read review.helpFulNum
                    helpFulNum = review.getHelpFulNum();
                    // read review.isClicked()
                    clicked = review.isClicked();
                } else {
                    // A null review reads as an empty one: no pictures, score 0, not clicked and
                    // not translated, so the helpful text becomes "0" and the icon is the
                    // unpressed one.
                    sizeFit = 0;
                    helpFulNum = 0;
                    clicked = false;
                    memberName = null;
                    productScore = 0;
                    commentPictureUrlArr = null;
                    sizeStr = null;
                    showingTranslateContent = false;
                    colorStr = null;
                }
                if (reviewDirty != 0) {
                    // This choice controls which body text is fetched further down: bit 0x40 leads
                    // to commentContentLang and bit 0x20 to commentContent.
                    if(showingTranslateContent) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(clicked) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // A null list or string counts as length 0, so null and empty both hide the
                // matching part.
                int pictureCount = commentPictureUrlArr != null ? commentPictureUrlArr.size() : 0;
                int sizeLength = sizeStr != null ? sizeStr.length() : 0;
                translateLabel = translateText.getResources().getString(showingTranslateContent ? R.string.str_show_original : R.string.str_Translate);
                isSizeFitOne = sizeFit == 1;
                // The helpful count becomes plain decimal text, for example 12 becomes "12".
                helpFulNumText = "" + helpFulNum;
                // The praise drawable is reloaded on every review pass, even when the click state
                // has not changed.
                praiseDrawable = DrawableLoader.getDrawable(praiseIcon.getContext(), clicked ? R.drawable.customer_reviews_praise_press_icon : R.drawable.customer_reviews_praise_icon);
                if((dirtyFlags & 0x5L) != 0) {
                    // sizeFit 1 has its own label later; any other value sets 0x8000 so that the
                    // lookup below picks between the label for 2 and the one for everything else.
                    if(isSizeFitOne) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                int colorLength = colorStr != null ? colorStr.length() : 0;
                boolean hasPictures = pictureCount > 0;
                hasSize = sizeLength > 0;
                hasColor = colorLength > 0;
                if((dirtyFlags & 0x5L) != 0) {
                    if(hasPictures) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(hasSize) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(hasColor) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // For example, a list of 3 URLs shows the picture list, and a null or empty list
                // sets it GONE.
                pictureVisibility = hasPictures ? View.VISIBLE : View.GONE;
            } else {
                // Only the app changed: these placeholders never reach a view, because the writes
                // below require bit 0x1 or 0x4.
                helpFulNumText = null;
                sizeFit = 0;
                pictureVisibility = 0;
                translateLabel = null;
                isSizeFitOne = false;
                praiseDrawable = null;
                hasColor = false;
                hasSize = false;
                memberName = null;
                productScore = 0;
                sizeStr = null;
                showingTranslateContent = false;
                colorStr = null;
            }
            // Runs for any dirty bit and passes the current app with the review's creation
            // timestamp, or 0 when the review is null.
            formatTimestamp = AppUtils.formatTime(app, review != null ? review.getGmtCreateTimestamp() : 0L, 0);
        } else {
            productScore = 0;
            sizeFit = 0;
            pictureVisibility = 0;
            isSizeFitOne = false;
            hasColor = false;
            hasSize = false;
            showingTranslateContent = false;
            colorStr = null;
            memberName = null;
            helpFulNumText = null;
            translateLabel = null;
            praiseDrawable = null;
            sizeStr = null;
            formatTimestamp = null;
        }
        // Bit 0x20 was set above only when the translation is not showing, so commentContent is
        // read only when it will be displayed; a null review leaves it null.
        String reviewContent = (dirtyFlags & 0x20L) != 0 && review != null ? review.getCommentContent() : null;
        long sizeFitDirty = dirtyFlags & 0x8000L;
        String sizeFitLabel;
        if (sizeFitDirty != 0) {
            boolean isSizeFitTwo = sizeFit == 2;
            if (sizeFitDirty != 0) {
                if(isSizeFitTwo) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // sizeFit 2 picks one resource and any value other than 1 or 2 picks the other; for
            // sizeFit 1 this lookup is skipped, since 0x8000 was never set.
            sizeFitLabel = specText.getResources().getString(isSizeFitTwo ? R.string.KEYNAME_1610087267c1 : R.string.KEYNAME_1610087261c1);
        } else {
            sizeFitLabel = null;
        }
        // Color and size each get the space_str resource appended, and only when they are not
        // empty, because bits 0x1000 and 0x4000 were set above only in those cases.
        String color = (dirtyFlags & 0x1000L) != 0 ? colorStr + specText.getResources().getString(R.string.space_str) : null;
        String size = (dirtyFlags & 0x4000L) != 0 ? sizeStr + specText.getResources().getString(R.string.space_str) : null;
        String reviewContentLang = (dirtyFlags & 0x40L) != 0 && review != null ? review.getCommentContentLang() : null;
        long reviewChanged = dirtyFlags & 0x5L;
        String joinString;
        String specLine;
        if (reviewChanged != 0) {
            // When showingTranslateContent is true, the body is commentContentLang; otherwise it
            // is commentContent.
            joinString = !showingTranslateContent ? reviewContent : reviewContentLang;
            String colorPart = !hasColor ? "" : color;
            String sizePart = !hasSize ? "" : size;
            String fitLabel = isSizeFitOne ? specText.getResources().getString(R.string.KEYNAME_1610088657c1) : sizeFitLabel;
            // For example, colorStr "Red", sizeStr "M" and sizeFit 2 give "Red", space_str, "M",
            // space_str, the fit heading, ":" and the sizeFit-2 label; with no color or size, only
            // the heading, the colon and the label remain.
            specLine = colorPart + sizePart + specText.getResources().getString(R.string.KEYNAME_1610087209c1) + ":" + fitLabel;
        } else {
            specLine = null;
            joinString = null;
        }
        // Review-derived views are written only when the review changed or a full rebind ran; a
        // setApp call on its own leaves them untouched.
        if (reviewChanged != 0) {
            ImageBindingAdapter.setImageDrawable(this.praiseIcon, praiseDrawable);
            this.pictureList.setVisibility(pictureVisibility);
            this.ratingStar.setRating(productScore);
            TextBindingAdapter.setText(this.contentText, joinString);
            TextBindingAdapter.setText(this.memberNameText, memberName);
            TextBindingAdapter.setText(this.specText, specLine);
            TextBindingAdapter.setText(this.helpfulText, helpFulNumText);
            TextBindingAdapter.setText(this.translateText, translateLabel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The time is rewritten for any change, because it depends on both the review and the
            // app.
            TextBindingAdapter.setText(this.timeText, formatTimestamp);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
