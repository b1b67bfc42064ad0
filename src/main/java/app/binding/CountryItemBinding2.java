/*
 * Binds one country row: a flag image loaded from the country code joined to the country's banner,
 * the country name and sort letters as text, and the sort-letter view shown or hidden by the
 * selected flag. Each setter stores its value, sets one dirty bit (country 1, code 2, selected 4)
 * and requests a rebind, while invalidateAll sets bit 8 for a full refresh. executeBindings takes
 * and clears the bits under the lock, then updates only the views whose inputs changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;

import com.talvero.store.model.AllCountiesBean;

public class CountryItemBinding2 extends CountryItemBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null, so mapBindings fills the four view slots from binding tags alone and finds no view by
     * resource id.
     */
    private static final SparseIntArray viewIds = null;
    private final ConstraintLayout container;
    private final TextView nameView;
    /**
     * All bits start set; the constructor's invalidateAll then narrows this to the full-refresh
     * bit 8.
     */
    private long dirtyFlags = -1L;

    public CountryItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    /**
     * Slot 0 is the root layout, slot 1 goes to nameText, slot 2 to flag and slot 3 to nameView;
     * invalidateAll at the end queues the first full bind.
     */
    private CountryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        this.flag.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setCountry(AllCountiesBean country) {
        this.country = country;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AllCountiesBean country = this.country;
        String countryCode = this.countryCode;
        Boolean selected = this.selected;
        String bannerUrl = null;
        String name;
        String sortName;
        // Mask 11 is country, code or full refresh, the inputs of the flag URL; mask 9 drops the
        // code bit, so a code-only change (dirty 2) leaves name and sortName null, and the text
        // views are then not written because they are guarded by mask 9 below.
        if ((dirtyFlags & 11L) != 0L) {
            if ((dirtyFlags & 9L) != 0L && country != null) {
                name = country.getName();
                sortName = country.getSortLetters();
            } else {
                name = null;
                sortName = null;
            }

            if (country != null) {
                bannerUrl = country.getBanner();
            }

            bannerUrl = countryCode + bannerUrl;
        } else {
            name = null;
            sortName = null;
        }

        // Mask 12 is selected or full refresh. A null selected unboxes to false: selected null or
        // false gives GONE for nameText, while selected true keeps visibility 0, which is VISIBLE.
        long selectedChanged = dirtyFlags & 12L;
        int visibility = 0;
        if (selectedChanged != 0L) {
            boolean selectedBoolean = ViewDataBinding.safeUnbox(selected);
            if (selectedChanged != 0L) {
                dirtyFlags |= selectedBoolean ? 32L : 16L;
            }

            if (!selectedBoolean) {
                visibility = View.GONE;
            }
        }

        // The flag reloads whenever the country, the code or a full refresh is pending, matching
        // the mask used to build bannerUrl.
        if ((dirtyFlags & 11L) != 0L) {
            ImageBindings.loadUrl(this.flag, bannerUrl);
        }

        if ((dirtyFlags & 9L) != 0L) {
            TextBindingAdapter.setText(this.nameView, name);
            TextBindingAdapter.setText(this.nameText, sortName);
        }

        if ((dirtyFlags & 12L) != 0L) {
            this.nameText.setVisibility(visibility);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
