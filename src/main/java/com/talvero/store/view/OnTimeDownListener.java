package com.talvero.store.view;

/**
 * 倒计时结束监听(CountDownLinearLayout)
 */
public interface OnTimeDownListener {

    /** 倒计时走完时调用 */
    void onTimeDown();
}
