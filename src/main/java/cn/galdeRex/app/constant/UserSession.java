/*
 * Static accessors that read and write the signed-in user's token, id, phone, name and avatar in
 * one private preferences file. Every call fetches the preferences through StoneApp.getApp, so
 * none of them can be used before the application's onCreate has run. Writes use apply, so later
 * reads in the same process see them at once while the disk write finishes in the background.
 */
package cn.galdeRex.app.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.galdeRex.app.StoneApp;

/**
 * 登录用户的会话信息，保存在 SharedPreferences 中
 */
public class UserSession {

    private static final String PREFS = "user_session";
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String USER_PHONE = "user_phone";
    private static final String NAME = "user_name";
    private static final String AVATAR = "user_avatar";

    /**
     * Looked up on every call rather than cached; the system returns the same instance for the
     * same file name.
     */
    private static SharedPreferences sp() {
        return StoneApp.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 持有非空 token 即为已登录 */
    public static boolean isLogin() {
        // Checks for emptiness, which covers both a missing key (default "") and a stored null.
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return sp().getString(TOKEN, "");
    }

    public static void setToken(String token) {
        // Storing a null token or an empty one makes isLogin return false.
        sp().edit().putString(TOKEN, token).apply();
    }

    public static int getUserId() {
        // Returns 0 when no id is stored.
        return sp().getInt(USER_ID, 0);
    }

    public static void setUserId(int userId) {
        sp().edit().putInt(USER_ID, userId).apply();
    }

    public static String getUserPhone() {
        return sp().getString(USER_PHONE, "");
    }

    public static void setUserPhone(String phone) {
        sp().edit().putString(USER_PHONE, phone).apply();
    }

    public static String getName() {
        return sp().getString(NAME, "");
    }

    public static void setName(String name) {
        sp().edit().putString(NAME, name).apply();
    }

    public static String getUserAvatar() {
        return sp().getString(AVATAR, "");
    }

    public static void setAvatar(String avatar) {
        sp().edit().putString(AVATAR, avatar).apply();
    }

    /** 退出登录，清空会话 */
    public static void logout() {
        // Clears every key in this file, not just the token.
        sp().edit().clear().apply();
    }
}
