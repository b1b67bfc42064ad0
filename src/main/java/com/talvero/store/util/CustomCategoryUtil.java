/*
 * Works on a product's lists of custom-option categories. copyCategories makes a deep copy of the
 * categories and their items for a picker to edit; applyMutex then updates the check and enable
 * flags in that list when an item is toggled. applyMutex changes items in place and expects the
 * list to be indexed as the picker shows it.
 */
package com.talvero.store.util;

import android.text.TextUtils;

import com.talvero.store.model.CustomCategory;
import com.talvero.store.model.CustomPropertyArrBean;

import java.util.ArrayList;

/**
 * Helpers for a product's custom options: categories of items (CustomCategory), where an item
 * may exclude others through customMutexIds, a comma-separated list of customIdentIds.
 */
public class CustomCategoryUtil {

    /**
     * Copies the categories and each of their items, so checking or disabling items in the copy
     * leaves the given list as it was. A null list gives an empty one.
     */
    public static ArrayList<CustomCategory> copyCategories(ArrayList<CustomCategory> categories) {
        // A fresh list is always returned, never the argument, so callers may add to it freely.
        ArrayList<CustomCategory> copies = new ArrayList<>();
        if (categories == null) {
            return copies;
        }
        for (CustomCategory category : categories) {
            CustomCategory copy = new CustomCategory();
            copy.setCategoryName(category.getCategoryName());
            copy.setCustomCategoryId(category.getCustomCategoryId());
            ArrayList<CustomPropertyArrBean> items = new ArrayList<>();
            // A category with a null item list gets an empty list in the copy, so later loops over
            // the copy need no null checks.
            if (category.getCategory() != null) {
                for (CustomPropertyArrBean item : category.getCategory()) {
                    CustomPropertyArrBean itemCopy = new CustomPropertyArrBean();
                    itemCopy.setCategoryName(item.getCategoryName());
                    itemCopy.setCustomCategory(item.getCustomCategory());
                    itemCopy.setCustomCategoryId(item.getCustomCategoryId());
                    itemCopy.setCustomIdentId(item.getCustomIdentId());
                    itemCopy.setCustomName(item.getCustomName());
                    itemCopy.setPrice(item.getPrice());
                    itemCopy.setIndex(item.getIndex());
                    // The mutex string is carried over too, so applyMutex works on the copy
                    // exactly as on the original.
                    itemCopy.setCustomMutexIds(item.getCustomMutexIds());
                    itemCopy.setCheck(item.isCheck());
                    itemCopy.setEnable(item.isEnable());
                    items.add(itemCopy);
                }
            }
            copy.setCategory(items);
            copies.add(copy);
        }
        return copies;
    }

    /**
     * Applies the mutex rule of item j of category i: when it is checked, every item of the other
     * categories whose customIdentId is in its customMutexIds is disabled and unchecked; when it
     * is unchecked, those items are enabled again. For example, an item with "1002,1005" checked
     * disables items 1002 and 1005.
     */
    public static void applyMutex(int categoryIndex, int itemIndex, boolean checked, ArrayList<CustomCategory> categories) {
        // Both indexes must be in range and the category's item list non-null, or this throws
        // before anything changes.
        CustomPropertyArrBean item = categories.get(categoryIndex).getCategory().get(itemIndex);
        // A null or empty mutex list leaves every item as it is.
        if (TextUtils.isEmpty(item.getCustomMutexIds())) {
            return;
        }
        ArrayList<String> mutexIds = new ArrayList<>();
        // Splitting and trimming turns "1002, 1005" into "1002" and "1005", so spaces around the
        // commas do not stop a match.
        for (String id : item.getCustomMutexIds().split(",")) {
            mutexIds.add(id.trim());
        }
        for (int i = 0; i < categories.size(); i++) {
            // Items in the toggled item's own category are never changed, even if their ids appear
            // in its mutex list.
            if (i == categoryIndex) {
                continue;
            }
            for (CustomPropertyArrBean other : categories.get(i).getCategory()) {
                // The id is compared as text, so customIdentId 1005 becomes "1005" and matches the
                // list entry "1005".
                if (mutexIds.contains(String.valueOf(other.getCustomIdentId()))) {
                    other.setEnable(!checked);
                    if (checked) {
                        // Disabling also clears the check; enabling again does not restore it, so
                        // a re-enabled item starts unchecked.
                        other.setCheck(false);
                    }
                }
            }
        }
    }
}
