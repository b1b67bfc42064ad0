/*
 * Only the index is passed; the implementer reads the case from its own list.
 */
package com.talvero.store.adapter.callback;

/**
 * The delete action of a row of a case list was tapped; position is the row's index in the list.
 */
public interface CaseDeleteListener {

    void deleteCase(int position);
}
