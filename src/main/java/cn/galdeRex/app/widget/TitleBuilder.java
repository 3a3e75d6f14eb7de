/*
 * Wraps the title bar found under a root view and sets its title, left icon and right text through
 * chained setters that each return this. The constructor needs the root to contain the bar and its
 * three children. build returns the bar itself, and calling it is optional since every setter has
 * already changed the live views.
 */
package cn.galdeRex.app.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galdeRex.app.R;

/**
 * 标题栏构建器
 */
public class TitleBuilder {
	private View viewTitle;
	private TextView tvTitle;
	private ImageView ivLeft;
	private TextView tvRight;

	public TitleBuilder(View root) {
		viewTitle = root.findViewById(R.id.rl_titlebar);
		tvTitle = (TextView) viewTitle.findViewById(R.id.titlebar_tv);
		ivLeft = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_left);
		tvRight = (TextView) viewTitle.findViewById(R.id.titlebar_tv_right);
	}

	/**
	 * 设置标题
	 */
	public TitleBuilder setTitleText(String text) {
		tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
		tvTitle.setText(text);
		return this;
	}

	/**
	 * 设置左边图片, <=0时不显示
	 */
	public TitleBuilder setLeftImage(int resId) {
		// A resource id of 0 or below hides the icon, so passing 0 gives a bar with no back arrow.
		ivLeft.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
		ivLeft.setImageResource(resId);
		return this;
	}

	/**
	 * 设置左边点击事件
	 */
	public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
		ivLeft.setOnClickListener(listener);
		return this;
	}

	/**
	 * 设置右边文字, 为空时不显示
	 */
	public TitleBuilder setRightText(String text) {
		tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
		tvRight.setText(text);
		return this;
	}

	/**
	 * 设置右边点击事件
	 */
	public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
		tvRight.setOnClickListener(listener);
		return this;
	}

	/**
	 * 构建View
	 */
	public View build() {
		return viewTitle;
	}
}
