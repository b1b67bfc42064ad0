/*
 * Binds a login form whose look is driven by one nullable Boolean, `agreeFlag`. The constructor
 * maps the inflated views into slots and calls invalidateAll, so the first frame is bound.
 * setAgreeFlag and invalidateAll set bits in `mDirtyFlags` and ask for a rebind. executeBindings
 * then takes and clears those bits under the object lock and uses the flag to choose the
 * visibilities, a label string and two backgrounds. `mDirtyFlags` is shared between the setters
 * and executeBindings, so each access to it runs inside `synchronized(this)`.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class LoginFormBinding extends EmailFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps layout view ids to slot indexes 7 to 22 in the array built by mapBindings; slots 0 to 6
   * are filled from the layout's binding tags instead.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_close, 7);
    sViewsWithIds.put(R.id.iv_logo, 8);
    sViewsWithIds.put(R.id.guideline, 9);
    sViewsWithIds.put(R.id.fromfindorderHeader, 10);
    sViewsWithIds.put(R.id.consigneeEmail, 11);
    sViewsWithIds.put(R.id.til_email, 12);
    sViewsWithIds.put(R.id.et_email, 13);
    sViewsWithIds.put(R.id.iv_clear, 14);
    sViewsWithIds.put(R.id.til_pwd, 15);
    sViewsWithIds.put(R.id.et_pwd, 16);
    sViewsWithIds.put(R.id.et_code, 17);
    sViewsWithIds.put(R.id.tv_third_login, 18);
    sViewsWithIds.put(R.id.iv_facebook, 19);
    sViewsWithIds.put(R.id.iv_google, 20);
    sViewsWithIds.put(R.id.iv_paypal, 21);
    sViewsWithIds.put(R.id.tv_privacy, 22);
  }
  // views
  private final android.widget.LinearLayout rootLayout;

  // 0x1: agreeFlag changed, 0x2: full rebind requested
  private  long mDirtyFlags = -1L;
  /**
   * Public entry point: collects the views first, then hands the array to the private constructor.
   */
  public LoginFormBinding(DataBindingComponent bindingComponent, View _root) {
    // The size 23 covers slot indexes 0 through 22, the highest index used in sViewsWithIds and
    // the constructor casts.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 23, sIncludes, sViewsWithIds));
  }
  /**
   * Each cast must match the view type at that slot; a mismatch throws ClassCastException while
   * the binding is built.
   */
  private LoginFormBinding(DataBindingComponent bindingComponent, View _root, Object[] _bindings) {
    super(bindingComponent, _root, 0
        , (android.widget.TextView) _bindings[11]
        , (com.google.android.material.textfield.TextInputEditText) _bindings[17]
        , (com.talvero.store.view.EmailAutoCompleteTextView) _bindings[13]
        , (com.google.android.material.textfield.TextInputEditText) _bindings[16]
        , (android.widget.LinearLayout) _bindings[10]
        , (androidx.constraintlayout.widget.Guideline) _bindings[9]
        , (android.widget.ImageView) _bindings[14]
        , (android.widget.ImageView) _bindings[7]
        , (android.widget.ImageView) _bindings[19]
        , (android.widget.ImageView) _bindings[20]
        , (android.widget.ImageView) _bindings[8]
        , (android.widget.ImageView) _bindings[21]
        , (com.google.android.material.textfield.TextInputLayout) _bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) _bindings[12]
        , (com.google.android.material.textfield.TextInputLayout) _bindings[15]
        , (android.widget.TextView) _bindings[3]
        , (android.widget.TextView) _bindings[6]
        , (android.widget.TextView) _bindings[5]
        , (android.widget.TextView) _bindings[1]
        , (android.widget.TextView) _bindings[22]
        , (android.widget.TextView) _bindings[2]
        , (android.widget.TextView) _bindings[18]
        );
    this.rootLayout = (android.widget.LinearLayout) _bindings[0];
    // Clears the binding tag that mapBindings used to find this view, so the tag is not seen later
    // as a binding marker.
    this.rootLayout.setTag(null);
    this.tilEmail.setTag(null);
    this.tvEmailError.setTag(null);
    this.tvPasswordError.setTag(null);
    this.tvConfirmError.setTag(null);
    this.tvSubmit.setTag(null);
    this.tvLogin.setTag(null);
    // Tags the root with this binding so the binding can be looked up from the root view.
    setRootTag(_root);
    // Replaces the initial all-ones flags with the full-rebind bit, so the first executeBindings
    // applies every value even before agreeFlag is set.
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
  public void setAgreeFlag(Boolean agreeFlag) {
    this.agreeFlag = agreeFlag;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags together under the lock. A setter that runs after this point sets
    // a new bit and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean agreeFlag = this.agreeFlag;
    java.lang.String agreeFlagTvLoginAndroidStringLOGINLOGIN = null;
    int agreeFlagTilEmailAndroidVisibilityGoneAndroidVisibilityVISIBLE = 0;
    int agreeFlagTvEmailErrorAndroidVisibilityVISIBLEAndroidVisibilityGone = 0;
    android.graphics.drawable.Drawable agreeFlagTvLoginTvLoginContextGetDrawableR_drawable_layer_bg_white_corner_5TvLoginTvLoginContextGetDrawableR_drawable_layer_bg_white_corner_5 = null;
    android.graphics.drawable.Drawable agreeFlagTvSubmitTvSubmitContextGetDrawableR_drawable_layer_bg_white_bottom_blackTvSubmitTvSubmitContextGetDrawableR_drawable_layer_bg_white_corner_5 = null;
    int agreeFlagTvConfirmErrorAndroidVisibilityVISIBLEAndroidVisibilityGone = 0;

    // Mask 0x3 matches either a changed flag (0x1) or a full rebind (0x2). With neither set, no
    // view is touched.
    if ((dirtyFlags & 0x3L) != 0) {



        // safeUnbox turns a null Boolean into false, so an unset agreeFlag takes the else branch.
        if(androidx.databinding.ViewDataBinding.safeUnbox(agreeFlag)) {
                // These higher bits are set only in the local copy and only inside the branches,
                // after the state has already been chosen.
                if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= 0x8L/*is true*/;
                    dirtyFlags |= 0x80L/*is true*/;
                    dirtyFlags |= 0x800L/*is true*/;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            // True case: tilEmail and tvEmailError become VISIBLE (0), tvConfirmError becomes
            // GONE, and the label reads R.string.LOGIN_REGISTER.
            agreeFlagTilEmailAndroidVisibilityGoneAndroidVisibilityVISIBLE = 0;
            agreeFlagTvEmailErrorAndroidVisibilityVISIBLEAndroidVisibilityGone = 0;


            // read TvSubmit.getContext()
            final android.content.Context tvSubmitContext = tvSubmit.getContext();

            // Despite the variable names, the true case puts layer_bg_white_bottom_black on
            // tvLogin and layer_bg_white_corner_5 on tvSubmit; the false case swaps them.
            agreeFlagTvLoginTvLoginContextGetDrawableR_drawable_layer_bg_white_corner_5TvLoginTvLoginContextGetDrawableR_drawable_layer_bg_white_corner_5 = resources.DrawableLoader.getDrawable(tvLogin.getContext(), R.drawable.layer_bg_white_bottom_black);
            agreeFlagTvSubmitTvSubmitContextGetDrawableR_drawable_layer_bg_white_bottom_blackTvSubmitTvSubmitContextGetDrawableR_drawable_layer_bg_white_corner_5 = resources.DrawableLoader.getDrawable(tvSubmitContext, R.drawable.layer_bg_white_corner_5);

            // read TvPasswordError.getResources().getString(R.string.LOGIN_REGISTER)
            agreeFlagTvLoginAndroidStringLOGINLOGIN = tvPasswordError.getResources().getString(R.string.LOGIN_REGISTER);

        agreeFlagTvConfirmErrorAndroidVisibilityVISIBLEAndroidVisibilityGone = android.view.View.GONE;
        }
        else {
                // False case: tilEmail and tvEmailError become GONE, tvConfirmError becomes
                // VISIBLE, and the label reads R.string.LOGIN_TITLE.
                if((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
            agreeFlagTilEmailAndroidVisibilityGoneAndroidVisibilityVISIBLE = View.GONE;
            agreeFlagTvEmailErrorAndroidVisibilityVISIBLEAndroidVisibilityGone = View.GONE;


            // read TvLogin.getContext()
            final android.content.Context tvLoginContext = tvLogin.getContext();

            agreeFlagTvLoginTvLoginContextGetDrawableR_drawable_layer_bg_white_corner_5TvLoginTvLoginContextGetDrawableR_drawable_layer_bg_white_corner_5 = resources.DrawableLoader.getDrawable(tvLoginContext, R.drawable.layer_bg_white_corner_5);
            agreeFlagTvSubmitTvSubmitContextGetDrawableR_drawable_layer_bg_white_bottom_blackTvSubmitTvSubmitContextGetDrawableR_drawable_layer_bg_white_corner_5 = resources.DrawableLoader.getDrawable(tvSubmit.getContext(), R.drawable.layer_bg_white_bottom_black);

            // read TvPasswordError.getResources().getString(R.string.LOGIN_TITLE)
            agreeFlagTvLoginAndroidStringLOGINLOGIN = tvPasswordError.getResources().getString(R.string.LOGIN_TITLE);

        agreeFlagTvConfirmErrorAndroidVisibilityVISIBLEAndroidVisibilityGone = android.view.View.VISIBLE;
                }
    }
    // Applies all six values together, so the views never show a mix of the two states. Example:
    // agreeFlag=false hides tilEmail and makes tvLogin the corner_5 background.
    if ((dirtyFlags & 0x3L) != 0) {
        this.tilEmail.setVisibility(agreeFlagTilEmailAndroidVisibilityGoneAndroidVisibilityVISIBLE);
        this.tvEmailError.setVisibility(agreeFlagTvEmailErrorAndroidVisibilityVISIBLEAndroidVisibilityGone);
        // The string is loaded from tvPasswordError's resources and set on that same view through
        // the shared text adapter.
        adapters.TextBindingAdapter.setText(this.tvPasswordError, agreeFlagTvLoginAndroidStringLOGINLOGIN);
        this.tvConfirmError.setVisibility(agreeFlagTvConfirmErrorAndroidVisibilityVISIBLEAndroidVisibilityGone);
        adapters.BackgroundBindingAdapter.setBackground(this.tvSubmit, agreeFlagTvSubmitTvSubmitContextGetDrawableR_drawable_layer_bg_white_bottom_blackTvSubmitTvSubmitContextGetDrawableR_drawable_layer_bg_white_corner_5);
        adapters.BackgroundBindingAdapter.setBackground(this.tvLogin, agreeFlagTvLoginTvLoginContextGetDrawableR_drawable_layer_bg_white_corner_5TvLoginTvLoginContextGetDrawableR_drawable_layer_bg_white_corner_5);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
