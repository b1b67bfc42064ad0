/*
 * Lays out a header over a ConstraintLayout container with an image, a title bar and a
 * RecyclerView, and hands all four views to TitleListBinding. Only the constructor and
 * invalidateAll set the single dirty bit. executeBindings clears that bit under the lock before
 * acting, so the drawable is decoded and set once per full invalidate rather than on every rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageBindings;
import resources.DrawableLoader;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

/**
 * Binding with no variables. Its only work is loading a fixed drawable into imageView when a full
 * invalidate is pending.
 */
public class MpointsHeaderBinding
  extends TitleListBinding
{
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  // bit 1: invalidate all
  private long dirtyFlags = -1L;
  
  static
  {
    viewIdMap.put(R.id.title_bar, 2);
    viewIdMap.put(R.id.recyclerView, 3);
  }
  
  public MpointsHeaderBinding(DataBindingComponent bindingComponent, View root)
  {
    // Slots 0 and 1 (container and image) are found by layout tag and get their tags cleared.
    // Slots 2 and 3 come from the ids in viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }
  
  private MpointsHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (ImageView)bindings[1], (ConstraintLayout)bindings[0], (RecyclerView)bindings[3], (MTitleBar)bindings[2]);
    this.imageView.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    if ((l & 1L) != 0L)
    {
      ImageView localImageView = this.imageView;
      // Uses the constant img_top_mpoints_exchange resource; no variable feeds this view.
      ImageBindings.loadDrawable(localImageView, DrawableLoader.load(localImageView.getContext(), R.drawable.img_top_mpoints_exchange));
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
