/*
 * Binds the settings screen: twenty-three views are found by id and the rest by binding tags, all
 * handed to the superclass, and two Boolean variables drive visibility. setEnabled shows or hides
 * mRowEight, mContainer and mLabel7 together, setChecked switches between verifyGroup and
 * mLabel10, and a constant pass hides mRowFour and writes a fixed literal into mLabel13. Each
 * setter ORs its own dirty bit and schedules a rebind; executeBindings snapshots the bits under
 * the lock and touches only the views tied to them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class SettingsFragmentBinding extends AbstractToggleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 8 through 30; slots 0 to 7, starting with the root LinearLayout, come from
     * binding tags, so mapBindings needs 31 slots.
     */
    private static final SparseIntArray sViewIdsMap = new SparseIntArray();

    static {
        sViewIdsMap.put(R.id.title_bar, 8);
        sViewIdsMap.put(R.id.tv_username, 9);
        sViewIdsMap.put(R.id.tv_email, 10);
        sViewIdsMap.put(R.id.divider, 11);
        sViewIdsMap.put(R.id.tv_verify_current, 12);
        sViewIdsMap.put(R.id.tv_another, 13);
        sViewIdsMap.put(R.id.et_email, 14);
        sViewIdsMap.put(R.id.tv_verify_another, 15);
        sViewIdsMap.put(R.id.layout_set, 16);
        sViewIdsMap.put(R.id.layout_ship, 17);
        sViewIdsMap.put(R.id.tv_ship_name, 18);
        sViewIdsMap.put(R.id.layout_language, 19);
        sViewIdsMap.put(R.id.tv_language, 20);
        sViewIdsMap.put(R.id.layout_currency, 21);
        sViewIdsMap.put(R.id.tv_currency, 22);
        sViewIdsMap.put(R.id.layout_user_agreement, 23);
        sViewIdsMap.put(R.id.layout_privaty_policy, 24);
        sViewIdsMap.put(R.id.layout_cache, 25);
        sViewIdsMap.put(R.id.tv_cache, 26);
        sViewIdsMap.put(R.id.layout_rate, 27);
        sViewIdsMap.put(R.id.layout_version, 28);
        sViewIdsMap.put(R.id.tv_debug_mode, 29);
        sViewIdsMap.put(R.id.layout_change_pwd, 30);
    }

    private final LinearLayout rootLayout;

    /**
     * A ConstraintLayout Group, so the visibility set on it applies to every view it references.
     */
    private final Group verifyGroup;

    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewIdsMap));
  }
  private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[11]
        , (EditText) bindings[14]
        , (LinearLayout) bindings[25]
        , (LinearLayout) bindings[30]
        , (LinearLayout) bindings[21]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[19]
        , (LinearLayout) bindings[24]
        , (LinearLayout) bindings[27]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[17]
        , (ConstraintLayout) bindings[1]
        , (LinearLayout) bindings[23]
        , (LinearLayout) bindings[28]
        , (MTitleBar) bindings[8]
        , (TextView) bindings[13]
        , (TextView) bindings[26]
        , (TextView) bindings[22]
        , (TextView) bindings[29]
        , (TextView) bindings[10]
        , (TextView) bindings[20]
        , (TextView) bindings[7]
        , (TextView) bindings[18]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[15]
        , (TextView) bindings[12]
        , (TextView) bindings[4]
        );
    this.mRowFour.setTag(null);
    this.mRowEight.setTag(null);
    this.mContainer.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.verifyGroup = (Group) bindings[2];
    this.verifyGroup.setTag(null);
    this.mLabel7.setTag(null);
    this.mLabel10.setTag(null);
    this.mLabel13.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the constant bit 0x4 alone; the enabled and checked masks both include it, so
        // the next pass rebinds every view.
        mDirtyFlags = 0x4L;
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

  /**
   * Stores the value, ORs in bit 0x2, notifies listeners for its property id and schedules a
   * rebind; setEnabled does the same with bit 0x1.
   */
  @Override
  public void setChecked(java.lang.Boolean Checked) {
    this.mChecked = Checked;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  @Override
  public void setEnabled(java.lang.Boolean Enabled) {
    this.mEnabled = Enabled;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean Checked = mChecked;
    java.lang.Boolean Enabled = mEnabled;
    int rowEightVFlags = 0;
    int verifyGroupVFlags = 0;
    int mLabel10VFlags = 0;
    boolean EnabledBoolean = false;
    boolean CheckedBoolean = false;
    boolean BooleanUtilnot = false;

    // Mask 0x5 is the enabled bit or the constant bit; a null Enabled unboxes to false, which
    // hides the three enabled-driven views.
    if ((dirtyFlags & 0x5L) != 0) {
        EnabledBoolean = ViewDataBinding.safeUnbox(Enabled);
      if((dirtyFlags & 0x5L) != 0) {
        if(EnabledBoolean) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
        rowEightVFlags = (EnabledBoolean) ? View.VISIBLE : View.GONE;
    }
    // Mask 0x6 is the checked bit or the constant bit, and verifyGroup and mLabel10 always receive
    // opposite visibilities. Example: Checked true gives mLabel10 VISIBLE and verifyGroup GONE,
    // while null or false gives the reverse.
    if ((dirtyFlags & 0x6L) != 0) {
        CheckedBoolean = ViewDataBinding.safeUnbox(Checked);
      if((dirtyFlags & 0x6L) != 0) {
        if(CheckedBoolean) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }
        BooleanUtilnot = !CheckedBoolean;
        mLabel10VFlags = (CheckedBoolean) ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x6L) != 0) {
        if(BooleanUtilnot) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
        verifyGroupVFlags = (BooleanUtilnot) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x4L) != 0) {
        dirtyFlags |= 0x100L;
    }
      // Only the constant bit, which invalidateAll sets, writes these two views, so later setter
      // calls never touch them.
      if ((dirtyFlags & 0x4L) != 0) {
        mRowFour.setVisibility(View.GONE);
            TextBindingAdapter.setText(mLabel13, "v5.1.8");
      }
      // Example: setEnabled(true) followed by a pass leaves dirtyFlags at 0x1, so mRowEight,
      // mContainer and mLabel7 become VISIBLE while verifyGroup, mLabel10, mRowFour and mLabel13
      // are left as they were.
      if ((dirtyFlags & 0x5L) != 0) {
          mRowEight.setVisibility(rowEightVFlags);
              mContainer.setVisibility(rowEightVFlags);
              mLabel7.setVisibility(rowEightVFlags);
      }
      if ((dirtyFlags & 0x6L) != 0) {
          verifyGroup.setVisibility(verifyGroupVFlags);
          mLabel10.setVisibility(mLabel10VFlags);
      }
  }
  // bit 0: enabled, bit 1: checked, bit 2: constant bindings
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
