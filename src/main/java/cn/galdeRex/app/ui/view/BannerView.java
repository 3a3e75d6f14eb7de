/*
 * FrameLayout subclass whose two constructors only pass through; IImage describes one banner item
 * as an image URL plus a click action.
 */
package cn.galdeRex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 广告横幅
 */
public class BannerView extends FrameLayout {

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 横幅中的一项：图片地址和点击动作
	 */
	public interface IImage {
		String getImgUrl();

		void onClick();
	}
}
