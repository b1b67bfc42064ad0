/*
 * Binds one WhatsAppUrlBean to a screen with a title bar, a tab strip, a scroller and a floating
 * button. setWhatsAppUrl stores the bean, sets a dirty bit and schedules a rebind. executeBindings
 * then takes the flags under the lock, reads the bean's url and writes the button's tag and
 * visibility. The views located by mapBindings are handed to the WhatsAppBinding superclass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.model.WhatsAppUrlBean;
import com.talvero.store.view.MTitleBar;

/**
 * Shows the floating WhatsApp button only when the bean carries a non-empty url. Dirty bits are 1
 * bean and 2 full refresh.
 */
public class ActivityDiyThematicBinding extends WhatsAppBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.title_bar, 2);
        VIEWS_WITH_IDS.put(R.id.tabLayout, 3);
        VIEWS_WITH_IDS.put(R.id.scrollerLayout, 4);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before the first pass; the
     * constructor's invalidateAll then sets it to 2.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public ActivityDiyThematicBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, the button at 1, and title bar, tabs and scroller at 2 to 4
        // by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActivityDiyThematicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FloatingActionButton) bindings[1], (ConsecutiveScrollerLayout) bindings[4], (TabLayout) bindings[3], (MTitleBar) bindings[2]);
        // Clears the tags that mapBindings used to find these views; afterwards the button's tag
        // is reused to carry the url.
        this.fab.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 alone passes the mask 3 in executeBindings, so the button is written even if no
            // bean is ever set.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observed, so a changed url shows only after setBean.
        return false;
    }

    @Override
    public void setWhatsAppUrl(WhatsAppUrlBean bean) {
        this.whatsAppUrl = bean;
        synchronized (this) {
            // ORing in bit 1 keeps any pending full refresh.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copied and cleared under the lock so a setBean during binding schedules another
            // pass.
            this.dirtyFlags = 0;
        }
        WhatsAppUrlBean bean = this.whatsAppUrl;
        // Mask 3 covers both the bean bit and the full-refresh bit.
        long j = dirtyFlags & 3;
        int visibility = 0;
        String url = null;
        if (j != 0) {
            if (bean != null) {
                url = bean.getUrl();
            }
            // A null bean, a null url or "" all hide the button, since 8 is View.GONE. The url,
            // possibly null, still goes into the tag.
            boolean hasUrl = (url != null ? url.length() : 0) > 0;
            if (j != 0) {
                // Bits 4 and 8 only record the branch taken, in this local copy; nothing after
                // this reads them.
                dirtyFlags |= hasUrl ? 8 : 4;
            }
            if (!hasUrl) {
                visibility = View.GONE;
            }
        }
        // the button carries the url in its tag and is hidden when there is none
        if ((dirtyFlags & 3) != 0) {
            // A bean with url "x" shows the button with tag "x"; a null bean leaves the button
            // GONE with a null tag.
            this.fab.setTag(url);
            this.fab.setVisibility(visibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
