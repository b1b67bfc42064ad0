/*
 * Abstract data-binding holder with no view fields, keeping a text value and a nullable Boolean
 * enabled flag; subclasses implement setText, which accepts null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextValueBinding extends ViewDataBinding {

    protected String text;

    protected Boolean enabled;

    protected TextValueBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setText(@Nullable String body);
}
