/*
 * Turns four Boolean flags into visibility for the parts of the search screen. clearVisible drives
 * the clear button, historyVisible the tip text and divider list, resultVisible the section title
 * and result list, and keywordsVisible the empty title and history list. The empty hint shows when
 * resultVisible is true and otherwise follows keywordsVisible. Each setter stores its value, sets
 * one dirty bit, notifies listeners and requests a rebind; executeBindings takes and clears the
 * bits, computes only the values whose inputs changed and applies them. Bit 0x10, set by
 * invalidateAll, is in each view's update mask, which forces a full refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.talvero.store.R;

public class SearchBindingImpl extends SearchBindingBase  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 13 are looked up by id; slots 1 to 8 hold the bound views whose visibility is
        // set, and slot 0 is the root.
        sViewsWithIds.put(R.id.layout_title, 9);
        sViewsWithIds.put(R.id.iv_back, 10);
        sViewsWithIds.put(R.id.editText, 11);
        sViewsWithIds.put(R.id.iv_search, 12);
        sViewsWithIds.put(R.id.recyclerView_completion_keywords, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bound views with no field in the base class are kept here: tipText from slot 2, sectionTitle
     * from slot 4 and emptyTitle from slot 6.
     */
    @NonNull
    private final android.widget.TextView tipText;
    @NonNull
    private final android.widget.TextView sectionTitle;
    @NonNull
    private final android.widget.TextView emptyTitle;

    public SearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order. Slot 7 becomes historyList and slot
        // 3 becomes dividerList; executeBindings shows dividerList with historyVisible and
        // historyList with keywordsVisible.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.clearButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipText = (android.widget.TextView) bindings[2];
        this.tipText.setTag(null);
        this.sectionTitle = (android.widget.TextView) bindings[4];
        this.sectionTitle.setTag(null);
        this.emptyTitle = (android.widget.TextView) bindings[6];
        this.emptyTitle.setTag(null);
        this.historyList.setTag(null);
        this.dividerList.setTag(null);
        this.resultList.setTag(null);
        this.emptyHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and every view update mask in executeBindings
                // contains it.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 22, 74, 26 and 28 match the ids each setter passes to notifyPropertyChanged; an id
        // outside these returns false, and a non-Boolean value fails the cast.
        if (22 == variableId) {
            setKeywordsVisible((java.lang.Boolean) variable);
        }
        else if (74 == variableId) {
            setClearVisible((java.lang.Boolean) variable);
        }
        else if (26 == variableId) {
            setHistoryVisible((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setResultVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setKeywordsVisible(@Nullable java.lang.Boolean KeywordsVisible) {
        this.keywordsVisible = KeywordsVisible;
        synchronized(this) {
            // Bits per input: 0x1 clear, 0x2 result, 0x4 history, 0x8 keywords. Bit 0x8 falls in
            // masks 0x18 and 0x1a, so both the keyword views and the empty hint are recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setHistoryVisible(@Nullable java.lang.Boolean HistoryVisible) {
        this.historyVisible = HistoryVisible;
        synchronized(this) {
            // Bit 0x4 is only in mask 0x14, so a history change touches just the tip text and
            // divider list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setResultVisible(@Nullable java.lang.Boolean ResultVisible) {
        this.resultVisible = ResultVisible;
        synchronized(this) {
            // Bit 0x2 falls in masks 0x12 and 0x1a, refreshing the result views and the empty
            // hint.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setClearVisible(@Nullable java.lang.Boolean ClearVisible) {
        this.clearVisible = ClearVisible;
        synchronized(this) {
            // Bit 0x1 is only in mask 0x11, so only the clear button is updated.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view in one pass sees the same value of
        // each input.
        java.lang.Boolean clearVisible = this.clearVisible;
        java.lang.Boolean resultVisible = this.resultVisible;
        java.lang.Boolean historyVisible = this.historyVisible;
        java.lang.Boolean keywordsVisible = this.keywordsVisible;
        // Each visibility local starts at 0 or false and is applied to a view only under the same
        // mask that computed it, so no default reaches a view.
        int clearVisibleViewVISIBLEViewGONE = 0;
        boolean resultVisibleUnboxed = false;
        int resultVisibleViewVISIBLEViewGONE = 0;
        boolean keywordsVisibleUnboxed = false;
        int keywordsVisibleViewVISIBLEViewGONE = 0;
        int historyVisibleViewVISIBLEViewGONE = 0;
        boolean keywordsVisibleEmptyVisibility = false;
        int keywordsVisibleEmptyVisibilityViewVISIBLEViewGONE = 0;

        // safeUnbox maps a null Boolean to false, so an input left null hides its views.
        if ((dirtyFlags & 0x11L) != 0) {
                // read safeUnbox(clearVisible)
                boolean clearVisibleUnboxed = safeUnbox(clearVisible);
            if((dirtyFlags & 0x11L) != 0) {
                if(clearVisibleUnboxed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read clearVisible ? VISIBLE : GONE
        clearVisibleViewVISIBLEViewGONE = ((clearVisibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x1a is result, keywords or full refresh, which are the inputs of the empty hint;
        // the result views themselves need only 0x12, which is checked again inside.
        if ((dirtyFlags & 0x1aL) != 0) {
                // read safeUnbox(resultVisible)
                resultVisibleUnboxed = safeUnbox(resultVisible);
            if((dirtyFlags & 0x1aL) != 0) {
                if(resultVisibleUnboxed) {
                        // Bit 0x200 records that resultVisible is false, the case where the empty
                        // hint depends on keywordsVisible; it triggers the extra keywordsVisible
                        // read further down.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(resultVisibleUnboxed) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            if((dirtyFlags & 0x12L) != 0) {
                // read resultVisible ? VISIBLE : GONE
        resultVisibleViewVISIBLEViewGONE = ((resultVisibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Mask 0x14 is history or full refresh; the one computed value feeds both the tip text and
        // the divider list.
        if ((dirtyFlags & 0x14L) != 0) {
                // read safeUnbox(historyVisible)
                boolean historyVisibleUnboxed = safeUnbox(historyVisible);
            if((dirtyFlags & 0x14L) != 0) {
                if(historyVisibleUnboxed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read historyVisible ? VISIBLE : GONE
        historyVisibleViewVISIBLEViewGONE = ((historyVisibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: when only setKeywordsVisible(true) ran, the flags are 0x8; 0x8 & 0x18 is
        // nonzero, so keywordsVisibleUnboxed becomes true and the keyword views are set VISIBLE.
        if ((dirtyFlags & 0x18L) != 0) {
                // read safeUnbox(keywordsVisible)
                keywordsVisibleUnboxed = safeUnbox(keywordsVisible);
            if((dirtyFlags & 0x18L) != 0) {
                if(keywordsVisibleUnboxed) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read keywordsVisible ? VISIBLE : GONE
        keywordsVisibleViewVISIBLEViewGONE = ((keywordsVisibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // the empty hint needs keywordsVisible only when resultVisible is false
        if ((dirtyFlags & 0x200L) != 0) {
                // read safeUnbox(keywordsVisible)
                keywordsVisibleUnboxed = safeUnbox(keywordsVisible);
            if((dirtyFlags & 0x18L) != 0) {
                if(keywordsVisibleUnboxed) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // Example: with flags 0x2 and resultVisible false, bit 0x200 is set and keywordsVisible is
        // read in the block above; a true keywordsVisible gives VISIBLE for the hint. With
        // resultVisible true the hint is VISIBLE without keywordsVisible being read.
        if ((dirtyFlags & 0x1aL) != 0) {

                // read resultVisible ? true : keywordsVisible
        keywordsVisibleEmptyVisibility = ((resultVisibleUnboxed) ? (true) : (keywordsVisibleUnboxed));
            if((dirtyFlags & 0x1aL) != 0) {
                if(keywordsVisibleEmptyVisibility) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read (resultVisible ? true : keywordsVisible) ? VISIBLE : GONE
        keywordsVisibleEmptyVisibilityViewVISIBLEViewGONE = ((keywordsVisibleEmptyVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Runs only when clearVisible changed or on a full refresh, so the other setters leave
            // the clear button alone.
            this.clearButton.setVisibility(clearVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.tipText.setVisibility(historyVisibleViewVISIBLEViewGONE);
            this.dividerList.setVisibility(historyVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.sectionTitle.setVisibility(resultVisibleViewVISIBLEViewGONE);
            this.resultList.setVisibility(resultVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The history list follows keywordsVisible here, together with the empty title, not
            // historyVisible.
            this.emptyTitle.setVisibility(keywordsVisibleViewVISIBLEViewGONE);
            this.historyList.setVisibility(keywordsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Mask 0x1a covers both inputs of the hint's value, so a change to either
            // resultVisible or keywordsVisible refreshes it.
            this.emptyHint.setVisibility(keywordsVisibleEmptyVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clearVisible
        flag 1 (0x2L): resultVisible
        flag 2 (0x4L): historyVisible
        flag 3 (0x8L): keywordsVisible
        flag 4 (0x10L): null
        flag 5 (0x20L): clearVisible ? VISIBLE : GONE
        flag 6 (0x40L): clearVisible ? VISIBLE : GONE
        flag 7 (0x80L): historyVisible ? VISIBLE : GONE
        flag 8 (0x100L): historyVisible ? VISIBLE : GONE
        flag 9 (0x200L): resultVisible ? true : keywordsVisible
        flag 10 (0x400L): resultVisible ? true : keywordsVisible
        flag 11 (0x800L): keywordsVisible ? VISIBLE : GONE
        flag 12 (0x1000L): keywordsVisible ? VISIBLE : GONE
        flag 13 (0x2000L): resultVisible ? VISIBLE : GONE
        flag 14 (0x4000L): resultVisible ? VISIBLE : GONE
        flag 15 (0x8000L): (resultVisible ? true : keywordsVisible) ? VISIBLE : GONE
        flag 16 (0x10000L): (resultVisible ? true : keywordsVisible) ? VISIBLE : GONE
    flag mapping end*/
}
