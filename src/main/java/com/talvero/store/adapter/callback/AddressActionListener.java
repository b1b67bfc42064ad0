/*
 * Single-method contract: the implementer switches on action and casts data to whichever address
 * bean type the row held.
 */
package com.talvero.store.adapter.callback;

/**
 * Row actions of the address book list. action 0 edits the address, 1 asks to delete it; data is
 * the row's ShippingAddressBean or BillingAddressBean.
 */
public interface AddressActionListener {
    void onAddressAction(int action, Object data);
}
