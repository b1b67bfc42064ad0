/*
 * Abstract binding base for a message row holding two image views and four text views, plus the
 * bound message and a context as variables. The subclass constructor supplies the views, and the
 * concrete subclass implements the two setters for the message and context variables.
 */
package app.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MessageBean;

public abstract class MessageItemBinding extends ViewDataBinding {
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    /**
     * Both variables are null until set, since the constructor leaves them unassigned.
     */
    protected MessageBean message;
    protected Context context;

    protected MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconOne, ImageView iconTwo, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    public abstract void setContext(Context context);

    public abstract void setMessage(MessageBean message);
}
