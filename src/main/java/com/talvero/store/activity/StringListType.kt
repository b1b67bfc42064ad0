/*
 * Gives Gson the full List<String> type for reading the stored search-history JSON.
 */
package com.talvero.store.activity

import com.google.gson.reflect.TypeToken

class StringListType: TypeToken<List<String>>() {
}
