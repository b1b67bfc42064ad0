/*
 * Base binding with two TextViews and no variables. Because both fields share a type, the order in
 * which a subclass passes them decides which view counts as first and which as second.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTwoTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView mFirstText;
    @NonNull
    public final TextView mSecondText;

    protected AbstractTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText
        , TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mFirstText = firstText;
            this.mSecondText = secondText;
    }
}
