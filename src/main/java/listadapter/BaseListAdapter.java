/*
 * Adapts a list to a ListView by giving each row view a holder object stored in the view's tag. A
 * new row creates the holder through its no-argument constructor, inflates and binds it via
 * Injector, and attaches the callback. A recycled row reuses the holder from its tag. Every
 * getView then hands the holder the item, the shared extras and the position.
 */
package listadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.inject.Injector;
import holder.BaseItemAdapter;

/**
 * ListView adapter whose rows are holder objects: for each new row one instance of the holder
 * class is created, its @ContentView2 layout inflated and its @BindView fields bound (Injector),
 * and it gets the callback. Every bind passes the item, the shared extras map, the position and
 * the row count to the holder.
 */
public class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Never null: a null list from the constructor or from setData is replaced by an empty one.
     * Otherwise the caller's list itself is held, and getData returns it.
     */
    private List<T> data;
    private final Class<? extends BaseItemAdapter> holderClass;
    /**
     * The same map is handed to every bind, so changes the caller makes to a map it passed in
     * reach all rows.
     */
    private final Map<Object, Object> extras;
    private final Object callback;

    public BaseListAdapter(List<T> data, Class<? extends BaseItemAdapter> holderClass) {
        this(data, holderClass, null, null);
    }

    public BaseListAdapter(List<T> data, Class<? extends BaseItemAdapter> holderClass, Object callback) {
        this(data, holderClass, null, callback);
    }

    public BaseListAdapter(List<T> data, Class<? extends BaseItemAdapter> holderClass, Map extras) {
        this(data, holderClass, extras, null);
    }

    @SuppressWarnings("unchecked")
    public BaseListAdapter(List<T> data, Class<? extends BaseItemAdapter> holderClass, Map extras, Object callback) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.holderClass = holderClass;
        this.extras = extras == null ? new HashMap<Object, Object>() : (Map<Object, Object>) extras;
        this.callback = callback;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItemAdapter<?> holder;
        // A recycled view whose tag is not a holder is treated as new and is never cast.
        if (convertView == null || !(convertView.getTag() instanceof BaseItemAdapter)) {
            try {
                java.lang.reflect.Constructor<? extends BaseItemAdapter> constructor = holderClass.getDeclaredConstructor();
                // This lets a holder with a private no-argument constructor be created; a holder
                // class without one fails here with IllegalStateException.
                constructor.setAccessible(true);
                holder = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
            convertView = Injector.getInstance().inflateView(holder, parent.getContext());
            convertView.setTag(holder);
            // The callback is set once per holder, at creation, and reused rows keep it.
            holder.setCallback(callback);
        } else {
            holder = (BaseItemAdapter<?>) convertView.getTag();
        }
        holder.performBind(parent.getContext(), data.get(position), extras, position, getCount(),
                Collections.emptyList());
        return convertView;
    }
}
