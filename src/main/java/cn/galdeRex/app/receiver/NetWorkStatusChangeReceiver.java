/*
 * Reports connectivity changes to a listener given at construction. Each broadcast reads the
 * active network, then calls none when there is no connection or net with a type code. The only
 * constructor takes the listener, so the receiver has to be created and registered from code.
 */
package cn.galdeRex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络改变广播接收器
 */
public class NetWorkStatusChangeReceiver extends BroadcastReceiver {
	/**
	 * 没有网络
	 */
	public final static int TYPE_NO_NETWORK = 0;
	/**
	 * wifi网络
	 */
	public final static int TYPE_WIFI = 1;
	/**
	 * 手机网络
	 */
	public final static int TYPE_MOBILE = 2;

	private NetWorkListener listener;

	public NetWorkStatusChangeReceiver(NetWorkListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		int type = getNetWorkStatus(context);
		switch (type) {
			case TYPE_MOBILE:
			case TYPE_WIFI:
				listener.net(type);
				break;
			case TYPE_NO_NETWORK:
				listener.none();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取网络类型
	 *
	 * @param context Context
	 */
	private int getNetWorkStatus(Context context) {
		// A missing or unconnected network stays 0; a connected network maps to 2 for mobile and 1
		// for anything else.
		int netType = TYPE_NO_NETWORK;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			int nType = ni.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				// 手机网络
				netType = TYPE_MOBILE;
			} else {
				// WIFI及以太网、VPN等其他网络
				netType = TYPE_WIFI;
			}
		}
		return netType;
	}

	public interface NetWorkListener {
		void none();

		void net(int status);
	}
}
