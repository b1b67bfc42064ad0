/*
 * Two ints only: the meaning of each tapped part is agreed through type codes between adapter and
 * screen.
 */
package com.talvero.store.adapter.callback;

/**
 * A row of a list was tapped: type tells which part of the row (1 the product itself, which opens
 * its detail), pos the row's index in the list.
 */
public interface OnItemClickListener {

    void onItemClick(int type, int pos);
}
