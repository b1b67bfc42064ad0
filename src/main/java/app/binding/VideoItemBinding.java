/*
 * Wraps a video item layout: a VideoView and a cover ImageView, both found by id, are passed to
 * the superclass, and since there are no variables a binding pass only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class VideoItemBinding extends AbstractVideoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * video_view fills slot 1 and cover fills slot 2; slot 0 is the root RelativeLayout, giving
     * mapBindings 3 slots.
     */
    private static final SparseIntArray sViewIdsMap = new SparseIntArray();

    static {
        sViewIdsMap.put(R.id.video_view, 1);
        sViewIdsMap.put(R.id.cover, 2);
    }

    private final RelativeLayout rootLayout;

    public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIdsMap));
  }
  private VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the cover first and the VideoView second, the reverse of their slot
    // order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (VideoView) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This single bit keeps hasPendingBindings true until executeBindings runs and sets the
        // flags back to zero.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
