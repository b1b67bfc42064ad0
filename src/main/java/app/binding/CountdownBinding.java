/*
 * Exposes the views of a countdown layout as final fields: a TimeDownView with day, hour and
 * minute text views inside a LinearLayout. No variables are bound, so calling code updates these
 * views directly.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.view.TimeDownView;

public abstract class CountdownBinding extends ViewDataBinding {

    public final LinearLayout layout;

    public final TimeDownView countdownView;

    public final TextView dayText;

    public final TextView hourText;

    public final TextView minuteText;

    /**
     * The three TextViews share a type, so argument order alone decides which one becomes the day,
     * hour or minute field.
     */
    protected CountdownBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layout
, TimeDownView countdownView
, TextView dayText
, TextView hourText
, TextView minuteText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.countdownView = countdownView;
        this.dayText = dayText;
        this.hourText = hourText;
        this.minuteText = minuteText;
    }

}
