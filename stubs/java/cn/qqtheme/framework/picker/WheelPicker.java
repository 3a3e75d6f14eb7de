package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Stand-in for AndroidPicker's wheel picker base: show() opens a Dialog built in code, a top bar
 * (取消, title, 确定) over the subclass's wheels (NumberPickers, so the selected value can be read
 * from them). 确定 hands the selection to the subclass's listener.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private Dialog dialog;
    private int gravity = Gravity.BOTTOM;
    private int topBackgroundColor = 0xFFFFFFFF;
    private int topHeightDp = 40;
    private int topLineColor = 0xFFDDDDDD;
    private CharSequence titleText = "";
    private int titleTextColor = 0xFF000000;
    private int titleTextSize = 16;
    private int cancelTextColor = 0xFF000000;
    private int cancelTextSize = 16;
    private int submitTextColor = 0xFF000000;
    private int submitTextSize = 16;
    private int textSize = 16;
    private int textColorFocus = 0xFF000000;
    private int textColorNormal = 0xFF999999;
    private boolean lineVisible = true;
    private int lineColor = 0xFFDDDDDD;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** 窗口位置, 默认底部 */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    /** 顶部栏高度(dp) */
    public void setTopHeight(int dp) {
        topHeightDp = dp;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    /** sp */
    public void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setCancelTextSize(int size) {
        cancelTextSize = size;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setSubmitTextSize(int size) {
        submitTextSize = size;
    }

    /** 滚轮文字大小(sp) */
    public void setTextSize(int size) {
        textSize = size;
    }

    /** 选中项和其他项的文字颜色 */
    public void setTextColor(int focusColor, int normalColor) {
        textColorFocus = focusColor;
        textColorNormal = normalColor;
    }

    /** 选中项上下的分隔线 */
    public void setLineVisible(boolean visible) {
        lineVisible = visible;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    /** 滚轮区域(子类往里加滚轮和标签) */
    protected abstract View makeCenterView();

    /** 点击确定 */
    protected abstract void onSubmit();

    public void show() {
        Context ctx = activity;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout top = new LinearLayout(ctx);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = barText(ctx, "取消", cancelTextColor, cancelTextSize);
        TextView title = barText(ctx, titleText, titleTextColor, titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(ctx, "确定", submitTextColor, submitTextSize);
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeightDp)));

        View topLine = new View(ctx);
        topLine.setBackgroundColor(topLineColor);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView barText(Context ctx, CharSequence text, int color, int sizeSp) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    /** 一个按设置着色的滚轮 */
    protected NumberPicker makeWheel() {
        // Each wheel here is a framework NumberPicker, not AndroidPicker's own WheelView. The
        // wheel therefore always shows one item above and one below the selection, whatever offset
        // the library would allow.
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setSelectionDividerHeight(0);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                activity.getResources().getDisplayMetrics());
        wheel.setTextSize(px);
        wheel.setTextColor(textColorNormal);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                EditText input = (EditText) wheel.getChildAt(i);
                input.setTextColor(textColorFocus);
                input.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }
        return wheel;
    }

    /** 滚轮后的文字标签(如 年, 元) */
    protected TextView makeLabel(CharSequence text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(textColorFocus);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setPadding(0, 0, dp(8), 0);
        return tv;
    }

    /** 放滚轮的一行, 在选中项上下画分隔线 */
    protected LinearLayout makeWheelRow() {
        LinearLayout row = new LinearLayout(activity) {
            private final Paint paint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (lineVisible) {
                    // NumberPicker 显示三项, 中间一项为选中项
                    paint.setColor(lineColor);
                    paint.setStrokeWidth(Math.max(1, dp(1)));
                    float h = getHeight();
                    canvas.drawLine(0, h / 3, getWidth(), h / 3, paint);
                    canvas.drawLine(0, h * 2 / 3, getWidth(), h * 2 / 3, paint);
                }
            }
        };
        row.setWillNotDraw(false);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    protected static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    private int dp(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
