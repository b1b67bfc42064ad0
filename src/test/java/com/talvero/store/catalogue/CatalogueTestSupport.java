/*
 * Static helpers shared by the catalogue tests through static import of this class, which also
 * brings in TestSupport's members. start runs an activity through its Robolectric lifecycle and
 * lets pending work run. layout forces a RecyclerView to bind its rows, so view holders can be
 * looked up by position. texts flattens a view tree into its displayed strings.
 */
package com.talvero.store.catalogue;

import com.talvero.store.TestSupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the catalogue tests share: the backend stand-in's state, waiting for the app's requests, views by text. */
final class CatalogueTestSupport extends TestSupport {
    /**
     * Holds only static members, so it is never instantiated.
     */
    private CatalogueTestSupport() {
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist; run(300) then gives its first work time to proceed.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        run(300);
        return controller.get();
    }

    /** Lays a recycler view out on a tall screen so that it binds its rows. */
    static void layout(RecyclerView list) {
        // An exact 20000 px height fits every row the tests use. Without it,
        // findViewHolderForAdapterPosition would return null for rows a short screen leaves
        // unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The texts of the text views under root, depth first. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Parents are added before their children, and children in index order. A TextView with
        // null text adds the string null, because String.valueOf takes the Object overload here.
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
