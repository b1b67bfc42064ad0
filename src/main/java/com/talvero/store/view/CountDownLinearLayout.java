/*
 * Shows a countdown to an end time given in epoch seconds. start2 builds a TickTimer that calls
 * updateTime once a second. updateTime shows either a days-left label or zero-padded hours,
 * minutes and seconds. Each digit view's tag caches the last value drawn, and start2 clears those
 * tags so a new end time redraws everything. When the timer finishes, the view hides itself and
 * calls the listener, while a separate AnimatorSet flips the view about its Y axis and restarts
 * itself after each run.
 */
package com.talvero.store.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Countdown view: shows the days left, or hours, minutes and seconds on the last day.
 */
public class CountDownLinearLayout extends LinearLayout {

	private TickTimer timer;
	private LinearLayout timeLayout;
	private TextView hoursView, minuteView, secondsView,dayView;
	private  OnTimeDownListener  listener;
	private AnimatorSet animatorSet;

	private void updateTime(long totalsecond) {
		// Whole days left: 90061 s / 3600 / 24 gives 1, which switches to the days label; below
		// 86400 s it is 0 and the clock digits show instead.
		int diffDay = (int) (totalsecond / 3600 / 24);

		if (diffDay > 0) {
			dayView.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			// The tag holds the last day count drawn, so the text is only rewritten when the count
			// falls.
			if (dayView.getTag() == null
					|| diffDay < (Integer) dayView.getTag()) {
				dayView.setTag(diffDay);
				dayView.setText(getContext().getString(R.string.DAYS_LEFT, String.valueOf(diffDay)));
			}
			
			return;
		} else {
			dayView.setVisibility(View.GONE);
			timeLayout.setVisibility(View.VISIBLE);
		}
		// Example: 3725 s gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 5 seconds, shown as
		// 01:02:05.
		int diffHour = (int) (totalsecond / 3600);
		int diffMinute = (int) (totalsecond - diffHour * 3600) / 60;
		int diffSecond = (int) (totalsecond - diffHour * 3600 - diffMinute * 60);

		String hourStr = diffHour < 10 ? "0" + diffHour : diffHour + "";
		String minuteStr = diffMinute < 10 ? "0" + diffMinute : "" + diffMinute;
		String secondStr = diffSecond < 10 ? "0" + diffSecond : "" + diffSecond;

		// hours are only redrawn when they decrease, and minutes when they change
		if (hoursView.getTag() == null || diffHour < (Integer) hoursView.getTag()) {
			hoursView.setTag(diffHour);
			hoursView.setText(hourStr);
		}

		// Minutes wrap from 00 back to 59 each hour, so any change redraws them rather than only a
		// decrease.
		if (minuteView.getTag() == null
				|| diffMinute != (Integer) minuteView.getTag()) {
			minuteView.setTag(diffMinute);
			minuteView.setText(minuteStr);

		}
		secondsView.setText(secondStr);

	}

	public CountDownLinearLayout(Context context, AttributeSet attr) {
		super(context, attr);
		View view = LayoutInflater.from(context).inflate(R.layout.count_down_linearlayout, null);
		// -2 is the WRAP_CONTENT value, used here for both width and height.
		addView(view, -2, -2);
		initViews(context);

	}

	private void initViews(Context context) {

		timeLayout = (LinearLayout) findViewById(R.id.mTimeLay);
		hoursView = (TextView) findViewById(R.id.hoursText);
		minuteView = (TextView) findViewById(R.id.minuteText);
		secondsView = (TextView) findViewById(R.id.secondsText);
		dayView = (TextView) findViewById(R.id.mDayTime);
		animatorSet = new AnimatorSet();
		// Rotates to 90 degrees, edge-on, and back to 0. The single repeat plays this twice, each
		// run taking the 1000 ms set on the set below.
		ValueAnimator rotation = ObjectAnimator.ofFloat(
				this, "rotationY", 0.0F, 90.0F, 0);
		rotation.setRepeatCount(1);
		animatorSet.play(rotation);
		animatorSet.setDuration(1000);		
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Restarting from onAnimationEnd repeats the flip after a 3 s pause each time it
				// ends.
				animatorSet.setStartDelay(3000);
				animatorSet.start();
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});


	}

	/**
	 * Stops any running timer and sets the clock digits to 00; the cached tags are left as they
	 * are.
	 */
	public void reset() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		hoursView.setText("00");
		minuteView.setText("00");
		secondsView.setText("00");
	}

	public void start2(long start, long second) {
		setVisibility(View.VISIBLE);
		// second is an end time in epoch seconds, and delay is the whole seconds remaining from
		// now.
		long delay = second - System.currentTimeMillis() / 1000;

		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (timer == null) {
				// Counts down delay seconds, ticking every 1000 ms.
				timer = new TickTimer(delay * 1000, 1000);
				timer.start();
			}
			// Days and hours are only redrawn when they fall, so their tags are cleared here.
			// Otherwise a new end time later than the last one would leave the old digits showing.
			dayView.setTag(null);
			this.hoursView.setTag(null);
			minuteView.setTag(null);
			// Draws the starting value at once instead of waiting for the first tick.
			updateTime(delay);

		} catch (Exception e) {

		}
	}

	public void setonTimeDownListener(OnTimeDownListener listener) {
		this.listener = listener;
	}

	private class TickTimer extends CountDownTimer {

		public TickTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {
			// At zero the countdown hides itself before notifying the listener.
			setVisibility(View.GONE);
			if (listener != null) {
				listener.onTimeDown();
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, rounded down.
			updateTime(millisUntilFinished / 1000);

		}

	}
}
