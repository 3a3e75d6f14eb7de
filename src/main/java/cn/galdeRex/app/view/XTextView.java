/*
 * TextView subclass that adds no behaviour: each of its three constructors only calls the matching
 * TextView constructor.
 */
package cn.galdeRex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class XTextView extends TextView {

	public XTextView(Context context) {
		super(context);
	}

	public XTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
