/*
 * Reports an action code together with the order it applies to.
 */
package listener;

import com.talvero.store.model.OrderInfoBean;

/**
 * Buttons of an order in the order list.
 */
public interface OnOrderOperateListener {

    void onOrderAction(int action, OrderInfoBean order);
}
