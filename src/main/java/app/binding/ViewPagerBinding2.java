/*
 * Binds a banner layout with a ViewPager, a close ImageView and a DotsIndicator; its one Boolean
 * variable, stored by setVisible, decides whether the indicator is shown. setVisible and
 * invalidateAll set dirty bits and schedule a rebind, and executeBindings reads the bits under the
 * lock and updates the indicator's visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.talvero.store.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class ViewPagerBinding2 extends AbstractBannerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * viewPager and iv_close are found by id in slots 2 and 3; the indicator in slot 1 and the
     * root at 0 come from binding tags.
     */
    private static final SparseIntArray sViewIdsMap = new SparseIntArray();

    static {
        sViewIdsMap.put(R.id.viewPager, 2);
        sViewIdsMap.put(R.id.iv_close, 3);
    }

    private final ConstraintLayout rootLayout;

    public ViewPagerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIdsMap));
  }
  private ViewPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (DotsIndicator) bindings[1]
        , (ImageView) bindings[3]
        , (ViewPager) bindings[2]
        );
    this.mIndicator.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks the initial pass; it is part of the 0x3 mask, so the indicator is bound
        // even if setVisible was never called.
        mDirtyFlags = 0x2L;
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
  public void setVisible(java.lang.Boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners registered for this property id before scheduling the rebind.
    notifyPropertyChanged(79);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean Visible = mVisible;
    int mVisibleVISIBLEViewGONE = 0;
    boolean CheckedBoolean = false;

    // Example: with no visible value, safeUnbox turns null into false and the indicator is GONE;
    // after setVisible(true) the next pass finds bit 0x1 and makes it VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {
        CheckedBoolean = ViewDataBinding.safeUnbox(Visible);
      if((dirtyFlags & 0x3L) != 0) {
        if(CheckedBoolean) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
        mVisibleVISIBLEViewGONE = (CheckedBoolean) ? View.VISIBLE : View.GONE;
    }

      if ((dirtyFlags & 0x3L) != 0) {
              mIndicator.setVisibility(mVisibleVISIBLEViewGONE);
      }
  }
  // bit 0: visible, bit 1: initial binding
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
