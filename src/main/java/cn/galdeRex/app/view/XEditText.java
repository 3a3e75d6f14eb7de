/*
 * EditText subclass whose three constructors each finish by calling setSelfTypeface, which has an
 * empty body, so it adds no behaviour of its own.
 */
package cn.galdeRex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class XEditText extends EditText {

	public XEditText(Context context) {
		super(context);
		setSelfTypeface();
	}

	public XEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		setSelfTypeface();
	}

	public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setSelfTypeface();
	}

	/**
	 * Runs after the superclass constructor has applied the attributes.
	 */
	private void setSelfTypeface() {

	}

}
