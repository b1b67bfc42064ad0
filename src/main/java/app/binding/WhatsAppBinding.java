/*
 * Abstract binding for a screen with a floating action button, a scroller layout, a tab layout and
 * an MTitleBar, bound to one WhatsAppUrlBean. Subclasses pass the four views to the constructor
 * and implement setWhatsAppUrl.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.WhatsAppUrlBean;

public abstract class WhatsAppBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    @NonNull
    public final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollerLayout;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final com.talvero.store.view.MTitleBar titleBar;
    // variables
    protected WhatsAppUrlBean whatsAppUrl;

    /**
     * The four views are positional and are stored unchanged in public final fields for callers to
     * configure.
     */
    protected WhatsAppBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollerLayout
        , com.google.android.material.tabs.TabLayout tabLayout
        , com.talvero.store.view.MTitleBar titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.scrollerLayout = scrollerLayout;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
    }
    public abstract void setWhatsAppUrl(@Nullable WhatsAppUrlBean WhatsAppUrl);
}
