/*
 * Reads the device's ANDROID_ID from the secure system settings through the given context's
 * content resolver.
 */
package cn.galdeRex.app.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 应用/设备信息工具
 */
public class AppUtil {

    /** 设备的 ANDROID_ID */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
