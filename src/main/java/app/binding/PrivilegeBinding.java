/*
 * Binds one MemberLevelBean.Privilege to an icon and two text views. setPrivilege stores it and
 * sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings, on either bit, builds the icon
 * URL from AppConfig.uploadBase, parses the content as HTML and pushes all three values into the
 * views.
 */
package app.binding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import com.talvero.store.base.AppConfig;
import com.talvero.store.model.MemberLevelBean;

import app.util.ImageBindings;

public class PrivilegeBinding extends AbstractPrivilegeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: all four slots, the root at 0 and the views at 1 to 3, are found through binding
     * tags.
     */
    private static final SparseIntArray sViewIdsMap = null;

    private final ConstraintLayout rootLayout;

    public PrivilegeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIdsMap));
  }
  private PrivilegeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.mIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mNameText.setTag(null);
    this.mDescText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public void setPrivilege(MemberLevelBean.Privilege Privilege) {
    this.mPrivilege = Privilege;
    // Sets the privilege bit under the lock, then notifies property listeners and schedules the
    // rebind that runs executeBindings.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MemberLevelBean.Privilege Privilege = mPrivilege;
    java.lang.String BaseurlPrivilegeImage = null;
    java.lang.String PrivilegeName = null;
    java.lang.String Baseurl = null;
    Spanned PrivilegeContentToHtmlFromHtml = null;
    java.lang.String PrivilegeContent = null;
    java.lang.String PrivilegeImage = null;

    // Mask 0x3 is the privilege bit or the initial bit, so the first pass binds even when no
    // privilege has been set.
    if ((dirtyFlags & 0x3L) != 0) {
        Baseurl = AppConfig.uploadBase;
      if (Privilege != null) {
        PrivilegeName = Privilege.getName();
        PrivilegeContent = Privilege.getContent();
        PrivilegeImage = Privilege.getImage();
      }
        // Example: an image of a.png gives uploadBase followed by a.png; a null image still
        // concatenates, ending in the text null, so loadUrl always gets a non-null string.
        BaseurlPrivilegeImage = (Baseurl) + (PrivilegeImage);
        // Null content stays null instead of reaching Html.fromHtml, and the description view then
        // receives that null.
        PrivilegeContentToHtmlFromHtml = PrivilegeContent == null ? null : Html.fromHtml(PrivilegeContent);
    }

      if ((dirtyFlags & 0x3L) != 0) {
              ImageBindings.loadUrl(mIcon, BaseurlPrivilegeImage);
              TextBindingAdapter.setText(mNameText, PrivilegeName);
              TextBindingAdapter.setText(mDescText, PrivilegeContentToHtmlFromHtml);
      }
  }
  // bit 0: privilege, bit 1: initial binding
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
