/*
 * Detects a burst of taps on a view, keeping the count in a view tag keyed by a layout id. Each
 * tap must come within 500 ms of the previous one; the eleventh calls onBack and resets the count.
 */
package cn.galdeRex.app.utils;

import android.view.View;

import cn.galdeRex.app.R;

public final class OnDebugClick implements View.OnClickListener {

	private final View v;

	private final OnDebugBackListener onBackListener;

	private final int key = R.layout.fragment_main;

	private final Runnable action = new Runnable() {

		public void run() {
			v.setTag(key, 0);
		}
	};

	public OnDebugClick(View v,
			OnDebugBackListener onBackListener) {
		v.setTag(key, 0);
		this.v = v;
		this.onBackListener = onBackListener;
	}

	public void onClick(View v) {
		// Cancelling and reposting the reset means a 500 ms pause returns the count to zero.
		v.removeCallbacks(action);
		// 设置连续点击间隔
		v.postDelayed(action, 500);
		v.setTag(key, (Integer) v.getTag(key) + 1);
		if ((Integer) v.getTag(key) > 10) {
			v.removeCallbacks(action);
			v.setTag(key, 0);
			if (onBackListener != null) {
				onBackListener.onBack();
			}
		}
	}

	public interface OnDebugBackListener {
		void onBack();
	}
}
