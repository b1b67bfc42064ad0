/*
 * Binds a MessageBean and a Context to a message row: picture, icon, unread marker, content, title
 * and a relative time. setMessage sets bit 0x1, setContext sets 0x2 and invalidateAll sets 0x4.
 * executeBindings snapshots and clears these bits and reads the bean when 0x5 matches. It rewrites
 * the time whenever 0x7 matches, because the time depends on both the bean and the context.
 * Scratch bits from 0x8 to 0x1000 record branch results, and 0x80, 0x200 and 0x400 decide which
 * strings go through TextFormatter.decodeBase64.
 */
package app.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;
import app.util.TextFormatter;

import com.talvero.store.base.AppConfig;
import com.talvero.store.R;
import com.talvero.store.model.MessageBean;

public class MessageItemBinding2 extends MessageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_content_right has no expression and fills index 7; indices 0 to 6 are the root and
        // the views with expressions.
        sViewsWithIds.put(R.id.tv_content_right, 7);
    }

    private final ConstraintLayout mRootLayout;
    private final View mSpacer;
    private long mDirtyFlags = -1L;

    public MessageItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MessageItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.iconOne.setTag(null);
        this.iconTwo.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The view at index 4 has no id, so it is held here. Its visibility marks unread messages.
        this.mSpacer = (View) bindings[4];
        this.mSpacer.setTag(null);
        this.labelOne.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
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
        synchronized(this) {
                // 0x4 lies in both masks 0x5 and 0x7, so a full rebind redoes both the bean fields
                // and the time.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false 
            ;
    }

    @Override
    public void setContext(Context Context) {
        this.context = Context;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x7, so a new context re-renders just the time text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setMessage(MessageBean Message) {
        this.message = Message;
        synchronized(this) {
            // Bit 0x1 is in both 0x5 and 0x7, so the bean drives every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talvero.store.model.MessageBean message = this.message;
        Context context = this.context;
        // This stays false when the bean did not change. It is only read under the same 0x5
        // condition.
        boolean isTypeOne = false;
        java.lang.String messageContent;
        java.lang.String pictureUrl;
        java.lang.String icon;
        java.lang.String timeText;
        int pictureVisibility;
        int unreadVisibility;
        int contentVisibility;
        if ((dirtyFlags & 0x7L) != 0) {
            long messageDirty = dirtyFlags & 0x5L;
            if (messageDirty != 0) {
                int messageType;
                int readStatus;
                // A null bean acts like type 0 with read status 0, meaning unread, and with no
                // content, picture or icon.
                if (message != null) {
                    messageContent = message.getMessageContent();
                    pictureUrl = message.getPictureUrl();
                    messageType = message.getMessageType();
                    readStatus = message.getReadStatus();
                    icon = message.getIcon();
                } else {
                    messageContent = null;
                    pictureUrl = null;
                    icon = null;
                    messageType = 0;
                    readStatus = 0;
                }
                // Null and empty strings both count as absent and hide their view.
                int contentLength = messageContent != null ? messageContent.length() : 0;
                int pictureLength = pictureUrl != null ? pictureUrl.length() : 0;
                isTypeOne = messageType == 1;
                // Read status 0 is the unread case; any other value hides the marker.
                boolean unread = readStatus == 0;
                if (messageDirty != 0) {
                    // Type 1 adds bits 0x100 and 0x400. Other types add 0x80 and 0x200, and those
                    // two trigger the decodeBase64 calls below.
                    if (isTypeOne) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x400L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x200L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= unread ? 0x40L : 0x20L;
                }
                boolean hasContent = contentLength > 0;
                boolean hasPicture = pictureLength > 0;
                unreadVisibility = unread ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= hasContent ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= hasPicture ? 0x1000L : 0x800L;
                }
                contentVisibility = hasContent ? View.VISIBLE : View.GONE;
                pictureVisibility = hasPicture ? View.VISIBLE : View.GONE;
            } else {
                messageContent = null;
                pictureUrl = null;
                icon = null;
                unreadVisibility = 0;
                contentVisibility = 0;
                pictureVisibility = 0;
            }
            // createTime defaults to 0 for a null bean. It is read outside the 0x5 branch because
            // a context change alone also needs it.
            int createTime = 0;
            if (message != null) {
                createTime = message.getCreateTime();
            }
            timeText = TextFormatter.formatRelativeTime(context, createTime);
        } else {
            timeText = null;
            pictureUrl = null;
            icon = null;
            messageContent = null;
            unreadVisibility = 0;
            contentVisibility = 0;
            pictureVisibility = 0;
        }
        long messageDirty = dirtyFlags & 0x5L;
        // String concatenation turns a null pictureUrl into the text "null" after the base. The
        // picture view is GONE in that case, since pictureLength is 0.
        java.lang.String pictureFullUrl = messageDirty != 0 ? AppConfig.IMAGE_BASE_URL + pictureUrl : null;
        java.lang.String formattedContent = (dirtyFlags & 0x80L) != 0 ? TextFormatter.decodeBase64(messageContent) : null;
        java.lang.String messageTitle;
        java.lang.String formattedTitle;
        // 0x600 is 0x200 or 0x400, one of which is set for every type, so the title is read
        // whenever the bean changed.
        if ((dirtyFlags & 0x600L) != 0) {
            if (message != null) {
                messageTitle = message.getMessageTitle();
            } else {
                messageTitle = null;
            }
            formattedTitle = (dirtyFlags & 0x200L) != 0 ? TextFormatter.decodeBase64(messageTitle) : null;
        } else {
            messageTitle = null;
            formattedTitle = null;
        }
        java.lang.String titleText;
        java.lang.String contentText;
        if (messageDirty != 0) {
            // Type 1 shows title and content raw. Other types show them passed through
            // TextFormatter.decodeBase64.
            titleText = isTypeOne ? messageTitle : formattedTitle;
            contentText = isTypeOne ? messageContent : formattedContent;
        } else {
            contentText = null;
            titleText = null;
        }
        // All bean-driven views are written together. iconTwo gets the raw icon string, without
        // the base URL.
        if (messageDirty != 0) {
            ImageBindings.loadUrl(this.iconOne, pictureFullUrl);
            this.iconOne.setVisibility(pictureVisibility);
            ImageBindings.loadUrl(this.iconTwo, icon);
            this.mSpacer.setVisibility(unreadVisibility);
            TextBindingAdapter.setText(this.labelOne, contentText);
            this.labelOne.setVisibility(contentVisibility);
            TextBindingAdapter.setText(this.labelFour, titleText);
        }
        // The time text is rewritten when any of the three variable bits is set.
        if ((dirtyFlags & 0x7L) != 0) {
            TextBindingAdapter.setText(this.labelThree, timeText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
