/*
 * Reports an action type and the row position it applies to.
 */
package listener;

/**
 * Actions on a product row of an order (type 0 or 1).
 */
public interface OnOrderActionListener {

    void onOrderAction(int type, int position);
}
