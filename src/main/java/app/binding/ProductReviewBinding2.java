/*
 * Binds one product review row from three inputs: the review, a showPoints flag and a showReview
 * flag. Each setter sets its own dirty bit and requests a rebind; invalidateAll sets 0x10, which
 * every section mask includes. executeBindings snapshots the flags, then works in sections. The
 * review section (0x11) sets text, image, max lines, rotation and list visibility. The points
 * section (0x14) switches the review layout against the content text and group. The reply section
 * (0x15) shows the reply only when points are shown and the review has a positive point.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.base.AppConfig;
import com.talvero.store.model.MPointsForCommentBean;
import com.talvero.store.model.ProductReviewBean;

import app.util.ImageBindings;

public class ProductReviewBinding2 extends ProductReviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only layout_review is found by id, into slot 11. Slots 1 to 10 are found by their tags.
        viewsWithIds.put(com.talvero.store.R.id.layout_review, 11);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 5 is kept here rather than in the superclass, and it always gets the same visibility as
     * contentText.
     */
    @NonNull
    private final Group groupLayout;
    /**
     * Starts at -1 so the binding is pending before the first pass. Bits above 0x10 are set inside
     * executeBindings to record which branch each condition took.
     */
    private long dirtyFlags = -1L;

    private ProductReviewBinding2(@NonNull  DataBindingComponent bindingComponent, @NonNull  View root, @NonNull  Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order, and slot 5 is skipped
        // because it is the group held in groupLayout.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[9], (LinearLayout) bindings[11], (LinearLayout) bindings[6], (RecyclerView) bindings[8], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[3]);
        this.starIcon.setTag(null);
        this.avatarIcon.setTag(null);
        this.reviewLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupLayout = (Group) bindings[5];
        this.groupLayout.setTag(null);
        this.imageList.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        this.contentText.setTag(null);
        this.replyText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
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
            // 0x10 is in every section mask (0x11, 0x14, 0x15, 0x18), so a full refresh recomputes
            // every view.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setPoints(@Nullable MPointsForCommentBean Points) {
        this.points = Points;
    }

    @Override
    public void setShowPoints(@Nullable Boolean ShowPoints) {
        // Bit 0x4 is in masks 0x14 and 0x15, so a change here updates both the layout and content
        // visibilities and the reply visibility.
        this.showPoints = ShowPoints;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setReview(@Nullable ProductReviewBean Review) {
        // Bit 0x1 is in masks 0x11 and 0x15: a new review refreshes its text and images, and also
        // the reply visibility, because that depends on the review's point.
        this.review = Review;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so a setter running during the pass sets new
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field 'review'
        ProductReviewBean Review = review;
        // field 'showPoints'
        Boolean ShowPoints = showPoints;
        // field 'showReview'
        Boolean ShowReview = showReview;

        // dirty bits: 0x1 review, 0x4 showPoints, 0x8 showReview, 0x10 everything
        String starIconAppUrl = null;
        boolean ShowPointsGetValue = false;
        boolean hasSizeStr = false;
        boolean hasColorStr = false;
        int replyTextVisibility = 0;
        int reviewLayoutVisibility = 0;
        int contentTextVisibility = 0;
        int avatarIconVisibility = 0;
        int imageListVisibility = 0;
        int nameTextMaxLines = 0;
        String getColorStr = null;
        String getProductName = null;
        String getSizeStr = null;
        String getContent = null;
        float getShowAllViewRotati = 0;
        // With a null review, showAll stays false and every string stays null, so the views get
        // the collapsed state.
        if ((dirtyFlags & 0x11L) != 0) {
            boolean getShowAll = false;
            String getFirstPicture = null;
            if (Review != null) {
                // read review.showAll
                getShowAll = Review.getShowAll();
                getSizeStr = Review.getSizeStr();
                getFirstPicture = Review.getFirstPicture();
                getColorStr = Review.getColorStr();
                getContent = Review.getContent();
                getProductName = Review.getProductName();
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (getShowAll) {
                    dirtyFlags |= 0x100000L | 0x400000L | 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x80000L | 0x200000L | 0x800000L;
                }
            }

            // For example, showAll true gives 100 max lines, a rotation of 180 and a visible image
            // list. False gives 2 lines, 0 and GONE.
            nameTextMaxLines = (getShowAll) ? 100 : 2;
            getShowAllViewRotati = (getShowAll) ? 180f : 0f;
            imageListVisibility = (getShowAll) ? View.VISIBLE : View.GONE;
            hasSizeStr = getSizeStr != null;
            // The picture is joined to AppConfig.largeImageBase by string concatenation.
            starIconAppUrl = AppConfig.largeImageBase + getFirstPicture;
            hasColorStr = getColorStr != null;
            if ((dirtyFlags & 0x11L) != 0) {
                if (hasSizeStr) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (hasColorStr) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }

        if ((dirtyFlags & 0x15L) != 0) {
            // safeUnbox turns a null Boolean into false, so null showPoints hides reviewLayout and
            // shows the content.
            ShowPointsGetValue = ViewDataBinding.safeUnbox(ShowPoints);
            if ((dirtyFlags & 0x15L) != 0) {
                if (ShowPointsGetValue) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (ShowPointsGetValue) {
                    dirtyFlags |= 0x1000L | 0x4000L;
                }
                else {
                    dirtyFlags |= 0x800L | 0x2000L;
                }
            }

            if ((dirtyFlags & 0x14L) != 0) {
                // Points shown means reviewLayout is VISIBLE while contentText and groupLayout are
                // GONE; the reverse holds otherwise.
                reviewLayoutVisibility = (ShowPointsGetValue) ? View.VISIBLE : View.GONE;
                contentTextVisibility = (ShowPointsGetValue) ? View.GONE : View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // A null showReview counts as false, which hides avatarIcon.
            boolean ShowReviewGetValue = ViewDataBinding.safeUnbox(ShowReview);
            if ((dirtyFlags & 0x18L) != 0) {
                if (ShowReviewGetValue) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            avatarIconVisibility = (ShowReviewGetValue) ? View.VISIBLE : View.GONE;
        }

        // read review.point
        boolean hasPoint = (dirtyFlags & 0x400L) != 0 && (Review != null ? Review.getPoint() : 0) > 0;

        // Bit 0x10000 is set only when the colour string is non-null. The colour is then followed
        // by the space_str resource read from countText's resources.
        String colorText = (dirtyFlags & 0x10000L) != 0
                ? getColorStr + this.countText.getResources().getString(com.talvero.store.R.string.space_str)
                : null;
        // A null size becomes an empty string, so it never adds the text "null" to the count line.
        String sizeText = (dirtyFlags & 0x11L) != 0 ? (hasSizeStr ? getSizeStr : "") : null;

        if ((dirtyFlags & 0x15L) != 0) {
            // If showPoints is false, the reply is hidden whatever the point value.
            if (!ShowPointsGetValue) {
                hasPoint = false;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (hasPoint) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // replyTextVisibility starts at 0, which is View.VISIBLE, so it changes only when
            // there is no point to show.
            if (!hasPoint) {
                replyTextVisibility = View.GONE;
            }
        }

        // For example, colour "Red" with size "XL" gives "Red" + space_str + "XL". A null colour
        // with size "M" gives "M", and both null give "".
        String countTextValue = (dirtyFlags & 0x11L) != 0 ? (hasColorStr ? colorText : "") + sizeText : null;

        if ((dirtyFlags & 0x11L) != 0) {
            // Views receive values other than their names suggest: starIcon loads the product
            // picture, nameText shows the review content, dateText the product name, and
            // avatarIcon carries the show-all rotation.
            ImageBindings.loadUrl(this.starIcon, starIconAppUrl);
            this.imageList.setVisibility(imageListVisibility);
            this.nameText.setMaxLines(nameTextMaxLines);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, getContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, getProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countTextValue);
            // setRotation exists only from API level 11, hence the SDK check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.avatarIcon.setRotation(getShowAllViewRotati);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.avatarIcon.setVisibility(avatarIconVisibility);
        }
        // groupLayout and contentText take the same value, so they always show or hide together.
        if ((dirtyFlags & 0x14L) != 0) {
            this.reviewLayout.setVisibility(reviewLayoutVisibility);
            this.groupLayout.setVisibility(contentTextVisibility);
            this.contentText.setVisibility(contentTextVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.replyText.setVisibility(replyTextVisibility);
        }
    }

    @Override
    public void setShowReview(@Nullable Boolean ShowReview) {
        this.showReview = ShowReview;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Notifies observers under numeric property id 84, the id paired with bit 0x8.
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    public ProductReviewBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 and views at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
