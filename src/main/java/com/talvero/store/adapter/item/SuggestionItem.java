/*
 * Binds one suggestion row from the item and the adapter's extras map; the item is shown through
 * String.valueOf, so any object type can be listed.
 */
package com.talvero.store.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.talvero.store.R;

import java.util.Map;

import app.annotation.BindView;
import app.annotation.ContentView2;
import app.util.TextFormatter;
import holder.BaseItemAdapter;

/**
 * A completion row of the older search screen: the suggested keyword with the typed text
 * ("keyText" in the extras) marked in red.
 */
@ContentView2(R.layout.search_suggestion_item)
public class SuggestionItem extends BaseItemAdapter<Object> {
    @BindView
    TextView mSuggestion;

    @Override
    protected void bind(Context context, Object item, Map<Object, Object> extras, int position, int count) {
        // Null extras or no "keyText" entry leave the row unhighlighted; otherwise the typed
        // value's toString is the text searched for in the suggestion.
        Object typed = extras == null ? null : extras.get("keyText");
        mSuggestion.setText(typed == null ? String.valueOf(item)
                : TextFormatter.Helper.highlightText(String.valueOf(item), typed.toString(), Color.RED));
    }
}
