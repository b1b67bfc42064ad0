package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

/**
 * Shows the unread count from title, hidden when null or empty, and the message text from
 * subtitle. The active state drives selection and colour.
 */
public class UnreadCountBindingImpl extends TextStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    private final com.talvero.store.view.UnreadCountTextView unreadCountView;

    /**
     * Bits: 0x1 title, 0x2 active, 0x4 subtitle, 0x8 full rebind. 0x10–0x200 record the branches
     * taken.
     */
    private long dirtyFlags = -1L;
    public UnreadCountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all filled from tagged views since there is no id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UnreadCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.unreadCountView = (com.talvero.store.view.UnreadCountTextView) bindings[2];
        this.unreadCountView.setTag(null);
        messageView.setTag(null);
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
            // 0x8 is in every mask below (0x9, 0xa, 0xc), so a full invalidation refreshes all
            // views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setActive(@Nullable Boolean active) {
        this.isActive = active;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        Boolean isActive = this.isActive;
        String subtitle = this.subtitle;
        int textGoneUnlessTitleNotNullIntZero = 0;
        boolean isActiveSafeUnbox = false;
        boolean titleNotNullLengthGt0 = false;
        boolean titleNotNullAndLengthGt0 = false;
        boolean titleNotNull = false;
        int isActiveUnboxAndroidViewViewSELECTEDStateCheckableColorDarkerGray = 0;
        int titleLength = 0;

        if ((dirtyFlags & 0x9L) != 0) {

                    // read title != null
                    titleNotNull = (title) != (null);
                    if((dirtyFlags & 0x9L) != 0) {
                        if(titleNotNull) {
                                // 0x20 marks a non-null title. It guards the length read below, so
                                // null is never dereferenced.
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(isActive)
            isActiveSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isActive);
            if((dirtyFlags & 0xaL) != 0) {
                if(isActiveSafeUnbox) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(isActive) ? android.R.color.black : android.R.color.darker_gray
            isActiveUnboxAndroidViewViewSELECTEDStateCheckableColorDarkerGray = androidx.databinding.ViewDataBinding.getColorFromResource(messageView, isActiveSafeUnbox ? android.R.color.black : android.R.color.darker_gray);
        }
        // Must run after the 0x9 block, which is the only place 0x20 is set.
        if ((dirtyFlags & 0x20L) != 0) {

            if (title != null) {
                // read title.length()
                titleLength = title.length();
            }

                // read title.length() > 0
                titleNotNullLengthGt0 = (titleLength) > (0);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                // read (title != null) ? (title.length() > 0) : false
                titleNotNullAndLengthGt0 = ((titleNotNull) ? (titleNotNullLengthGt0) : (false));
            if((dirtyFlags & 0x9L) != 0) {
                if(titleNotNullAndLengthGt0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read ((title != null) ? (title.length() > 0) : false) ? 0 : 8
                textGoneUnlessTitleNotNullIntZero = ((titleNotNullAndLengthGt0) ? (0) : (8));
        }

        if ((dirtyFlags & 0x9L) != 0) {

            // The text is set even when the view is hidden, so it is current once shown.
            TextBindingAdapter.setText(this.unreadCountView, title);
            this.unreadCountView.setVisibility(textGoneUnlessTitleNotNullIntZero);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Selection and colour change together, and only when active or a full rebind is
            // flagged.
            this.messageView.setSelected(isActiveSafeUnbox);
            this.messageView.setTextColor(isActiveUnboxAndroidViewViewSELECTEDStateCheckableColorDarkerGray);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextBindingAdapter.setText(this.messageView, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
