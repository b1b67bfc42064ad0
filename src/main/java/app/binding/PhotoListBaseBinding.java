/*
 * Abstract view holder for a photo list screen with a search bar. Its constructor stores the edit
 * field, the back, clear, search and setting icons, a divider, an outer refreshable list, an inner
 * RecyclerView and a text view, each as a public final field. The selected position is kept for
 * subclasses, which implement setPosition and apply it to the views.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public abstract class PhotoListBaseBinding extends ViewDataBinding {

    public final EditText editText;
    public final ImageView ivBack;
    public final ImageView ivClear;
    public final ImageView ivSearch;
    public final ImageView ivSetting;
    public final View divider;
    public final LRecyclerView recyclerView;
    public final RecyclerView innerRecyclerView;
    public final TextView textView;

    /**
     * Boxed, so it can be null until setPosition is called with a value.
     */
    protected Integer position;

    public abstract void setPosition(@Nullable Integer position);


    protected PhotoListBaseBinding(Object bindingComponent, View root, int localFieldCount,
        EditText editText, ImageView ivBack, ImageView ivClear, ImageView ivSearch,
        ImageView ivSetting, View divider, LRecyclerView recyclerView,
        RecyclerView innerRecyclerView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.ivSetting = ivSetting;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.innerRecyclerView = innerRecyclerView;
        this.textView = textView;
    }

}
