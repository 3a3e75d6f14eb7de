/*
 * Reacts to push broadcasts: each intent is logged with its extras, custom messages become a local
 * notification, opened notifications run or route their action, and a connection that comes up
 * posts an event on the default bus. Both message paths go through preNofity, which parses the
 * push extra JSON into an ActionTools bean and wraps it in an intent to the main activity. Other
 * actions are only logged. Any exception during handling is caught and nothing more is done.
 */
package cn.galdeRex.app.receiver;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.galdeRex.app.CommonActivity;
import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.extra.ActionTools;
import cn.galdeRex.app.ui.MainActivity;
import cn.galdeRex.app.utils.NotificationHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import luki.x.base.XLog;

import org.simple.eventbus.EventBus;

public class MyJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private static final int TYPE_NOTIFY = 1;
	private static final int TYPE_MESSAGE = 2;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			XLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				XLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				XLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

				preNofity(context, bundle, TYPE_MESSAGE);

			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				XLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				XLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				XLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
				preNofity(context, bundle, TYPE_NOTIFY);
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				XLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				if (connected) {

					// The event "001" is posted with the tag "connect_success", so only
					// subscribers registered for that tag receive it.
					EventBus.getDefault().post("001", "connect_success");
				}

			} else if (!JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				XLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
		}
	}

	private void preNofity(Context context, Bundle bundle, int type) {
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// The bean comes straight from the push extra JSON with no fallback action, unlike
		// ActionTools.toAction, so its action is whatever the payload holds.
		ActionTools bean = new Gson().fromJson(extra, new TypeToken<ActionTools>() {
		}.getType());
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("_DATA", bean);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and FLAG_UPDATE_CURRENT make every call share one pending intent for the
		// main activity, so each new notification's extras replace those of earlier ones.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		String title = bean.title;
		String text = bean.text;
		String ticker = bean.content;

		if (pIntent != null) {
			// When a notification is opened, a top CommonActivity runs the action in place. A top
			// main activity is brought to the front with the bean. Any other top screen gets a
			// new-task launch carrying the bean.
			if (type == TYPE_NOTIFY) {
				Activity top = StoneApp.getActivityTop();
				if (top instanceof CommonActivity) {
					bean.doAction();
				} else if (top instanceof MainActivity) {
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					context.startActivity(intent);
				} else {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} else if (type == TYPE_MESSAGE) {
				NotificationHelper.notify(context, title, text, ticker, pIntent);
			}
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder stringBuilder = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id and the connection flag are read with their own types; every
			// other key is read as a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				stringBuilder.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				stringBuilder.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}

			else {
				stringBuilder.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return stringBuilder.toString();
	}

}
