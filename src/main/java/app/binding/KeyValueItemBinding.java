/*
 * Wraps a key/value row layout whose two text views are found by id and handed to the superclass;
 * it holds no variables, so a binding pass only clears its dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class KeyValueItemBinding extends AbstractTwoTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_key and tv_value fill slots 1 and 2, and slot 0 is the root LinearLayout, which is why
     * mapBindings is asked for 3 slots.
     */
    private static final SparseIntArray sViewIdsMap = new SparseIntArray();

    static {
        sViewIdsMap.put(R.id.tv_key, 1);
        sViewIdsMap.put(R.id.tv_value, 2);
    }

    private final LinearLayout rootLayout;

    public KeyValueItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIdsMap));
  }
  private KeyValueItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit only marks a pass as pending; executeBindings has no expressions to
        // evaluate and just resets the flags, after which hasPendingBindings reports false.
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
