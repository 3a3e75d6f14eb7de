/*
 * Serves as the base activity for the app's screens: it reads a lock flag from intent extras, sets
 * up a translucent status bar and a fling detector whenever a content view is set, and hosts
 * BaseFragment instances on a fragment back stack. Intent extras from onCreate and onNewIntent,
 * and the arguments of each fragment added or replaced, all pass through initData, which rewrites
 * isLock and then calls the onInitData hook. setContentView must run before touches arrive,
 * because it creates the gesture detector that dispatchTouchEvent feeds. The title-bar view fields
 * are not assigned in this class, so the setters that use them do nothing until they are set.
 */
package cn.galdeRex.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galdeRex.app.constant.IConstant;
import cn.galdeRex.app.task.DialogUtils;
import cn.galdeRex.app.utils.SharedPreferencesUtil;
import cn.galdeRex.app.utils.SystemBarTintManager;
import cn.galdeRex.app.utils.UIUtils;

import java.util.Date;
import java.util.List;

public class BaseActivity extends FragmentActivity implements IConstant {

	/**
	 * Computed once when the class loads, from the application returned by StoneApp.getApp().
	 * WIDTH is a quarter of it and marks the edge zones for the fling detector: a 1080-pixel
	 * screen gives 270-pixel zones on each side.
	 */
	private static final int SCREEN_WIDTH = UIUtils.screenWidth(StoneApp
			.getApp());
	private static final int WIDTH = SCREEN_WIDTH / 4;

	protected BaseActivity mContext;
	/**
	 * Used by onStop and onResume: onStop stamps curDate when the app leaves the foreground, and
	 * onResume measures the gap from it and then usually clears it.
	 */
	Date curDate = null;
	Date endDate = null;

	/** 按两次退出 */
	private long touchTime = 0;

	/**
	 * When true, back presses go through the press-twice-to-exit logic instead of closing the
	 * activity; initData overwrites it from the IS_LOCK extra each time it runs, defaulting to
	 * false.
	 */
	public boolean isLock = false;
	protected boolean isScreenOn = true;

	/**
	 * Filled by initSystemBar from the tint manager's config, so both stay 0 until a content view
	 * has been set.
	 */
	public int statusBarHeight;
	public int actionBarHeight;

	protected FragmentManager fragmentManager;

	protected TextView vRightText, vTitle, vSubTitle;
	protected ImageView vRightImage;

	protected View vLeft, vRight;
	private GestureDetector mDetector;

