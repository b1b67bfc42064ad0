/*
 * Static pass-throughs to the library's CompoundButtonBindingAdapter for a two-way checked
 * binding: one sets the state, the other wires the listeners.
 */
package adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * Binding adapter for the checked state of a CompoundButton (two-way).
 */
public class CheckableBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        CompoundButtonBindingAdapter.setChecked(view, checked);
    }

    /**
     * attrChange is the InverseBindingListener the binding uses to read the checked state back
     * into its variable; both listeners go to the library helper together.
     */
    public static void setListeners(CompoundButton view, CompoundButton.OnCheckedChangeListener listener,
            InverseBindingListener attrChange) {
        CompoundButtonBindingAdapter.setListeners(view, listener, attrChange);
    }
}
