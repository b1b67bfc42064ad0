/*
 * Abstract data-binding holder that stores a search field, a recycler list, a side bar, a title
 * bar and an empty-state text in public final fields; a subclass passes the already-located views
 * to the constructor, which forwards the first three arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;
import com.talvero.store.view.SideBar;

public abstract class CountrySideBarBinding extends ViewDataBinding {

    public final EditText searchEdit;
    public final RecyclerView countryRecyclerList;
    public final SideBar sideBar;
    public final MTitleBar titleBar;
    public final TextView emptyText;

    protected CountrySideBarBinding(Object obj,View view, int index,EditText editText, RecyclerView recyclerView, SideBar sideBar, MTitleBar titleBar,
                                    TextView textView){
        super(obj,view, index);
        this.searchEdit = editText;
        this.countryRecyclerList = recyclerView;
        this.sideBar = sideBar;
        this.titleBar = titleBar;
        this.emptyText = textView;
    }
}
