/*
 * Abstract binding base for a single-text row: it keeps the title view and a title variable, whose
 * setter the concrete subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding2 extends ViewDataBinding {

    public final TextView titleView;

    protected String title;

    protected TextItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setTitle(String title);
}
