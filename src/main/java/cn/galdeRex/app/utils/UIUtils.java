/*
 * UI helpers: screen width, toasts that may be requested from any thread, a foreground check and
 * keyboard hiding. Both toast methods ignore empty text and build the toast inside runOnUi, which
 * uses a main-looper handler so the toast is always shown on the main thread with the application
 * context from StoneApp.
 */
package cn.galdeRex.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.galdeRex.app.StoneApp;

import java.util.List;

/**
 * 界面相关工具
 */
public class UIUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 屏幕宽度(px) */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 显示 Toast，可在任意线程调用 */
    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StoneApp.getApp(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 屏幕中间显示的自定义 Toast */
    public static void showCustom(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Context context = StoneApp.getApp();
                // 12 dp in pixels: at density 2.0 this is 24 px on each side.
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                TextView tv = new TextView(context);
                tv.setText(msg);
                tv.setTextColor(0xFFFFFFFF);
                tv.setBackgroundColor(0xCC333333);
                tv.setPadding(pad, pad, pad, pad);
                Toast toast = new Toast(context);
                toast.setView(tv);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnUi(Runnable r) {
        // On the main thread the work runs at once, before the caller continues; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    /** 应用是否在前台 */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // Only the process named like the package counts, and the first match decides the
            // result; other processes of the app are not checked.
            if (context.getPackageName().equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** 隐藏软键盘 */
    public static void hideInputMethodManager(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard with no extra conditions, using the window the view
            // belongs to.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
