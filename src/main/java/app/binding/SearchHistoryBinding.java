/*
 * Binds a list screen whose only variable is a position number. A positive position adds "(n)" to
 * a message text, and a full rebind styles the recycler view. setPosition stores the value, sets
 * dirty bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings takes and
 * clears these bits under the lock, then rebuilds and writes the message whenever either bit is
 * set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;

public class SearchHistoryBinding extends PhotoListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;  
    /**
     * Slots 3 to 9 come from these ids. Slots 1 and 2 hold the text and list views this binding
     * updates, and slot 0 is the root, for ten slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();  

    static {  
        sViewsWithIds.put(com.talvero.store.R.id.layout_empty, 3);  
        sViewsWithIds.put(com.talvero.store.R.id.iv_back, 4);  
        sViewsWithIds.put(com.talvero.store.R.id.iv_clear, 5);  
        sViewsWithIds.put(com.talvero.store.R.id.iv_setting, 6);  
        sViewsWithIds.put(com.talvero.store.R.id.iv_search, 7);  
        sViewsWithIds.put(com.talvero.store.R.id.editText, 8);  
        sViewsWithIds.put(com.talvero.store.R.id.recyclerView_tab, 9);  
    }  

    private long mDirtyFlags = -1L;  
    // views  
    private final LinearLayout mRoot;  

    public SearchHistoryBinding(DataBindingComponent bindingComponent, View root) {  
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));  
    }  
    private SearchHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {  
        super(bindingComponent, root, 0  
            , (EditText) bindings[8]  
            , (ImageView) bindings[4]  
            , (ImageView) bindings[5]  
            , (ImageView) bindings[7]  
            , (ImageView) bindings[6]  
            , (View) bindings[3]  
            , (LRecyclerView) bindings[2]  
            , (RecyclerView) bindings[9]  
            , (TextView) bindings[1]  
            );  
        this.mRoot = (LinearLayout) bindings[0];  
        this.mRoot.setTag(null);  
        this.recyclerView.setTag(null);  
        this.textView.setTag(null);  
        setRootTag(root);  
        invalidateAll();  
    }  
    @Override  
    public void invalidateAll() {  
        synchronized(this) {  
                // 0x2 means rebind everything and setPosition owns 0x1, so the mask 0x3 tests
                // whether the position changed or everything did.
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
        return false;  
    }  

    @Override  
    public void setPosition(Integer position) {
        this.position = position;  
        synchronized(this) {  
            mDirtyFlags |= 0x1L;  
        }  
        notifyPropertyChanged(104);  
        super.requestRebind();  
    }  
    @Override  
    protected void executeBindings() {  
        long dirtyFlags = 0;  
        // Flags are read and zeroed under the lock, so a setPosition call during the pass
        // schedules another one.
        synchronized(this) {  
            dirtyFlags = mDirtyFlags;  
            mDirtyFlags = 0;  
        }  
        Integer position = this.position;  
        String messageText = null;  
        String positionText = null;  
        boolean hasPosition = false;  

        if((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to 0, so a null, zero or negative position all count as having
            // no position.
            if (ViewDataBinding.safeUnbox(position) > 0) {
                hasPosition = true;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasPosition) {
                        // 0x8 is only a local marker, read just below to decide whether to build
                        // the suffix.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // the "(position)" suffix is only built when the position is positive
        if((dirtyFlags & 0x8L) != 0) {
            positionText = "(" + position + ")";
        }
        if((dirtyFlags & 0x3L) != 0) {
            // Example: a position of 3 gives the message string followed by "(3)", while a
            // position of 0 or null gives the string alone.
            messageText = textView.getResources().getString(com.talvero.store.R.string.thing_fMessage) + (hasPosition ? positionText : "");
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // This runs only on a full rebind, so the list style is applied after construction or
            // invalidateAll, not after each setPosition.
            ImageBindings.setupRecyclerStyle(this.recyclerView, 22);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.textView, messageText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
