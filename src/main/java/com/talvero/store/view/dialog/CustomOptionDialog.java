/*
 * The constructor builds the view once: a title, a scrolling list and a confirm button.
 * setCategories takes a copy, fills the list through bindItems and opens the dialog; each check
 * change writes to that copy, applies the exclusions and rebuilds the list. confirm sums the
 * copy's enabled, checked items and hands the copy on.
 */
package com.talvero.store.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.callback.CustomOptionsCallback;
import com.talvero.store.model.CustomCategory;
import com.talvero.store.model.CustomPropertyArrBean;
import com.talvero.store.util.CustomCategoryUtil;

import java.util.ArrayList;

/**
 * The custom options of the older SKU picker: each category with its items, each item a check box
 * with its price. Checking an item disables the items of other categories it excludes
 * (customMutexIds). Confirming hands the callback the categories, the total price of the checked
 * items and their ids, comma separated. The dialog works on a copy, so nothing changes until
 * confirmed.
 */
public class CustomOptionDialog extends PopupDialog {

    private CustomOptionsCallback callback;
    /** Index of the custom-options tag among the picker's option tags. */
    private int position;
    /**
     * The list is empty until setCategories runs, so confirming before then gives no items, a
     * total of 0 and an empty id string.
     */
    private ArrayList<CustomCategory> categories = new ArrayList<>();
    private final LinearLayout list;

    public CustomOptionDialog(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.CUSTOM_OPTIONS);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // A height of 0 with weight 1 gives the scroll view whatever space the title and button
        // leave, so the button stays on screen however many items there are.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button confirm = new Button(context);
        confirm.setText(R.string.PRODUCT_BOTTOM_BUTTON_OK);
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm);
        setContentView(root);
    }

    public void setCallback(CustomOptionsCallback callback) {
        this.callback = callback;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Shows the categories, with the items checked before still checked. */
    public void setCategories(ArrayList<CustomCategory> categories) {
        this.categories = CustomCategoryUtil.copyCategories(categories);
        bindItems();
        // Calling this is what opens the dialog.
        show();
    }

    private void bindItems() {
        // The list is built from scratch each time, so every box shows its item's current check
        // and enable state.
        list.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            CustomCategory category = categories.get(i);
            TextView name = new TextView(getContext());
            name.setText(category.getCategoryName());
            name.setTypeface(Typeface.DEFAULT_BOLD);
            list.addView(name);
            for (int j = 0; j < category.getCategory().size(); j++) {
                // These final copies of the loop indexes give the listener the tapped item's place
                // for the exclusion rules.
                final int categoryIndex = i;
                final int itemIndex = j;
                CustomPropertyArrBean item = category.getCategory().get(j);
                CheckBox box = new CheckBox(getContext());
                box.setText(item.getCustomName() + " (+" + MyApplication.getInstance().formatPrice(item.getPrice()) + ")");
                // State is set before the listener is attached, so filling the list never fires it
                // and one rebuild cannot trigger another.
                box.setChecked(item.isCheck());
                box.setEnabled(item.isEnable());
                box.setOnCheckedChangeListener((button, checked) -> {
                    item.setCheck(checked);
                    // The rebuild is posted, so it runs after this callback returns and the tapped
                    // box is not removed while it is still dispatching its change.
                    CustomCategoryUtil.applyMutex(categoryIndex, itemIndex, checked, categories);
                    // Items of other categories may have been disabled or enabled.
                    list.post(this::bindItems);
                });
                list.addView(box);
            }
        }
    }

    private void confirm() {
        double total = 0;
        StringBuilder ids = new StringBuilder();
        for (CustomCategory category : categories) {
            for (CustomPropertyArrBean item : category.getCategory()) {
                // A checked but disabled item counts for nothing. Example: checked items priced
                // 2.5 and 1.0 with ids 7 and 9 give a total of 3.5 and "7,9".
                if (item.isEnable() && item.isCheck()) {
                    total += item.getPrice();
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(item.getCustomIdentId());
                }
            }
        }
        // The dialog closes before the callback runs, and the callback gets the dialog's list, the
        // sum and the ids.
        dismiss();
        if (callback != null) {
            callback.onCustomOptionsChanged(categories, total, ids.toString());
        }
    }
}
