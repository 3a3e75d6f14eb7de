/*
 * Splash screen that fades in an image and then opens the main screen if the user is logged in, or
 * the login screen if not. If the ad image whose url is stored in preferences is already in the
 * image loader's disk cache, a placeholder is shown first. After 1 s the ad is displayed and fades
 * in over 3000 ms; otherwise the placeholder fades in over 2000 ms. Version results that arrive
 * while the animation runs are retried every 500 ms through repeat until the animation ends or a
 * retry limit is hit. isAnimationEnd, isCancel and times are shared between the animation
 * listener, the version listener and the retry threads.
 */
package cn.galdeRex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.galdeRex.app.bean.AdvBean;
import cn.galdeRex.app.bean.StatisticBean;
import cn.galdeRex.app.bean.VersionBean;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.extra.VersionTaskBack;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.ExecResult;
import cn.galdeRex.app.ui.fragment.LoginFragment;
import cn.galdeRex.app.utils.SharedPreferencesUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import luki.x.base.XLog;
import luki.x.task.AsyncResult;
import luki.x.util.NetStatusUtils;

/**
 * Description : 启动页面
 */

public class StartActivity extends Activity {


    /**
     * Static and reassigned to 3000 when an ad is cached, so later launches in the same process
     * keep 3000.
     */
    private static int DURATION = 2000;

    private Context mContext;

    /**
     * 版本任务
     */
    private Async<VersionBean> mVersionTask;

    /**
     * 启动页接口
     */
    private Async<AdvBean> mStartupPageTask;

    private Async<String> mGetCodeAsync;

    private ImageView ivStart;

    /**
     * True once the fade ends or the retry limit is reached; until then version results are
     * deferred.
     */
    private boolean isAnimationEnd;

    private static final SharedPreferencesUtil SPU = SharedPreferencesUtil.getInstance();

    private static final ImageLoader IMAGE_LOADER = ImageLoader.getInstance();

    /**
     * Set at the retry limit when there is no network, so a sleeping retry thread posts nothing
     * more.
     */
    private boolean isCancel;
    /**
     * Number of times a version result has been deferred.
     */
    private int times;

    protected void onInitData() {
        mVersionTask = new Async<VersionBean>(this);
        mStartupPageTask = new Async<AdvBean>(this);
        // Uses mContext, which onCreate assigns before calling onInitData; in the other order this
        // would receive null.
        mGetCodeAsync = new Async<String>(mContext);
    }

    private Async.TaskBack<VersionBean> mVersionListener = new VersionTaskBack() {
        @Override
        public void onResult(AsyncResult<ExecResult<VersionBean>> result) {
            // A result that arrives during the splash animation is not handled yet but retried
            // through repeat.
            if (!isAnimationEnd) {
                repeat(result);
            } else {
                super.onResult(result);
            }
        }

        @Override
        public void toNext() {
            if (UserSession.isLogin()) {
                Skip.toMain(mContext);
            } else {
                Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
            }
            StartActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        onInitData();
        UserSession.setToken("");

        CrashReport.initCrashReport(getApplicationContext(), "3314239d2e", false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        MobclickAgent.updateOnlineConfig(this);
        StoneApp.register(this);
        ivStart = (ImageView) findViewById(R.id.rl_start);
        mLoadingImageUrl = SPU.get("MPStartActivity_ImageM", "xx");//广告url
        // The cached file for the stored url decides whether the ad path is taken.
        mLoadingImageFile = IMAGE_LOADER.getDiskCache().get(mLoadingImageUrl);//据url查找
        if (mLoadingImageFile.exists()) {//有广告
            XLog.i("获取开机图片", "文件存在");
            ivStart.setImageResource(R.drawable.loading);
            DURATION = 3000;
            ivStart.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // After 1000 ms the ad replaces the placeholder and the 3000 ms fade starts, so about
            // 4 s pass before routing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IMAGE_LOADER.displayImage(mLoadingImageUrl, ivStart, new DisplayImageOptions.Builder().bitmapConfig
                            (Bitmap.Config
                                    .RGB_565).cacheOnDisk(true).cacheInMemory(true).build());
                    setAlpha(ivStart);
                }

            }, 1000);
            ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the ad only records a statistics event with the stored ad id; it
                    // does not navigate.
                    StatisticBean.onEvent("2", "1", SPU.get("MPStartActivity_Image_IDM", ""));
                }
            });
        } else {
            ivStart.setImageResource(R.drawable.loading);
            setAlpha(ivStart);
        }

        if (UserSession.isLogin() && NetStatusUtils.isNetworkConnected()) {

        }
    }

    /**
     * Fades from transparent to opaque over DURATION, and fill-after keeps the view opaque once
     * done.
     */
    private void setAlpha(View view) {
        AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(DURATION);//设置动画持续时间
        showAnimation.setFillAfter(true);// 动画结束后保留结束状态
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set before routing, so version results that come later are no longer deferred.
                isAnimationEnd = true;
                if (UserSession.isLogin()) {
                    Skip.toMain(mContext);
                } else {
                    Skip.toLoginActivity(mContext, LoginFragment.PAGE_LOGIN);
                }
                finish();
            }
        });
        view.startAnimation(showAnimation);
    }

    /**
     * Each call adds one to times. The limit is DURATION / 500 * 2 in integer math: 8 at 2000 ms
     * and 12 at 3000 ms. With a 2000 ms fade, the 9th call gives up waiting, marks the animation
     * as ended and delivers the result at once. Earlier calls re-deliver the same result after 500
     * ms.
     */
    @SuppressLint("HandlerLeak")
    private void repeat(final AsyncResult<ExecResult<VersionBean>> result) {
        times++;
        // The handler is bound to the thread that calls repeat, so the message from the background
        // thread brings the retry back to that thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                mVersionListener.onResult(result);
            }
        };


        if (times > (DURATION / 500 * 2)) {
            isAnimationEnd = true;
            // Without a network, isCancel is set so any thread still sleeping does not post again.
            isCancel = !NetStatusUtils.isNetworkConnected();
            handler.sendEmptyMessage(0);
        } else {
            // A short-lived thread sleeps 500 ms and then posts the retry, which calls onResult
            // again and so repeat again while the animation still runs.
            new Thread() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!isCancel) {
                        handler.sendEmptyMessage(0);
                    }
                }

            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        // umeng
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the version and startup-page tasks so they do not report to a destroyed activity.
        mVersionTask.cancel();
        mStartupPageTask.cancel();
        StoneApp.unRegister(this);
    }

    /**
     * Both fields are set in onCreate and read by the delayed display runnable.
     */
    private File mLoadingImageFile;
    private String mLoadingImageUrl;
}
