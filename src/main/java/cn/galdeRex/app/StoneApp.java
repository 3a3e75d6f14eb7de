/*
 * Keeps the running Application in a static field, passes it to XConfig and sets up the shared
 * ImageLoader once in onCreate. It also keeps a static stack of activities. Callers push an
 * activity with register and drop it with unRegister. The top lookups read the stack from its end,
 * and exit finishes every activity still registered. The static getters return null until onCreate
 * has run.
 */
package cn.galdeRex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import luki.x.XConfig;

/**
 * Application：保存全局 Context，管理打开的 Activity，初始化图片加载
 */
public class StoneApp extends Application {

    /**
     * Assigned in onCreate and never cleared, so it lives as long as the process.
     */
    private static StoneApp sApp;

    /** 打开中的 Activity，最后一个在最上面 */
    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        XConfig.sContext = this;
        // Runs during application start-up, so the loader is configured before any activity can
        // request images.
        initImageLoader(this);
    }

    private static void initImageLoader(Context context) {
        // 磁盘缓存用 UnlimitedDiskCache：get(url) 总是返回文件（不一定存在）
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(context)))
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).build())
                .build();
        // The configuration is applied to the process-wide singleton that other code reaches
        // through ImageLoader.getInstance().
        ImageLoader.getInstance().init(config);
    }

    public static Context getApp() {
        return sApp;
    }

    public static void register(Activity activity) {
        // Removing first keeps each activity at most once and moves a re-registered one to the
        // top; for example, registering A, then B, then A again gives [B, A].
        ACTIVITIES.remove(activity);
        ACTIVITIES.add(activity);
    }

    public static void unRegister(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** 最上面的 Activity，没有时为 null */
    public static Activity getActivityTop() {
        // The last element is the top; an empty stack returns null instead of throwing.
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    /** 按类的简单名找最上面的一个，没有时为 null */
    public static Activity getActivityByName(String simpleName) {
        // Scans from the top down, so when several instances of one class are open the newest one
        // is returned.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            if (ACTIVITIES.get(i).getClass().getSimpleName().equals(simpleName)) {
                return ACTIVITIES.get(i);
            }
        }
        return null;
    }

    /** 关闭所有 Activity */
    public static void exit() {
        // Works on a copy of the stack and clears the stack first, so any unRegister that runs
        // while finishing cannot change the list being iterated.
        List<Activity> list = new ArrayList<Activity>(ACTIVITIES);
        ACTIVITIES.clear();
        for (Activity activity : list) {
            activity.finish();
        }
    }
}
