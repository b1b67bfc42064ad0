/*
 * Binds a list screen made of an empty-state layout and a recycler view, with a title bar and an
 * enter view held by the superclass. A nullable `isLoading` flag controls only the empty layout's
 * visibility. Styling the recycler view is tied to the full-rebind bit, so it runs on the first
 * bind and on every invalidateAll call, but not after setLoading alone. `mDirtyFlags` links the
 * setters to executeBindings and is guarded by the object lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

import app.util.ImageBindings;

public class RecyclerTitleBinding extends RecyclerListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids mapped to slots 3 to 5; slots 0 to 2 (root, recycler view, empty layout) are located by
   * their binding tags.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_empty, 3);
    sViewsWithIds.put(R.id.title_bar, 4);
    sViewsWithIds.put(R.id.tv_enter, 5);
  }
  // views
  private final android.widget.LinearLayout rootLayout;
  private final android.widget.LinearLayout emptyLayout;

  // 0x1: isLoading changed, 0x2: full rebind requested
  private  long mDirtyFlags = -1L;
  public RecyclerTitleBinding(DataBindingComponent bindingComponent, View _root) {
    // An array of 6 holds slot indexes 0 through 5.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 6, sIncludes, sViewsWithIds));
  }
  private RecyclerTitleBinding(DataBindingComponent bindingComponent, View _root, Object[] _bindings) {
    super(bindingComponent, _root, 0
        , (android.view.View) _bindings[3]
        , (com.github.jdsjlzx.recyclerview.LRecyclerView) _bindings[1]
        , (com.talvero.store.view.MTitleBar) _bindings[4]
        , (android.widget.TextView) _bindings[5]
        );
    this.rootLayout = (android.widget.LinearLayout) _bindings[0];
    this.rootLayout.setTag(null);
    // The empty layout is kept here rather than in the superclass because this class alone changes
    // its visibility.
    this.emptyLayout = (android.widget.LinearLayout) _bindings[2];
    this.emptyLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(_root);
    // Sets only bit 0x2, so the first pass both applies the visibility and runs the recycler
    // setup.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setLoading(Boolean isLoading) {
    this.isLoading = isLoading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags together under the lock, so a setLoading call that runs later
      // triggers its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean loading = this.isLoading;
    int loadingEmptyLayoutAndroidVisibilityGoneAndroidVisibilityVISIBLE = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null flag unboxes to false, leaving the empty layout GONE.
        if(androidx.databinding.ViewDataBinding.safeUnbox(loading)) {
                if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= 0x8L/*is true*/;
                }
            // When loading is true, the empty layout becomes VISIBLE (0); when it is false or
            // null, the layout becomes GONE.
            loadingEmptyLayoutAndroidVisibilityGoneAndroidVisibilityVISIBLE = 0;
        }
        else {
                if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= 0x4L;
                }
            loadingEmptyLayoutAndroidVisibilityGoneAndroidVisibilityVISIBLE = View.GONE;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.emptyLayout.setVisibility(loadingEmptyLayoutAndroidVisibilityGoneAndroidVisibilityVISIBLE);
    }
    // Bit 0x2 is set only by invalidateAll. Example: construction gives flags=2, so 2&0x2 is
    // nonzero and the setup runs; a later setLoading gives flags=1, so it is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
            ImageBindings.setupRecyclerStyle(this.recyclerView, 22);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
