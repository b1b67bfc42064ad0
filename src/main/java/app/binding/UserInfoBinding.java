/*
 * Abstract binding base for a user header holding an avatar image and a name view plus the bound
 * influencer, whose setter the concrete subclass implements.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.FeedAccountBean;

public abstract class UserInfoBinding extends ViewDataBinding {
    public final ImageView avatar;
    protected FeedAccountBean influencer;
    public final TextView nameView;

    protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameView = nameView;
    }

    public abstract void setInfluencer(FeedAccountBean influencer);

    @Nullable
    public FeedAccountBean getInfluencer() {
        return influencer;
    }
}
