/*
 * Declares the binding for a web page screen, holding a ProgressBar, an MTitleBar and a WebView as
 * final fields with no variables.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.view.MTitleBar;

public abstract class WebProgressBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    public final MTitleBar titleBar;

    public final WebView webView;

    /**
     * Each view is assigned once, in the order the subclass passes from its mapped array.
     */
    protected WebProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
, MTitleBar titleBar
, WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.webView = webView;
    }

}
