/*
 * Holds a switch plus title and description texts for one message type row, together with the
 * MessageTypeBean they represent. The abstract setMessageType leaves storing and binding that bean
 * to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MessageTypeBean;

public abstract class MessageTypeBinding extends ViewDataBinding {
    public final Switch toggle;
    public final TextView titleText;
    public final TextView descText;
    protected MessageTypeBean messageType;

    protected MessageTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Switch toggle
        , TextView titleText
        , TextView descText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggle = toggle;
        this.titleText = titleText;
        this.descText = descText;
    }

    public abstract void setMessageType(MessageTypeBean messageType);

}
