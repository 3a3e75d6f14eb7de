/*
 * No manager, no active network or no connection gives NONE; types beyond Wi-Fi and mobile give
 * OTHER.
 */
package luki.x.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import luki.x.XConfig;

/**
 * Stand-in for the luki.x network state helper, read from the ConnectivityManager of XConfig.sContext.
 */
public class NetStatusUtils {

    public enum NetType {
        NONE, WIFI, MOBILE, OTHER
    }

    public static boolean isNetworkConnected() {
        return getNetType() != NetType.NONE;
    }

    /** 当前网络类型, 未连接为 NONE */
    public static NetType getNetType() {
        ConnectivityManager cm = (ConnectivityManager) XConfig.sContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.MOBILE;
            default:
                return NetType.OTHER;
        }
    }
}
