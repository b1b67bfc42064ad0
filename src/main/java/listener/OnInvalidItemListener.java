/*
 * Asks the host to delete the bag item at a position.
 */
package listener;

/**
 * Deletes an item of the bag that can no longer be bought.
 */
public interface OnInvalidItemListener {

    void onDeleteInvalid(int position);
}
