/*
 * Static helpers that product tests use on top of TestSupport: the guest cart, starting an
 * activity, reading the latest toast and tapping views found by their text. Every start and tap is
 * followed by run(...), so the app's queued work and requests can settle before the test reads any
 * state.
 */
package com.talvero.store.product;

import com.talvero.store.TestSupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;
import stubserver.Store;

/** What the product tests share: the stand-in's state, the guest's cart, waiting for the app's requests, finding views by text. */
final class ProductTestSupport extends TestSupport {
    private ProductTestSupport() {
    }

    /** The cart of this device's guest (the cookie id the app sends). */
    static List<Store.CartLine> guestCart() {
        // The guest is keyed by the app's cookie id. Before the first cart request no guest
        // exists, so a new empty list is returned instead of null. Otherwise the guest's own cart
        // list is returned.
        Store.Guest g = store().guests.get(AppUtils.getCookieId(app()));
        return g == null ? new ArrayList<Store.CartLine>() : g.cart;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through to resumed; the 300 ms run lets its first loads go
        // out.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        run(300);
        return controller.get();
    }

    /** The text of the latest toast; the app's own toasts carry it in their panel's content view. */
    static String latestToast() {
        // A toast built with its own view has no Robolectric text, so the fallback reads the
        // TextView at R.id.content inside that view. If neither source has text, the result is "".
        CharSequence t = ShadowToast.getTextOfLatestToast();
        if (t != null && t.length() > 0) return t.toString();
        Toast toast = ShadowToast.getLatestToast();
        View panel = toast == null ? null : toast.getView();
        View content = panel == null ? null : panel.findViewById(com.talvero.store.R.id.content);
        return content instanceof TextView ? ((TextView) content).getText().toString() : "";
    }

    /** The first visible TextView under root whose text starts with prefix, or null. */
    static TextView findTextStartingWith(View root, String prefix) {
        // The search is depth-first with the parent checked before its children, so the outermost
        // match wins. Hidden views never match.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findTextStartingWith(g.getChildAt(i), prefix);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void tapTextStartingWith(View root, String prefix) {
        View v = findTextStartingWith(root, prefix);
        if (v == null) throw new AssertionError("no view starts with \"" + prefix + "\"");
        tapView(v);
    }

    private static void tapView(View v) {
        // The matched text is often a label inside a clickable row, so the walk climbs to the
        // nearest ancestor that has a click listener. It fails if none exists up to the root.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) throw new AssertionError("not clickable");
        v.performClick();
        run(200);
    }

    /**
     * Unlike tapView, this clicks v itself even when v has no listener.
     */
    static void click(View v) {
        v.performClick();
        run(200);
    }
}
