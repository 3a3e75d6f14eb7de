/*
 * Switches a screen between its content view and an empty-state layout. The four-argument
 * constructor also picks one of three images and sets the message texts by type. showPageNothing
 * hides the content and shows the empty layout, and hiddeAll reverses this. Both methods use view,
 * which only the four-argument constructor sets, so they need that constructor.
 */
package cn.galdeRex.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galdeRex.app.R;

public class LoadingDataManager {

	private View normal;
	private ImageView settings_net;
	private LinearLayout loading_linearlayout, nothing, nonet, error,
			repair, loading;
	public int NOTHING_PAGE = 4;
	private Dialog dialog;
	private AlphaAnimation alphaAnimation;
	private Activity context;

	private ImageView image1, image2, image3;
	private TextView text1, text2;
	private View view;

	public LoadingDataManager(Activity context) {

		this.context = context;
		loading_linearlayout = (LinearLayout) context
				.findViewById(R.id.loading_linearlayout);
		nothing = (LinearLayout) context.findViewById(R.id.nothing);
		init();
	}

	/**
	 * rootFragment is searched for the empty-state widgets, while view is the content toggled
	 * against them. A type other than 0, 1 or 2 leaves the images and texts unchanged.
	 */
	public LoadingDataManager(View rootFragment, View view, Activity context,
			int type) {
		this.context = context;
		this.view = view;

		loading_linearlayout = (LinearLayout) rootFragment
				.findViewById(R.id.loading_linearlayout);
		nothing = (LinearLayout) rootFragment.findViewById(R.id.nothing);
		image1 = (ImageView) rootFragment.findViewById(R.id.image1);
		image2 = (ImageView) rootFragment.findViewById(R.id.image2);
		image3 = (ImageView) rootFragment.findViewById(R.id.image3);
		text1 = (TextView) rootFragment.findViewById(R.id.text1);
		text2 = (TextView) rootFragment.findViewById(R.id.text2);

		// Types 0 and 1 show a two-line message with the first or second image. Type 2 shows the
		// third image and hides text2.
		if (type == 0) {
			image1.setVisibility(View.VISIBLE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
			text2.setVisibility(View.VISIBLE);
			text1.setText("抱歉，暂无没有可用体验金");
			text2.setText("赶快参加活动领取吧");
		} else if (type == 1) {
			image2.setVisibility(View.VISIBLE);
			image1.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
			text1.setText("抱歉，暂无没有可用加息券");
			text2.setText("赶快参加活动领取吧");
			text2.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			image3.setVisibility(View.VISIBLE);
			image2.setVisibility(View.GONE);
			image1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text1.setText("暂无数据");
			text1.setVisibility(View.VISIBLE);
		}

		init();
	}

	public void setNothing(int nothing) {
		this.NOTHING_PAGE = nothing;
	}

	private void init() {

	}

	public void showPageNothing() {
		view.setVisibility(View.GONE);
		loading_linearlayout.setVisibility(View.VISIBLE);
		nothing.setVisibility(View.VISIBLE);
	}

	public void hiddeAll() {
		view.setVisibility(View.VISIBLE);
		loading_linearlayout.setVisibility(View.GONE);
		nothing.setVisibility(View.GONE);
	}
}
