/*
 * Logs at error level under the tag DG_Log; a null message is logged as "null".
 */
package cn.galdeRex.app.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DG_Log {

    private static final String TAG = "DG_Log";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
