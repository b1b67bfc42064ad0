/*
 * Base of a list row that the list adapter binds through a chain of overridable hooks.
 */
package holder;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * One row of a ListView built by listadapter.BaseListAdapter. Subclasses carry @ContentView2 and
 * @BindView fields; the list adapter inflates and binds a new instance per row, sets listener and
 * callback, and calls bindDataWithPayloads for every bind.
 * The bind hook has several names in the subclasses; each default passes on to the next, so a
 * subclass overrides the one it likes:
 * bindDataWithPayloads, onBindAtWithPayloads, bindData, bind, onBindAt, onBind(context, item).
 * count is the number of rows (a row is the last when position == count - 1).
 */
public abstract class BaseItemAdapter<L> {

    /** Listener handed over by the list adapter (the same object as callback, untyped). */
    protected Object listener;

    /** Callback handed over by the list adapter. */
    protected L callback;

    @SuppressWarnings("unchecked")
    public void setCallback(Object callback) {
        // The cast is unchecked: a callback of the wrong type is stored without error and fails
        // only where callback is used as L.
        this.listener = callback;
        this.callback = (L) callback;
    }

    /** Entry point of the list adapter for one bind of this row. */
    public void performBind(Context context, Object item, Map<Object, Object> extras, int position, int count,
            List<Object> payloads) {
        // The chain drops arguments on the way down: payloads end at onBindAtWithPayloads, and
        // extras, position and count end at onBindAt.
        bindDataWithPayloads(context, item, extras, position, count, payloads);
    }

    protected void bindDataWithPayloads(Context context, Object item, Map<Object, Object> extras, int position,
            int count, List<Object> payloads) {
        onBindAtWithPayloads(context, item, extras, position, count, payloads);
    }

    protected void onBindAtWithPayloads(Context context, Object item, Map<Object, Object> extras, int position,
            int count, List<Object> payloads) {
        bindData(context, item, extras, position, count);
    }

    protected void bindData(Context context, Object item, Map<Object, Object> extras, int position, int count) {
        // An override that doesn't call super stops the chain there, so the hooks further down are
        // not called.
        bind(context, item, extras, position, count);
    }

    protected void bind(Context context, Object item, Map<Object, Object> extras, int position, int count) {
        onBindAt(context, item, extras, position, count);
    }

    protected void onBindAt(Context context, Object item, Map<Object, Object> extras, int position, int count) {
        // A subclass that overrides only onBind sees the item but not its position. To test for
        // the last row it must override onBindAt or a hook above it.
        onBind(context, item);
    }

    protected void onBind(Context context, Object item) {
    }
}
