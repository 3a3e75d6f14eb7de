/*
 * ImageView subclass that adds no behaviour: each of its three constructors only calls the
 * matching ImageView constructor.
 */
package cn.galdeRex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XImageView extends ImageView {

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
