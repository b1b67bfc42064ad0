/*
 * Abstract binding for a feed-account row, bound to one FeedAccountBean: an avatar image plus
 * name, email, phone and count texts. Subclasses supply the five views in constructor order and
 * implement setFeedAccount.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.FeedAccountBean;

public abstract class FeedAccountBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView avatarView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView emailText;
    @NonNull
    public final android.widget.TextView phoneText;
    @NonNull
    public final android.widget.TextView countText;
    // variables
    protected FeedAccountBean feedAccount;

    protected FeedAccountBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatarView
        , android.widget.TextView nameText
        , android.widget.TextView emailText
        , android.widget.TextView phoneText
        , android.widget.TextView countText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.countText = countText;
    }
    public abstract void setFeedAccount(@Nullable FeedAccountBean FeedAccount);

    /**
     * Returns the bean held in the protected field, which stays null until a subclass's
     * setFeedAccount stores one.
     */
    @Nullable
    public FeedAccountBean getFeedAccount() {
        return feedAccount;
    }
}
