/*
 * Turns a numeric action code and an optional JSON payload into a serializable bean, then carries
 * out that action on the current screen stack. toAction builds the bean and keeps the payload's
 * own action when it has one. doAction finds the main activity and the top activity. For the four
 * tab codes it brings the main screen forward and switches its tab; for the web code it opens a
 * page with the user's phone number added. Codes without a case in the switch do nothing.
 */
package cn.galdeRex.app.extra;

import android.text.TextUtils;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.bean.BaseBean;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.ui.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ActionTools extends BaseBean {
	private static final long serialVersionUID = 8805305776465357035L;
	public static final int ACTION_RECOMMEND = 1;// 首页推荐
	public static final int ACTION_PROJECT_LIST = 2;// 项目列表
	public static final int ACTION_FIND = 3;// 发现列表
	public static final int ACTION_MINE = 4;// 我的列表
	public static final int ACTION_WEB = 5;// 普通URL
	public static final int ACTION_PROJECT_DETAIL = 6;// 项目详情
	public static final int ACTION_BUY = 7;// 购买项目
	public static final int ACTION_PERSONAL = 8;// 风险测评
	public static final int ACTION_MODIFY_BANK = 9;// 解绑银行卡
	public static final int ACTION_WALLET = 10;// 我的钱包
	public static final int ACTION_INVITE = 11;// 邀请有奖

	// MESSAGE
	public static final int ACTION_PERSONAL_MESSAGE = 12;

	public int action;
	public long id;
	public String cardNo;
	public String url;
	public String text;
	public String title;
	public String content;

	public int type;

	/**
	 * The payload's action wins when it is nonzero: toAction(3, "{\"action\":5}") yields 5, while
	 * toAction(3, "") or a payload without an action yields 3.
	 */
	public static ActionTools toAction(int action, String extra) {
		ActionTools bean;
		if (TextUtils.isEmpty(extra)) {
			bean = new ActionTools();
		} else {
			bean = new Gson().fromJson(extra, new TypeToken<ActionTools>() {
			}.getType());
		}
		bean.action = bean.action == 0 ? action : bean.action;
		return bean;
	}

	/**
	 * 根据业务实际情况进行修改
	 */
	public void doAction() {

		MainActivity ma = (MainActivity) StoneApp.getActivityByName(MainActivity.class.getSimpleName());
		BaseActivity top = (BaseActivity) StoneApp.getActivityTop();

		// For tab codes, Skip.toMain runs only when main is not already on top. The tab switch
		// needs an existing main instance, so when none exists only the launch happens.
		switch (action) {

			case ACTION_RECOMMEND:
				if (ma != top) {
					Skip.toMain(top);
				}

				if (ma != null) {
					ma.switchTabHost(MainActivity.NAVIGATION_TYPE_RECOMMEND);
				}

				break;
			case ACTION_PROJECT_LIST:
				if (ma != top) {
					Skip.toMain(top);
				}

				if (ma != null) {
					ma.switchTabHost(MainActivity.NAVIGATION_TYPE_PROJECT);
				}
				break;
			case ACTION_FIND:
				if (ma != top) {
					Skip.toMain(top);
				}

				if (ma != null) {
					ma.switchTabHost(MainActivity.NAVIGATION_TYPE_FIND);
				}
				break;
			case ACTION_MINE:
				if (ma != top) {
					Skip.toMain(top);
				}

				if (ma != null) {
					ma.switchTabHost(MainActivity.NAVIGATION_TYPE_MINE);
				}
				break;
			case ACTION_WEB:

				// HTML-escaped separators are turned back into plain ones, then the phone
				// parameter is added with ? or & depending on whether a query already exists:
				// "page?id=1" becomes "page?id=1&mobile=" plus the phone. The field itself is
				// overwritten, so a second doAction call appends the parameter again.
				url = url.replace("&amp;", "&");
				if (url.contains("?")) {
					url = url + "&mobile=" + UserSession.getUserPhone();
				} else {
					url = url + "?mobile=" + UserSession.getUserPhone();
				}

				Skip.toWeb(top, url);
				break;

		}

	}
}
