/*
 * Singleton over one private preferences file, built from the application context on the first
 * getInstance. get picks the typed read from the default's type, and put picks the typed write
 * from the value's type, saving asynchronously with apply.
 */
package cn.galdeRex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galdeRex.app.StoneApp;

/**
 * SharedPreferences 读写工具（String / Integer）
 */
public class SharedPreferencesUtil {

    private static final String PREFS = "galdeRex_prefs";
    private static SharedPreferencesUtil sInstance;

    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil(StoneApp.getApp());
        }
        return sInstance;
    }

    /** 按默认值的类型读取 */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value;
        // The default decides the stored type: get(key, 0) reads an int, while a String or null
        // default reads a string.
        if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else {
            value = sp.getString(key, (String) def);
        }
        return (T) value;
    }

    /** 按值的类型保存 */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Values that are not Integer are saved as their toString text; null saves null.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
