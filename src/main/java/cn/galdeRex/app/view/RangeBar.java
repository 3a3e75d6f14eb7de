/*
 * Custom view that fills its whole area with one rounded rectangle in the bar colour, using a
 * single anti-aliased fill paint built once in init.
 */
package cn.galdeRex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RangeBar extends View {

	private Paint mBarPaint = null;
	private int mTextColor = 0xFFFFFFFF;
	private int mBarColor = 0xFFFFFFFF;
	private int mRadius = 10;
	private float mBarWidth = 0.0f;
	private float mBarHeight = 0.0f;
	private float mItemBarWidth = 0.0f;
	private float mTextSize = 25.0f;
	private float left;

	private float top;
	private float bottom;

	public RangeBar(Context context) {
		super(context);
		init(context, null);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context,
			AttributeSet attrs) {
		mBarPaint = new Paint();
		mBarPaint.setAntiAlias(true);
		// setFlags replaces the paint's flag set with anti-aliasing alone, overriding any flags
		// set before.
		mBarPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mBarPaint.setColor(mBarColor);
		mBarPaint.setTextSize(mTextSize);
		mBarPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// The rectangle fills the view's height. left is 0 unless set.
		RectF rectf = new RectF(0, 0, left + getWidth(), getHeight());
		// The same 10 px radius is used for both corner axes.
		canvas.drawRoundRect(rectf, mRadius, mRadius, mBarPaint);
	}
}