	private boolean isOpenSudo;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData runs before super.onCreate, so an onInitData override sees the intent data
		// early, but mContext and fragmentManager are still null at that point.
		initData(getIntent().getExtras());
		super.onCreate(savedInstanceState);
		mContext = this;
		fragmentManager = getSupportFragmentManager();
		// A window feature has to be requested before any content view is set, and setContentView
		// here also installs the system bar, so this call must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance re-reads IS_LOCK from the new intent; otherwise the lock flag would
		// keep the value from the earlier launch.
		initData(intent.getExtras());
	}

	private void initData(Bundle extras) {
		// A null bundle becomes an empty one, so IS_LOCK falls back to false; because fragment
		// arguments also come here, adding a fragment whose arguments lack IS_LOCK unlocks the
		// activity.
		Bundle bundle = extras == null ? new Bundle() : extras;

		isLock = bundle.getBoolean("IS_LOCK", false);
		onInitData();
	}

	protected void setLock(boolean b) {
		isLock = b;
	}

	/**
	 * Each setContentView variant calls initSystemBar afterwards, so the tint, bar heights and
	 * gesture detector are rebuilt whenever the layout changes.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initSystemBar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initSystemBar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initSystemBar();
	}

	@Override
	public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
		// The detector only observes; its result is ignored and every event still goes to normal
		// dispatch, so flings never consume touches.
		mDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private void initSystemBar() {
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older releases just get the tint
		// manager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		statusBarHeight = tintManager.getConfig().getStatusBarHeight();
		actionBarHeight = tintManager.getConfig().getActionBarHeight();
		mDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A fling counts only if it starts in an outer quarter and travels more
						// than half the screen width. On 1080 pixels, a start at x=100 (< 270)
						// ending at x=700 gives path 600 > 540 and calls onRightFling; a start
						// beyond x=810 needs the same distance to call onLeftFling.
						float path = Math.abs(e2.getRawX() - e1.getRawX());
						if (e1.getRawX() < WIDTH
								&& path > SCREEN_WIDTH / 2) {// 显示左侧，关闭左侧
							onRightFling();
						} else if (e1.getRawX() > SCREEN_WIDTH - WIDTH
								&& path > SCREEN_WIDTH / 2) {// 显示右侧，关闭右侧
							onLeftFling();
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}

	/**
	 * Empty hooks: onLeftFling fires for a long fling that starts at the right edge, onRightFling
	 * for one that starts at the left edge.
	 */
	protected void onLeftFling() {
	}

	protected void onRightFling() {
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit, leaving other window flags as they were,
		// then reapplies the attributes so the window updates.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	protected void onInitData() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home/up item is handled, by acting like the back key; any other item returns
		// false so other handlers can process it.
		boolean b = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			b = false;
			break;
		}
		return b;
	}

	boolean haveMain() {
		return false;
	}

	/**
	 * Returns true only when the class resolves through the package manager and one of at most 100
	 * running tasks has it as its base activity; an instance that is running but not at the bottom
	 * of a task is not counted.
	 */
	boolean isActivityExists(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		ComponentName cmpName = intent.resolveActivity(getPackageManager());
		boolean flag = false;
		if (cmpName != null) { // 说明系统中存在这个activity
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfoList = am
					.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
				if (taskInfo.baseActivity.equals(cmpName)) {
					flag = true;
					break; // 说明它已经启动了
				}
			}
		}
		return flag; // 开销大
	}

	protected void onScreenOn() {
	};

	protected void onScreenOff() {
	};

	@Override
	public void onBackPressed() {
		// While locked, the first press only shows a toast and records the time, and a second
		// press within 2000 ms exits the app through StoneApp.exit(). Presses at t=0 and t=1500
		// exit; at t=0 and t=2500 the second press just shows the toast again.
		if (isLock) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - touchTime) >= 2000) {
				UIUtils.show("再按一次退出应用");
				touchTime = currentTime;
			} else {
				StoneApp.exit();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 设置title
	 */
	public void setTitle(String title) {
		if (vTitle != null) {
			vTitle.setText(title);
		}
	}

	/**
	 * Unlike setTitle, this also makes the subtitle visible, and nothing in this class hides it
	 * again.
	 */
	public void setSubTitle(String viceTitle) {
		if (vSubTitle != null) {
			vSubTitle.setText(viceTitle);
			vSubTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置左侧按钮是否可见
	 */
	public void setLeftVisibility(boolean b) {
		if (vLeft != null) {
			if (b) {
				vLeft.setVisibility(View.VISIBLE);
			} else {
				vLeft.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置右侧按钮是否可见
	 */
	public void setRightVisibility(boolean b) {
		if (vRight != null) {
			if (b) {
				vRight.setVisibility(View.VISIBLE);
			} else {
				vRight.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		showDialog("加载中...");
	}

	public void showDialog(String text) {
		dismissDialog();
		DialogUtils.showLoadingDialog(this, text, false);
	}

	/**
	 * 隐藏对话框
	 */
	public void dismissDialog() {
		DialogUtils.dismiss();
	}

	/**
	 * 添加右侧按钮
	 */
	public void setRightViewStatus(String text, View.OnClickListener l){
		setRightViewStatus(text, 0, l);
	}
	
	public void setRightViewStatus(int image, View.OnClickListener l){
		setRightViewStatus("", image, l);
	}
	
	/**
	 * An image id above 0 takes precedence: the image is shown and gets the listener. Otherwise
	 * non-empty text is shown and the listener goes on the whole right container; with neither,
	 * nothing changes. Only vRightText is null-checked, so vRightImage and vRight must be set
	 * alongside it.
	 */
	public void setRightViewStatus(String text, int image, View.OnClickListener l) {
		if (vRightText != null) {
			if (image > 0) {
				vRightText.setVisibility(View.GONE);
				vRightImage.setVisibility(View.VISIBLE);
				vRightImage.setImageResource(image);
				vRightImage.setOnClickListener(l);
				setRightVisibility(true);
			} else if (!TextUtils.isEmpty(text)) {
				vRightText.setVisibility(View.VISIBLE);
				vRightImage.setVisibility(View.GONE);
				vRightText.setText(text);
				vRight.setOnClickListener(l);
				setRightVisibility(true);
			}
		}
	}

	/**
	 * 设置右侧按钮是否可点击
	 */
	public void setRightEnable(boolean b) {
		// Only the text view is enabled or disabled; an image set by setRightViewStatus keeps its
		// listener either way.
		if (vRightText != null) {
			vRightText.setEnabled(b);
		}
	}

	/**
	 * Hides the right button, gives the fragment its tag (setTAG("") keeps an existing tag or
	 * falls back to the simple class name), and reruns initData so IS_LOCK follows the new
	 * fragment's arguments. The back stack entry is named with the same tag that
	 * popBackStackImmediate and refresh look up.
	 */
	protected BaseFragment addFragment(int containerViewId, BaseFragment fragment,
			boolean isAnim) {
		setRightVisibility(false);
		fragment.setTAG("");
		initData(fragment.getArguments());
		try {
			FragmentTransaction transaction = getFragmentTransaction(isAnim);
			transaction.add(containerViewId, fragment, fragment.getTAG()).addToBackStack(fragment.getTAG()).commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			FragmentTransaction transaction = getFragmentTransaction(isAnim);
			transaction.add(containerViewId, fragment, fragment.getTAG()).addToBackStack(fragment.getTAG()).commitAllowingStateLoss();
		}
		return fragment;
	}

	protected BaseFragment addFragmentWithoutAddToBackStack(int containerViewId, String tag,
			BaseFragment fragment, boolean isAnim) {
		setRightVisibility(false);
		// A non-empty tag is prefixed to the simple class name, e.g. "tab" with HomeFragment gives
		// "tabHomeFragment". No back stack entry is added, so the back key does not remove this
		// fragment.
		fragment.setTAG(TextUtils.isEmpty(tag) ? "" : tag + fragment.getClass().getSimpleName());
		initData(fragment.getArguments());
		try {
			FragmentTransaction transaction = getFragmentTransaction(isAnim);
			transaction.add(containerViewId, fragment, fragment.getTAG()).commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			FragmentTransaction transaction = getFragmentTransaction(isAnim);
			transaction.add(containerViewId, fragment, fragment.getTAG()).commitAllowingStateLoss();
		}
		return fragment;
	}

	public BaseFragment removeFragment(BaseFragment target) {
		try {
			// Commits allowing state loss and swallows any exception, returning the target whether
			// or not the removal was queued.
			getSupportFragmentManager().beginTransaction().remove(target)
					.commitAllowingStateLoss();
		} catch (Exception ex) {
		}
		return target;
	}

	public BaseFragment replaceFragment(int containerViewId, BaseFragment fragment) {
		fragment.setTAG("");
		// A replace is not put on the back stack, always commits allowing state loss, and plays no
		// custom animations.
		initData(fragment.getArguments());
		getFragmentTransaction(false).replace(containerViewId, fragment, fragment.getTAG())
				.commitAllowingStateLoss();
		return fragment;
	}

	public FragmentTransaction getFragmentTransaction(boolean isAnim) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (isAnim) {
			// The first two animations run when the transaction is applied, the last two when it
			// is popped from the back stack.
			transaction.setCustomAnimations(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left, R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
		}
		return transaction;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only runs when UIUtils reports the app in the foreground. Without a stamp from onStop,
		// curDate becomes now, the gap is not positive and the stamp is cleared. A positive gap is
		// cut to whole minutes, e.g. 150000 ms gives 2; from two minutes on, curDate is stamped
		// again when the MPSUDOKO_PWDM preference is non-empty, otherwise it stays cleared.
		if (UIUtils.isRunningForeground(this)) {
			endDate = new Date(System.currentTimeMillis());
			if (curDate == null) {
				curDate = new Date(System.currentTimeMillis());
			}
			long min = endDate.getTime() - curDate.getTime();
			if (min > 0) {
				min = min / 1000 / 60;
				curDate = null;
				if (min >= 2) {
					String psd = SharedPreferencesUtil.getInstance().get(
							"MPSUDOKO_PWDM", "");
					if (!TextUtils.isEmpty(psd)) {
						curDate = new Date(System.currentTimeMillis());
					}
				}
			} else {
				curDate = null;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cleared first, then stamped only when UIUtils reports the app no longer in the
		// foreground, so switching between the app's own activities leaves no stamp.
		curDate = null;
		if (!UIUtils.isRunningForeground(this)) {
			curDate = new Date(System.currentTimeMillis());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed so it opens no options menu; all other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
