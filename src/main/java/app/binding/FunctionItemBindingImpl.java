package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import com.talvero.store.R;
import com.talvero.store.model.FunctionBean;

/**
 * Shows a function entry: the title comes from name and the subtitle from rightText. The more
 * group shows only when both are non-empty.
 */
public class FunctionItemBindingImpl extends FunctionListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    /**
     * Bit 0x1 means function changed and 0x2 means full rebind. Higher bits record which branch
     * executeBindings took.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final Group groupMore;
    public FunctionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1–3 are tagged views, and 4–5 come from sViewsWithIds. The
        // count must cover the highest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FunctionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        groupMore = (Group) bindings[3];
        groupMore.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFunction(@Nullable FunctionBean function) {
        this.mFunction = function;
        // The flag is set under the lock, so a concurrent executeBindings either sees it or the
        // following requestRebind schedules another pass.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock. A setter arriving mid-bind sets the flag again and is
            // picked up on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FunctionBean function = this.mFunction;
        String functionName = null;
        String functionRightText = null;
        boolean functionNameNotEmpty = false;
        boolean functionRightTextNotEmpty = false;
        boolean functionNameAndRightTextNotEmpty = false;
        int titleTextVisibility = 0;
        int groupMoreVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (function != null) {
                    // read function.name
                    functionName = function.getName();
                    // read function.rightText
                    functionRightText = function.getRightText();
                }

                // read !function.name.isEmpty()
                functionNameNotEmpty = (functionName != null ? functionName.length() : 0) != 0;
                if((dirtyFlags & 0x3L) != 0) {
                    if(functionNameNotEmpty) {
                            // 0x80 marks a non-empty name, and only then is rightText measured
                            // below.
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x40L;
                    }
                }

            // read !function.name.isEmpty() ? 0 : 8
            titleTextVisibility = ((functionNameNotEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        // Must stay after the block above, which sets 0x80. With an empty name, rightText is never
        // checked and the group stays gone.
        if ((dirtyFlags & 0x80L) != 0) {

                // read !function.rightText.isEmpty()
                functionRightTextNotEmpty = (functionRightText != null ? functionRightText.length() : 0) != 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read !function.name.isEmpty() ? !function.rightText.isEmpty() : false
                functionNameAndRightTextNotEmpty = ((functionNameNotEmpty) ? (functionRightTextNotEmpty) : (false));
                if((dirtyFlags & 0x3L) != 0) {
                    if(functionNameAndRightTextNotEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

            // read (!function.name.isEmpty() ? !function.rightText.isEmpty() : false) ? 0 : 8
            groupMoreVisibility = ((functionNameAndRightTextNotEmpty) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.groupMore.setVisibility(groupMoreVisibility);

            TextBindingAdapter.setText(this.titleText, functionName);
            this.titleText.setVisibility(titleTextVisibility);
            TextBindingAdapter.setText(this.subtitleText, functionRightText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
