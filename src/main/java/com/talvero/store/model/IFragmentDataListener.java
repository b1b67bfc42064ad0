/*
 * Declares four callbacks that take no arguments; an implementer must provide all four.
 */
package com.talvero.store.model;

public interface IFragmentDataListener {
    void transferAllMessage();
    void transferPaymentMessage();
    void transferArrivalMessage();
    void transferCommentMessage();
}
