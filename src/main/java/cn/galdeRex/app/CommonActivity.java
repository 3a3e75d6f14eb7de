/*
 * Runs every screen as a fragment inside this one activity. Each incoming intent names a fragment
 * class under "_CLASS"; the class is created by reflection and given the intent's extras as
 * arguments. Every added fragment is pushed on ftStack, and 150 ms later a HideRunnable hides all
 * other stacked fragments and shows the new top. Back first asks the top fragment, then pops the
 * stack, shows the fragment below and refreshes the action bar from it, or finishes when one
 * fragment is left. The intent extras are copied into the saved state so that a recreated activity
 * rebuilds the same fragment.
 */
package cn.galdeRex.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

/**
 * Description : 统一activity
 */
public class CommonActivity extends BaseActivity {

    /**
     * 动画时长
     */
    private static final int DELAY = 150;
    /**
     * Shared by all instances; the delayed HideRunnables are posted here.
     */
    private static final Handler HANDLER = new Handler();

    /**
     * Fragments in the order they were added; the last one is the visible one, and getTopFragment,
     * back handling and result forwarding all use it.
     */
    private Stack<BaseFragment> ftStack = new Stack<BaseFragment>();
    private View vLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation this merges the bundle saved at onSaveInstanceState back into the intent,
        // so "_CLASS" and the arguments come back; on a first launch an empty bundle is merged and
        // the extras stay as sent.
        getIntent().putExtras(savedInstanceState == null ? new Bundle() : savedInstanceState);
        setContentView(R.layout.activity_common);
        vLoading = findViewById(R.id.content_loading);

        // If no fragment can be built from the intent, addFragment finishes the activity instead.
        addFragment(getIntent());
        StoneApp.register(this);

        setLoadingVisible(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
        }
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
        }
    }

    public void setLoadingVisible(boolean isVisible) {
        vLoading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addFragment(intent);
    }

    /**
     * 添加fragment
     *
     * @param intent
     */
    private void addFragment(Intent intent) {
        // A missing "_CLASS" leaves clazz null, so newInstance throws NullPointerException. A
        // class without an accessible no-argument constructor throws as well. In both cases the
        // catch block finishes the activity.
        @SuppressWarnings("unchecked")
        Class<? extends BaseFragment> clazz = (Class<? extends BaseFragment>) intent.getSerializableExtra("_CLASS");

        try {
            BaseFragment fragment = clazz.newInstance();
            fragment.setArguments(intent.getExtras());
            // Container 0 is mapped to R.id.content_frame by the overload below.
            addFragment(0, fragment, false);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public Fragment addFragment(BaseFragment ft, boolean isAnim) {
        return addFragment(R.id.content_frame, ft, isAnim);
    }

    @Override
    public BaseFragment addFragment(int containerViewId, BaseFragment ft, boolean isAnim) {
        // 0 stands for the default R.id.content_frame. The fragment returned by the base class is
        // the one pushed and later shown.
        BaseFragment tempFt = super.addFragment(containerViewId == 0 ? R.id.content_frame : containerViewId, ft, isAnim);
        ftStack.push(tempFt);

        // Waits DELAY (150 ms) before hiding the rest, so the new fragment is shown before the
        // older ones disappear.
        HANDLER.postDelayed(new HideRunnable(tempFt), DELAY);
        return tempFt;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getIntent() is still the first intent here, and onCreate always gave it a non-null
        // extras bundle.
        outState.putAll(getIntent().getExtras());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Requires at least one fragment on the stack, because peek on an empty Stack throws
        // EmptyStackException. A top fragment that returns true has consumed the back press, and
        // nothing else happens.
        if (!ftStack.peek().onBackPressed()) {
            if (ftStack.size() > 1) {
                // With a stack of [A, B], B is popped and told it is hidden. A is shown 150 ms
                // later. B is no longer touched by HideRunnable because it only walks the stack.
                ftStack.pop().onHiddenChanged(true);

                HANDLER.postDelayed(new HideRunnable(ftStack.peek()), DELAY);

                super.onBackPressed();
                // Runs after the pop, so the title and buttons come from the new top.
                onDestroyFragment();
            } else {
                if (!ftStack.isEmpty()) {
                    ftStack.peek().onHiddenChanged(true);
                }
                finish();
            }
        }
    }

    /**
     * Resets the action bar for the current top. The right button is hidden and the left one
     * shown. The title is replaced only when the fragment's title is non-empty, so an empty title
     * keeps the previous one. The fragment then adjusts the bar itself.
     */
    public void onDestroyFragment() {

        if (ftStack.size() > 0) {

            setRightVisibility(false);
            setLeftVisibility(true);

            BaseFragment bf = ftStack.peek();
            String title = bf.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            bf.onInitActionBar(this);
        }
    }

    /**
     * Holds the one fragment that should stay visible once the delay has passed.
     */
    private class HideRunnable implements Runnable {
        private BaseFragment fragment;

        public HideRunnable(BaseFragment bf) {
            fragment = bf;
        }

        @Override
        public void run() {
            // Uses one transaction on the inherited fragmentManager. Only fragments whose
            // visibility must change get a hide or show.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < ftStack.size(); i++) {
                Fragment ft = ftStack.get(i);
                if (ft != fragment) {
                    if (!ft.isHidden()) {
                        transaction.hide(ft);
                    }
                } else if (ft.isHidden()) {
                    transaction.show(ft);
                }
            }

            // commit throws IllegalStateException after the activity state is saved; the exception
            // is swallowed, so the visibility change is dropped instead of crashing.
            try {
                transaction.commit();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Push and analytics sessions are resumed here and paused in onPause, keeping the calls
        // paired.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StoneApp.unRegister(this);
    }

    @Override
    protected void onRightFling() {
        // A right swipe behaves exactly like the back key.
        onBackPressed();
    }

    public BaseFragment getTopFragment() {
        return ftStack.peek();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the top fragment receives activity results.
        if (ftStack.peek() != null)
            ftStack.peek().onActivityResult(requestCode, resultCode, data);
    }
}
