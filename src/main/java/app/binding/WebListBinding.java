/*
 * Abstract binding base for a layout combining a title bar, a web view and a recycler view. Each
 * is stored as a public final field, set once in the constructor, for callers to use directly. It
 * declares no variables, so there is nothing to bind beyond the view references.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;

public abstract class WebListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final MTitleBar titleBar;
    public final WebView webView;

    /**
     * Views must be passed in this order; the title bar parameter is named differently from the
     * others but is stored the same way.
     */
    protected WebListBinding(Object dataBindingComponent, View root, int localFieldCount, RecyclerView recyclerView2, MTitleBar mTitleBar, WebView webView2) {
        super(dataBindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView2;
        this.titleBar = mTitleBar;
        this.webView = webView2;
    }
}
