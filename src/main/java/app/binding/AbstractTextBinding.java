/*
 * Base binding whose only referenced view is a single TextView. It declares no variables, so a
 * subclass has nothing to set or rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView mText;

    protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mText = text;
    }
}
