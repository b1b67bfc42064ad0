/*
 * Single-method listener whose implementer receives the whole chosen OrderInfoBean rather than an
 * id.
 */
package callback;

import com.talvero.store.model.OrderInfoBean;

/**
 * An order picked from the find-order results.
 */
public interface FindOrderCallback {

    void onOrderSelected(OrderInfoBean order);
}
