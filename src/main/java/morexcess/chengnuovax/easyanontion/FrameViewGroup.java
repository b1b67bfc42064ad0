/*
 * Both constructors end in the two-argument one, which inflates through Injector with this view as
 * the target and adds the result as a child.
 */
package morexcess.chengnuovax.easyanontion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.inject.Injector;

/**
 * Base of the app's composite views: the layout named by the subclass's @ContentView2 is inflated
 * into this FrameLayout and its @BindView fields are bound, all before the subclass constructor
 * body runs.
 */
public class FrameViewGroup extends FrameLayout {

    public FrameViewGroup(Context context) {
        this(context, null);
    }

    public FrameViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs inside the base constructor, so subclass fields with explicit initializers are
        // assigned afterwards and would overwrite anything bound here.
        View root = Injector.getInstance().inflateView(this, context);
        if (root != null) {
            addView(root);
        }
    }
}
