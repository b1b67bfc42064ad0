/*
 * Abstract binding base for a search bar: it holds the edit field, a clear-button image and three
 * text views, each supplied once by the subclass constructor and exposed as a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding extends ViewDataBinding {
    public final EditText searchEdit;
    public final ImageView clearButton;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;

    protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText searchEdit, ImageView clearButton, TextView textOne, TextView textTwo, TextView textThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchEdit = searchEdit;
        this.clearButton = clearButton;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }
}
