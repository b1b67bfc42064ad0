/*
 * Abstract data-binding holder with no view fields; it keeps one protected text value, and no
 * setter is declared here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {

    protected String text;

    protected TextOnlyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
