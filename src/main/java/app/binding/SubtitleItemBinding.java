/*
 * Binds two strings onto a three-view item. The title string goes to ImageBindings.loadUrl for the
 * icon, and the subtitle becomes the label's text, with the label hidden when the subtitle is null
 * or empty. Setters OR bit 1 (title) or bit 2 (subtitle) into mDirtyFlags and request a rebind,
 * and invalidateAll sets bit 4. executeBindings takes a snapshot of the flags, clears them under
 * the lock, and then updates only the views whose bits were set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;

public class SubtitleItemBinding extends StringItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public SubtitleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SubtitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the icon from slot 1, the container from slot 0 and the label from
        // slot 2.
        super(bindingComponent, root, 0, (ImageView)bindings[1], (LinearLayout)bindings[0], (TextView)bindings[2]);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.label.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is in both masks 5 and 6, so a full invalidation reloads the icon and rewrites
            // the label.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock keeps a subtitle or title set during this pass marked for
            // the next one.
            this.mDirtyFlags = 0L;
        }

        String title = this.title;
        // The default 0 is never applied, because the label's visibility is only written under the
        // same mask 6 that computes it.
        int visibility = 0;
        String subtitle = this.subtitle;
        if ((dirtyFlags & 6) != 0L) {
            // Null counts as length 0, so null and "" both give GONE, and "a" gives VISIBLE.
            boolean notEmpty = (subtitle != null ? subtitle.length() : 0) > 0;
            if ((dirtyFlags & 6) != 0L) {
                if (notEmpty) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            visibility = notEmpty ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 5) != 0) {
            // Mask 5 means a title change or a full invalidation, so a subtitle-only change skips
            // reloading the icon.
            ImageBindings.loadUrl(this.icon, title);
        }

        if ((dirtyFlags & 6) != 0) {
            TextBindingAdapter.setText(this.label, subtitle);
            this.label.setVisibility(visibility);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
