/*
 * Abstract binding for a form layout that stores a title bar, two edit fields, two
 * ConstraintLayouts and three text views in public final fields. The constructor assigns arguments
 * by position, so the first edit argument becomes firstEdit and the last TextView becomes
 * thirdText; there are no bound variables or setters.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.view.MTitleBar;

public abstract class TitleEditBinding extends ViewDataBinding {

  public final AppCompatEditText firstEdit;
  public final AppCompatEditText secondEdit;
  public final ConstraintLayout firstLayout;
  public final ConstraintLayout secondLayout;
  public final MTitleBar titleBar;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;
  protected TitleEditBinding(Object object,View view,int i,AppCompatEditText mEditText,AppCompatEditText mEditText2
      ,ConstraintLayout constraintLayout,ConstraintLayout constraintLayout2,MTitleBar mTitleBar
      ,TextView mTextView,TextView mTextView2,TextView mTextView3){
    super(object,view,i);
    this.firstEdit = mEditText;
    this.secondEdit = mEditText2;
    this.firstLayout = constraintLayout;
    this.secondLayout = constraintLayout2;
    this.titleBar = mTitleBar;
    this.firstText = mTextView;
    this.secondText = mTextView2;
    this.thirdText = mTextView3;
  }
}
