/*
 * Stand-in for Alerter's hide listener (com.tapadoo.android:alerter, not served by any registry):
 * told when the banner goes, by timeout, swipe or hide().
 */
package com.tapadoo.alerter;

public interface OnHideAlertListener {
    void onHide();
}
