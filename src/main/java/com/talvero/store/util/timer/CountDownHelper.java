/*
 * Wraps one CountDownTimer built in the constructor; its onFinish reads the listener at finish
 * time, so setListener may be called before or after start. The same timer is reused by every
 * start and cancel.
 */
package com.talvero.store.util.timer;

import android.os.CountDownTimer;

/**
 * Waits millisInFuture (ticking every countDownInterval) and then calls its listener on the main
 * thread. start() restarts a running wait; cancel() drops it, so the listener is not called.
 */
public class CountDownHelper {

	private final CountDownTimer timer;
	private CountDownListener listener;

	public CountDownHelper(int millisInFuture, int countDownInterval) {
		timer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				if (listener != null) {
					listener.show();
				}
			}
		};
	}

	public void setListener(CountDownListener listener) {
		this.listener = listener;
	}

	public void start() {
		// Cancelling first drops a running wait, so every start counts again from the full
		// millisInFuture.
		timer.cancel();
		timer.start();
	}

	public void cancel() {
		timer.cancel();
	}
}
