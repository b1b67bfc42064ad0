/*
 * FlowLayout holding CustomReviewCheckLay items created by setItems; viewList keeps them in index
 * order and is what getItem, setItemChecked, setItemText and the click listeners use for
 * positions. Each item's click listener applies the single-choice rule to indices at or above
 * singleChoiceStart and then reports the item's new state. Changes made through setItemChecked and
 * clearChecked never reach the listener, and setItemChecked does not uncheck the others of the
 * single-choice range.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of checkable items (CustomReviewCheckLay) over as many lines as they need, one per text
 * of setItems. A tap toggles the item and tells the listener its index and new state; items from
 * setSingleChoiceStart on are a single choice among themselves (checking one unchecks the others
 * of that range), the items before it check on their own.
 */
public class MultiLineRadioGroup extends FlowLayout {

    public interface OnCheckChangedListener {
        void onCheckChanged(MultiLineRadioGroup group, int position, boolean isChecked);
    }

    /**
     * Typed as View but filled only by setItems with CustomReviewCheckLay, which is why the casts
     * in getItem and clearChecked hold.
     */
    private final List<View> viewList = new ArrayList<>();
    private OnCheckChangedListener onCheckChangedListener;
    /** -1: no single-choice range. */
    private int singleChoiceStart = -1;

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.onCheckChangedListener = listener;
    }

    /** Replaces the items with one unchecked item per text. */
    public void setItems(List<String> texts) {
        removeAllViews();
        viewList.clear();
        // 4 dp on each side of every item: at density 2.0 that is 8 px, so neighbours are 16 px
        // apart.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.size(); i++) {
            final CustomReviewCheckLay item = new CustomReviewCheckLay(getContext(), null);
            item.setText(texts.get(i));
            // Final copy of the index for the click listener, which runs long after the loop.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item toggled itself in performClick before this runs.
                    if (item.isChecked() && singleChoiceStart >= 0 && position >= singleChoiceStart) {
                        // singleChoiceStart is read at click time, so it may be set after
                        // setItems. With start 2 and five items, checking item 3 unchecks items 2
                        // and 4 and leaves 0 and 1 alone; unchecking an item skips this loop, so
                        // the whole range can end up empty.
                        for (int j = singleChoiceStart; j < viewList.size(); j++) {
                            if (j != position) {
                                // The other items are unchecked directly, so the listener hears
                                // only about the tapped item.
                                getItem(j).setChecked(false);
                            }
                        }
                    }
                    if (onCheckChangedListener != null) {
                        onCheckChangedListener.onCheckChanged(MultiLineRadioGroup.this, position, item.isChecked());
                    }
                }
            });
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(item, params);
            viewList.add(item);
        }
    }

    public void setSingleChoiceStart(int start) {
        // A negative start turns the single-choice range off; a start past the last index leaves
        // no item in it.
        this.singleChoiceStart = start;
    }

    /** Checks the item at position; the listener is not told. */
    public void setItemChecked(int position) {
        if (position >= 0 && position < viewList.size()) {
            getItem(position).setChecked(true);
        }
    }

    public void clearChecked() {
        for (View view : viewList) {
            ((CustomReviewCheckLay) view).setChecked(false);
        }
    }

    public CustomReviewCheckLay getItem(int position) {
        // Throws for a position outside the list, unlike setItemChecked and setItemText, which
        // ignore it.
        return (CustomReviewCheckLay) viewList.get(position);
    }

    public List<View> getViewList() {
        // Returns the live list, so changes made to it change what every position refers to.
        return viewList;
    }

    public void setItemText(int position, String text) {
        if (position >= 0 && position < viewList.size()) {
            getItem(position).setText(text);
        }
    }
}
