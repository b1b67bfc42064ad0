/*
 * Binds a dialog layout whose image view and three text views are found once by mapBindings and
 * handed to the base class. The binding holds no variables. setVariable rejects every id, and
 * executeBindings only clears the dirty flag. Construction calls invalidateAll, which marks the
 * binding dirty and requests a rebind, and the next executeBindings clears that pending state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class DialogConfirmBinding extends StatsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;  
    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is the root,
     * so ids fill slots 1 to 4 of the five-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();  

    static {  
        sViewsWithIds.put(R.id.iv_close, 1);  
        sViewsWithIds.put(R.id.tv_content, 2);  
        sViewsWithIds.put(R.id.tv_cancle, 3);  
        sViewsWithIds.put(R.id.tv_enter, 4);  
    }  

    private long mDirtyFlags = -1L;  
    // views  
    private final LinearLayout mRoot;  

    public DialogConfirmBinding(DataBindingComponent bindingComponent, View root) {  
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));  
    }  
    /**
     * Casts each slot to the type the base constructor expects, in that constructor's argument
     * order, so slot 3 is passed before slot 2.
     */
    private DialogConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {  
        super(bindingComponent, root, 0  
            , (ImageView) bindings[1]  
            , (TextView) bindings[3]  
            , (TextView) bindings[2]  
            , (TextView) bindings[4]  
            );  
        this.mRoot = (LinearLayout) bindings[0];  
        this.mRoot.setTag(null);  
        setRootTag(root);  
        invalidateAll();  
    }  
    @Override  
    public void invalidateAll() {  
        synchronized(this) {  
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // clears it. 0x1 is the only bit this binding sets.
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
        return false;  
    }  

    @Override  
    protected void executeBindings() {  
        synchronized(this) {  
            mDirtyFlags = 0;  
        }  
    }  

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
