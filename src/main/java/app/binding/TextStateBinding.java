/*
 * Declares a binding with a single message TextView and three variables, a Boolean active state, a
 * title and a subtitle. Subclasses supply the setters, and the getters return whatever is stored,
 * which starts as null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextStateBinding extends ViewDataBinding {

    public final TextView messageView;

    /**
     * A boxed Boolean, so getActive can return null before setActive runs.
     */
    protected java.lang.Boolean isActive;

    protected String title;

    protected String subtitle;

    protected TextStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView messageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
    }
    public abstract void setTitle(String Title);
    public abstract void setActive(java.lang.Boolean IsActive);
    public abstract void setSubtitle(String Subtitle);

    public String getTitle() {
        return title;
    }

    public java.lang.Boolean getActive() {
        return isActive;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
