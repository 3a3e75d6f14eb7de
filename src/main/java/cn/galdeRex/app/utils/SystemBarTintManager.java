/*
 * Tints a translucent status bar by adding a plain view of status-bar height at the top of the
 * window's decor view. The constructor records sizes through SystemBarConfig and whether the
 * window already has FLAG_TRANSLUCENT_STATUS; setStatusBarTintEnabled then creates the tint view
 * once and afterwards only toggles its visibility.
 */
package cn.galdeRex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 半透明状态栏着色：在窗口顶部放一块状态栏高度的色块
 */
public class SystemBarTintManager {

    /** 默认着色 */
    public static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final Activity mActivity;
    private final SystemBarConfig mConfig;
    private final boolean mStatusBarAvailable;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
        mConfig = new SystemBarConfig(activity);
        int flags = activity.getWindow().getAttributes().flags;
        // Read only here, so the flag must be set on the window before this manager is built;
        // setting it later leaves tinting off.
        mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** 开关状态栏着色（仅在半透明状态栏时有效） */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (!mStatusBarAvailable) {
            return;
        }
        // Disabling before any enable creates nothing; the view is built on the first enable and
        // reused after that.
        if (enabled && mStatusBarTintView == null) {
            ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mConfig.getStatusBarHeight());
            params.gravity = Gravity.TOP;
            mStatusBarTintView = new View(mActivity);
            mStatusBarTintView.setLayoutParams(params);
            // Black at alpha 0x99, about 60% opaque.
            mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
            decor.addView(mStatusBarTintView);
        }
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    /**
     * 系统栏尺寸，取自系统资源
     */
    public static class SystemBarConfig {

        private final int mStatusBarHeight;
        private final int mActionBarHeight;

        private SystemBarConfig(Context context) {
            Resources res = context.getResources();
            // Looks up the platform's status_bar_height dimension by name; a miss returns 0, so
            // the height stays 0 and the tint view has no height.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            mStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
            TypedValue tv = new TypedValue();
            // Reads the theme's actionBarSize and converts the complex dimension to pixels; themes
            // without it give 0.
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics());
            } else {
                mActionBarHeight = 0;
            }
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }

        public int getActionBarHeight() {
            return mActionBarHeight;
        }
    }
}
