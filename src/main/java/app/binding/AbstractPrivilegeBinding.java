/*
 * Base binding for a privilege row: it holds an icon plus name and description texts, and stores a
 * MemberLevelBean.Privilege that subclasses set through setPrivilege.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MemberLevelBean;

public abstract class AbstractPrivilegeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mIcon;
    @NonNull
    public final TextView mNameText;
    @NonNull
    public final TextView mDescText;
    protected MemberLevelBean.Privilege mPrivilege;

    /**
     * nameText and descText are both TextViews, so the order in which a subclass passes them
     * decides which field refers to which view.
     */
    protected AbstractPrivilegeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView nameText
        , TextView descText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mIcon = icon;
            this.mNameText = nameText;
            this.mDescText = descText;
    }
    public abstract void setPrivilege(@Nullable MemberLevelBean.Privilege Privilege);
}
