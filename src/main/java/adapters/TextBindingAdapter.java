/*
 * Forwards text to the library's TextViewBindingAdapter; ActivityPayResultBinding writes all of
 * its text views through it.
 */
package adapters;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding adapter for TextView text, used by the binding classes under app.binding.
 */
public class TextBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
