/*
 * Main screen with bottom tabs (job, find, mine). Each tab shows a fragment that is created on
 * first use and then hidden or shown inside one content frame. switchTabHost keeps selected_tab,
 * the tab highlight and mCurrentFragment in step. The tab index is saved across recreation, and
 * onResume re-applies it, defaulting to the recommend tab. The screen also reacts to connectivity
 * broadcasts, runs ActionTools carried by intents, forwards lifecycle calls to push and analytics,
 * and closes on a MAIN_SUCCESS event.
 */
package cn.galdeRex.app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.bean.StatisticBean;
import cn.galdeRex.app.extra.ActionTools;
import cn.galdeRex.app.receiver.NetWorkStatusChangeReceiver;
import cn.galdeRex.app.ui.find.findFragment;
import cn.galdeRex.app.ui.mine.ReceiveFragment;
import cn.galdeRex.app.ui.mine.jobFragment;
import cn.galdeRex.app.ui.mine.mineFragment;
import cn.galdeRex.app.utils.ShareUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import luki.x.XParser;
import luki.x.base.IDBHelper;
import luki.x.util.NetStatusUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * MainActivity
 * <p>首页，在这里放主要的Fragment，由底部的Tab分标签控制
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, NetWorkStatusChangeReceiver.NetWorkListener {

	/**
	 * EventBus tag; posting a String with this tag ends up in mainFinish.
	 */
	public static final String MAIN_SUCCESS = "MAIN_SUCCESS";

	/**
	 * switchTabHost has cases only for 1, 3 and 4.
	 */
	public static final int NAVIGATION_TYPE_RECOMMEND = 1;
	public static final int NAVIGATION_TYPE_PROJECT = 2;
	public static final int NAVIGATION_TYPE_FIND = 3;
	public static final int NAVIGATION_TYPE_MINE   = 4;

	public static final String TAG = "MainActivity";

	/**
	 * Tab按钮
	 */
	private LinearLayout vFindLayout;
	private LinearLayout vjobLayout;
	private LinearLayout vmineLayout;

	private TextView tvHelp;

	/**
	 * 当前选中的Tab的类型
	 */
	private int selected_tab = 0;
	private static final IDBHelper DB_HELPER = XParser.INSTANCE.getDBHelper();
	private NetWorkStatusChangeReceiver netWorkStatusChangeReceiver;
	/**
	 * icon
	 */
	private ImageView ivRecommend;
	private ImageView ivProject;
	private ImageView ivFind;
	private ImageView iv_mine;
	/**
	 * 文字
	 */
	private TextView tvRecommend;
	private TextView tvProject;
	private TextView tvFind;
	private TextView tv_mine;

	/**
	 * 当前显示的frgmnet
	 */
	private BaseFragment mCurrentFragment;
	/**
	 * 各个frg
	 */
	private ReceiveFragment mRecommendFragment;
	private jobFragment mProjectListFragment;
	private findFragment mFindFragment;
	private mineFragment mmineFragment;

	/**
	 * Set when onPause has told the current fragment it is hidden, so that onResume sends the
	 * matching visible call only once.
	 */
	private boolean isSendEnd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLock(true);
		setContentView(R.layout.activity_main);
		getIntent().getDataString();
		if(savedInstanceState != null){
			// Only the index is read back here; onResume applies it.
			selected_tab = savedInstanceState.getInt("selected_tab");
		}
		StoneApp.register(this);
		initView();

		setLeftVisibility(false);
		netWorkStatusChangeReceiver = new NetWorkStatusChangeReceiver(this);
		// Connectivity broadcasts call none() or net() on this activity; the receiver is
		// unregistered in onDestroy.
		registerReceiver(netWorkStatusChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// The launch intent is handled here; later intents reach action through onNewIntent.
		action(getIntent());
		EventBus.getDefault().register(this);
		if(JPushInterface.getConnectionState(mContext)){
			Log.i("connect","true");
		}
	}

	@Override
	protected void onNewIntent(Intent sender) {
		super.onNewIntent(sender);
		action(sender);
	}

	private void action(Intent sender){
		// The action travels as a Serializable extra under "_DATA"; when it is absent the cast
		// yields null and nothing runs.
		ActionTools tools = (ActionTools) sender.getSerializableExtra("_DATA");
		if(tools != null){
			tools.doAction();
		}
	}

	private void initView(){
		EventBus.getDefault().register(this);
		vjobLayout = (LinearLayout) findViewById(R.id.main_job_layout);
		vFindLayout = (LinearLayout) findViewById(R.id.main_find_layout);
		vmineLayout = (LinearLayout) findViewById(R.id.main_mine_layout);

		ivRecommend = (ImageView) findViewById(R.id.main_recommend_iv);
		ivFind = (ImageView) findViewById(R.id.main_find_iv);
		iv_mine = (ImageView) findViewById(R.id.main_mine_iv);
		tvRecommend = (TextView) findViewById(R.id.main_recommend_tv);
		tvFind = (TextView) findViewById(R.id.main_find_tv);
		tv_mine = (TextView) findViewById(R.id.main_mine_tv);

		tvHelp = (TextView) findViewById(R.id.main_net_help);
		// Sets the banner from the current connectivity, before any broadcast arrives.
		tvHelp.setVisibility(NetStatusUtils.isNetworkConnected() ? View.GONE : View.VISIBLE);

		vjobLayout.setOnClickListener(this);
		vFindLayout.setOnClickListener(this);
		vmineLayout.setOnClickListener(this);
		tvHelp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.main_net_help://网络设置
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);
				break;
			case R.id.main_job_layout://职位
				// The statistic event fires only on a real tab change, while the MobclickAgent
				// event fires on every tap.
				if (selected_tab != NAVIGATION_TYPE_RECOMMEND) {
					StatisticBean.onEvent("22", "1");
				}
				switchTabHost(NAVIGATION_TYPE_RECOMMEND);
				MobclickAgent.onEvent(mContext, "main_tab", "职位");
				break;

			case R.id.main_find_layout://发现
				if (selected_tab != NAVIGATION_TYPE_FIND) {
					StatisticBean.onEvent("24", "1");
				}
				switchTabHost(NAVIGATION_TYPE_FIND);
				MobclickAgent.onEvent(mContext, "main_tab", "发现");
				break;
			case R.id.main_mine_layout://我的
				if (selected_tab != NAVIGATION_TYPE_MINE) {
					StatisticBean.onEvent("24", "1");
				}
				switchTabHost(NAVIGATION_TYPE_MINE);
				MobclickAgent.onEvent(mContext, "main_tab", "我的");
				break;
		}
	}

	/**
	 * Empty override, so a right fling does nothing on this screen.
	 */
	@Override
	protected void onRightFling() {
	}

	/**
	 * 切换Tab
	 *
	 * @param iv
	 * @param tv
	 */
	private void switchTabStatus(ImageView iv,TextView tv) {
		// Clears all three tabs before selecting the given icon and text, so exactly one tab
		// appears selected.
		ivRecommend.setSelected(false);
		ivFind.setSelected(false);
		iv_mine.setSelected(false);
		tvRecommend.setSelected(false);
		tvFind.setSelected(false);
		tv_mine.setSelected(false);
		iv.setSelected(true);
		tv.setSelected(true);
	}

	/**
	 * 切换Tab并显示对应的Fragment
	 * 
	 * @param position
	 */
	public void switchTabHost(int position) {
		// 重建后 selected_tab 已从保存状态读回，但还没有显示它的 Fragment
		if (selected_tab != position || mCurrentFragment == null) {
			selected_tab = position;
			switch (position) {
				case NAVIGATION_TYPE_RECOMMEND:
					switchTabStatus(ivRecommend, tvRecommend);
					break;
				case NAVIGATION_TYPE_FIND:
					switchTabStatus(ivFind, tvFind);
					break;
				case NAVIGATION_TYPE_MINE:
					switchTabStatus(iv_mine, tv_mine);
					break;
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Hides every existing fragment first, so only the target is visible. For example, on
			// a first tap of find after recommend, recommend is hidden and find is added; tapping
			// recommend again hides find and shows the kept recommend instance with its state
			// intact.
			hideAllFragment(transaction);
			switch (position) {
				case NAVIGATION_TYPE_RECOMMEND:
					if (mRecommendFragment == null) {
						mRecommendFragment = new ReceiveFragment();
						transaction.add(R.id.content_frame, mRecommendFragment);
					}else {
						transaction.show(mRecommendFragment);
					}
					mCurrentFragment = mRecommendFragment;
					break;
				case NAVIGATION_TYPE_FIND:
					if (mFindFragment == null) {
						mFindFragment = new findFragment();
						transaction.add(R.id.content_frame, mFindFragment);
					} else {
						transaction.show(mFindFragment);
					}
					mCurrentFragment = mFindFragment;
					break;
				case NAVIGATION_TYPE_MINE:
					if (mmineFragment == null) {
						mmineFragment = new mineFragment();
						transaction.add(R.id.content_frame, mmineFragment);
					} else {
						transaction.show(mmineFragment);
					}
					mCurrentFragment = mmineFragment;
					break;
			}
			// Allows state loss because this runs from onResume as well as from clicks.
			transaction.commitAllowingStateLoss();
		}
	}


	/**
	 * Fragments not yet created are still null and are skipped.
	 */
	private void hideAllFragment(FragmentTransaction transaction) {
		if (mRecommendFragment != null) transaction.hide(mRecommendFragment);
		if (mFindFragment != null) transaction.hide(mFindFragment);
		if(mmineFragment != null) transaction.hide(mmineFragment);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate on recreation.
		outState.putInt("selected_tab", selected_tab);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		// Runs on every resume. With an unchanged tab and an existing fragment, switchTabHost does
		// nothing; after recreation, the null mCurrentFragment makes it show the saved tab.
		if(selected_tab != 0){
			switchTabHost(selected_tab);
		}else{
			switchTabHost(NAVIGATION_TYPE_RECOMMEND);
		}
		// isScreenOn is inherited. The visible call is paired with the hidden call from onPause,
		// so a first resume with no earlier pause sends nothing.
		if (isScreenOn&&isSendEnd) {
			if (mCurrentFragment != null) {
				mCurrentFragment.onHiddenChanged(false);
				isSendEnd = false;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		if (isScreenOn) {
			if (mCurrentFragment != null) {
				mCurrentFragment.onHiddenChanged(true);
				isSendEnd = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		if (requestCode == 5668) {
			UMSsoHandler ssoHandler = ShareUtils.getmController().getConfig()
					.getSsoHandler(requestCode);
			// The handler is null when none is configured for this request code.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isScreenOn) {
			if (mCurrentFragment != null) {
				// Gives the current fragment a final hidden call before teardown.
				mCurrentFragment.onHiddenChanged(true);
			}
		}
		// Each unregister below mirrors a registration made in onCreate.
		EventBus.getDefault().unregister(this);
		unregisterReceiver(netWorkStatusChangeReceiver);
		StoneApp.unRegister(this);
	}

	@Override
	public void none() {
		// Called by the receiver when connectivity is lost; shows the banner that opens system
		// settings when tapped.
		if (tvHelp != null) {
			tvHelp.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void net(int netType) {
		// On reconnect, hides the banner and makes the visible fragment reload through getData.
		if (tvHelp != null) {
			tvHelp.setVisibility(View.GONE);
		}
		if (mCurrentFragment != null) {
			mCurrentFragment.getData();
		}
	}


	/**
	 * Any String posted with this tag finishes the activity; the payload itself is ignored.
	 */
	@Subscriber(tag = MAIN_SUCCESS)
	private void mainFinish(String mainSuccess) {
		finish();
	}
}
