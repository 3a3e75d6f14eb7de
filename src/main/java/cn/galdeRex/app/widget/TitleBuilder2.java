/*
 * Wraps an existing title bar, found by id inside an activity or a view, and offers chainable
 * setters that each return the same builder. Each content setter shows or hides its view by the
 * value it gets: empty or null text, or an image resource id of zero or less, hides the view. The
 * click setters attach the listener only to whichever view of that side is visible at that moment,
 * preferring the image over the text, so they must run after the content setters for the same
 * side. build hands back the wrapped title bar view.
 */
package cn.galdeRex.app.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galdeRex.app.R;

/**
 * 标题栏构建器
 */
public class TitleBuilder2 {
	/**
	 * Root title bar; every other field is looked up inside it, so the searched layout must
	 * contain a view with id rl_titlebar2.
	 */
	private View viewTitle;
	private TextView tvTitle;
	private ImageView ivLeft;
	private ImageView ivRight;
	private TextView tvLeft;
	private TextView tvRight;
	/**
	 * Middle image, shown by setmiddleImage and preferred over the title text as the middle click
	 * target.
	 */
	private ImageView ivup;


	/**
	 * Looks up the title bar in the activity's content, then the same child lookups as the View
	 * constructor.
	 */
	public TitleBuilder2(Activity context) {
		viewTitle = context.findViewById(R.id.rl_titlebar2);
		tvTitle = (TextView) viewTitle.findViewById(R.id.titlebar_tv);
		ivLeft = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_left);
		ivRight = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_right);
		tvLeft = (TextView) viewTitle.findViewById(R.id.titlebar_tv_left);
		tvRight = (TextView) viewTitle.findViewById(R.id.titlebar_tv_right);
		ivup=(ImageView) viewTitle.findViewById(R.id.titlebar_iv_im);
	}

	/**
	 * For layouts inflated outside an activity, such as fragment views, where the title bar sits
	 * somewhere under root.
	 */
	public TitleBuilder2(View root) {
		viewTitle = root.findViewById(R.id.rl_titlebar2);
		tvTitle = (TextView) viewTitle.findViewById(R.id.titlebar_tv);
		ivLeft = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_left);
		ivRight = (ImageView) viewTitle.findViewById(R.id.titlebar_iv_right);
		tvLeft = (TextView) viewTitle.findViewById(R.id.titlebar_tv_left);
		tvRight = (TextView) viewTitle.findViewById(R.id.titlebar_tv_right);
		ivup=(ImageView) viewTitle.findViewById(R.id.titlebar_iv_im);
	}

	/**
	 * 设置标题栏背景
	 *
	 * @param resid
	 * @return
	 */
	public TitleBuilder2 setTitleBgRes(int resid) {
		viewTitle.setBackgroundResource(resid);
		return this;
	}

	/**
	 * 设置标题
	 *
	 * @param text
	 * @return
	 */
	public TitleBuilder2 setTitleText(String text) {
		// Visibility is set before the text so the click setters, which test visibility, see
		// whether a title exists.
		tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
		tvTitle.setText(text);
		return this;
	}

	/**
	 * 设置左边图片, <=0时不显示
	 *
	 * @param resId
	 * @return
	 */
	public TitleBuilder2 setLeftImage(int resId) {
		ivLeft.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
		ivLeft.setImageResource(resId);
		return this;
	}
	/**
	 * 设置中间图片, <=0时不显示
	 *
	 * @param resId
	 * @return
	 */
	public TitleBuilder2 setmiddleImage(int resId) {
		ivup.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
		ivup.setImageResource(resId);
		return this;
	}

	/**
	 * 设置左边文字, 为空时不显示.
	 *
	 * @param text
	 * @return
	 */
	public TitleBuilder2 setLeftText(String text) {
		tvLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
		tvLeft.setText(text);
		return this;
	}

	/**
	 * 设置左边点击事件
	 *
	 * @param listener
	 * @return
	 */
	public TitleBuilder2 setLeftOnClickListener(View.OnClickListener listener) {
		// Visibility is read now, not at click time: if neither view is visible the listener is
		// dropped, and a later setLeftImage does not move it from the text view to the image.
		if (ivLeft.getVisibility() == View.VISIBLE) {
			ivLeft.setOnClickListener(listener);
		} else if (tvLeft.getVisibility() == View.VISIBLE) {
			tvLeft.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * 设置中间点击事件
	 *
	 * @param listener
	 * @return
	 */
	public TitleBuilder2 setModdleOnClickListener(View.OnClickListener listener) {
		// Middle side prefers the image over the title text, in the same way as the left and right
		// sides.
		if (ivup.getVisibility() == View.VISIBLE) {
			ivup.setOnClickListener(listener);
		} else if (tvTitle.getVisibility() == View.VISIBLE) {
			tvTitle.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * 设置右边图片
	 *
	 * @param resId
	 * @return
	 */
	public TitleBuilder2 setRightImage(int resId) {
		ivRight.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
		ivRight.setImageResource(resId);
		return this;
	}

	/**
	 * 设置右边文字
	 *
	 * @param text
	 * @return
	 */
	public TitleBuilder2 setRightText(String text) {
		tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
		tvRight.setText(text);
		return this;
	}

	/**
	 * 设置右边点击事件
	 *
	 * @param listener
	 * @return
	 */
	public TitleBuilder2 setRightOnClickListener(View.OnClickListener listener) {
		if (ivRight.getVisibility() == View.VISIBLE) {
			ivRight.setOnClickListener(listener);
		} else if (tvRight.getVisibility() == View.VISIBLE) {
			tvRight.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * 构建View
	 *
	 * @return
	 */
	public View build() {
		// Returns the same view instance on every call; nothing is created here.
		return viewTitle;
	}
}
