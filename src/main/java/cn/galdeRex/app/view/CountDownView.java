/*
 * Shows in a TextView the time left until an ICountDown's start time, ticking once a second. A
 * CountDownTimeTask, once executed, schedules a daemon Timer whose ticks post messages to one
 * static Handler. Message 0 adds 1000 ms to the object's server time, message 1 asks every
 * registered callback to redraw, and message 2 signals the end. startCountDown registers such a
 * callback, which recomputes start minus server time. It then either shows the result through the
 * TextFormatter or, at zero or below, cancels the task, hides the view and reports to the
 * OnCountDownListener.
 */
package cn.galdeRex.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.galdeRex.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import luki.x.base.AsyncTask;

/** 倒计时格式化时间 */
public class CountDownView extends TextView {

	/** 倒计时管理 */
	private CountDownTimeTask countDownTimeTask;

	/** 时间格式化 */
	private TextFormatter mTextFormatter = new TextFormatter() {

		@Override
		public CharSequence textFormat(long timeGap) {
			// Receives the remaining gap in milliseconds; a formatter passed to setTextFormatter
			// replaces this one.
			return DateUtils.getShortTime(timeGap);
		}

	};

	/** 倒计时结束后是否隐藏 */
	private boolean onFinishDismiss = true;

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownView(Context context) {
		this(context, null);
	}

	/** 开始倒计时 */
	public void startCountDown(CountDownTimeTask countDownTimeTask) {
		startCountDown(countDownTimeTask, true);
	}

	/** 开始倒计时 */
	public void startCountDown(CountDownTimeTask countDownTimeTask,
			boolean onFinishDismiss) {
		// A null task only clears the view, and the clearing follows the dismiss flag of the
		// previous start, because the flag is not updated on this path.
		if (countDownTimeTask == null) {
			clear();
		} else {
			this.countDownTimeTask = countDownTimeTask;
			this.onFinishDismiss = onFinishDismiss;
			// Appends to the task's list, so one task can drive several views.
			countDownTimeTask.addCallBackListener(new CountDownCallBack() {
				@Override
				public void onBack(boolean isEnd) {
					setTextFormat();
				}
			});
			// The view is shown at once, but text appears only after the first tick, one second
			// later.
			setVisibility(VISIBLE);
		}
	}

	/** 清空时间 */
	public void clear() {
		// With dismissal off, clear does nothing, so the last text stays visible.
		if (onFinishDismiss) {
			setText("");
			setVisibility(GONE);
		}
	}

	/** 格式化时间显示 */
	private void setTextFormat() {
		// countDown is set only inside doInBackground, so until the task runs this returns without
		// touching the text.
		if (countDownTimeTask != null && countDownTimeTask.countDown != null) {
			// Example: start 10000 and server 7000 give 3000 ms left; each tick first adds 1000 to
			// the server time, then redraws.
			long deltime = countDownTimeTask.countDown.getStartTime()
					- countDownTimeTask.countDown.getServerTime();
			if (deltime <= 0) {
				// Cancelling makes the Timer stop at its next tick; the message 2 posted next
				// marks each callback not yet ended as ended before calling it.
				countDownTimeTask.cancel(true);
				// 通知所有回调倒计时已结束
				CountDownTimeTask.handler.obtainMessage(2, countDownTimeTask)
						.sendToTarget();
				clear();
				// 倒计时结束
				countDownFinish();
			} else {
				CharSequence text = mTextFormatter.textFormat(deltime);
				setText(text);
			}
		}
	}

	/** 设置文本格式 */
	public void setTextFormatter(TextFormatter textFormatter) {
		mTextFormatter = textFormatter;
	}

	private void countDownFinish() {
		if (mOnCountDownListener != null) {
			mOnCountDownListener.onCountDownFinish(this);
		}
	}

	private OnCountDownListener mOnCountDownListener;

	/** 设置倒计时结束监听 */
	public void setOnCountDownListener(OnCountDownListener l) {
		mOnCountDownListener = l;
	}

	/** 格式化文本接口 */
	public interface TextFormatter {
		CharSequence textFormat(long timeGap);
	}

	/** 倒计时接口 */
	public interface ICountDown {

		/** 获取开始时间(毫秒) */
		long getStartTime();

		/** 获取服务器时间(毫秒) */
		long getServerTime();

		/** 更新服务器时间(毫秒) */
		void setServerTime(long serverTime);
	}

	/** 回调接口 */
	public interface CountDownCallBack {
		void onBack(boolean isEnd);
	}

	/** 每秒刷新传入对象的服务器时间，并通过handler通知回调（1:计时中，2:结束） */
	public static class CountDownTimeTask extends
			AsyncTask<ICountDown, Void, Void> {

		private List<CountDownCallBack> mCallBacks = new ArrayList<CountDownCallBack>();

		/**
		 * Parallel to mCallBacks: true once that callback has been told the countdown ended.
		 */
		private List<Boolean> mHasCallBack = new ArrayList<Boolean>();

		public void addCallBackListener(CountDownCallBack cb) {
			mCallBacks.add(cb);
			mHasCallBack.add(false);
		}

		/**
		 * Created statically with no Looper argument, so it is bound to the Looper of the thread
		 * that first initializes this class, and every task's messages are handled there.
		 */
		private static final Handler handler = new Handler() {
			public synchronized void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					try {
						ICountDown iCountDown = (ICountDown) msg.obj;
						// Advances the shared clock; an exception from the getter or setter is
						// only printed.
						iCountDown.setServerTime(iCountDown.getServerTime()
								+ 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
					// 计时中或结束时通知回调
				case 1:
				case 2:
					List<CountDownCallBack> mCallBacks = ((CountDownTimeTask) msg.obj).mCallBacks;
					List<Boolean> mHasCallBack = ((CountDownTimeTask) msg.obj).mHasCallBack;
					for (int i = 0; i < mCallBacks.size(); i++) {
						if (mCallBacks.get(i) != null
								&& !mHasCallBack.get(i)) {
							// For message 1 the flag stays false; for message 2 it becomes true
							// before onBack, so this loop passes the end to each callback at most
							// once.
							mHasCallBack.set(i, msg.what==2);
							mCallBacks.get(i).onBack(msg.what==2);
						}
					}
					break;
				}
			}
		};

		private ICountDown countDown;

		/**
		 * A daemon timer, so its thread does not keep the process alive; it is cancelled from
		 * inside a tick.
		 */
		private Timer timer = new Timer(true);

		@Override
		public CountDownTimeTask execute(ICountDown... params) {
			return (CountDownTimeTask) executeOnExecutor(THREAD_POOL_EXECUTOR,
					params);
		}

		@Override
		protected Void doInBackground(ICountDown... params) {
			// Only the first object is used.
			countDown = params[0];
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					// cancel(true) on the task does not stop the Timer by itself; the next tick
					// sees the cancelled state and shuts it down.
					if (isCancelled()) {
						timer.cancel();
						return;
					}
					// 时间没到
					if (countDown.getStartTime() >= countDown.getServerTime()) {
						handler.obtainMessage(0, countDown).sendToTarget();
						handler.obtainMessage(1, CountDownTimeTask.this)
								.sendToTarget();
						// 时间到
					} else {
						// 发送结束消息
						handler.obtainMessage(2, CountDownTimeTask.this)
								.sendToTarget();
						CountDownTimeTask.this.cancel(true);
					}
				}
			}, 1000, 1000);
			// Returns at once; the ticking continues on the Timer thread after the background step
			// has finished.
			return null;
		}

	}

	/** 倒计时结束监听 */
	public interface OnCountDownListener {
		void onCountDownFinish(CountDownView view);
	}
}
