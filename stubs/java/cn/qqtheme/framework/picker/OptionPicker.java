package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Stand-in for AndroidPicker's single-option picker: one wheel of the given options (with an
 * optional label after it); 确定 hands the chosen index and option to the listener.
 */
public class OptionPicker extends WheelPicker {
    private final String[] options;
    private int selectedIndex;
    private String label = "";
    private OnOptionPickListener onOptionPickListener;
    private NumberPicker wheel;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    /**
     * 选中项上下各显示几项. NumberPicker 固定上下各一项, 所以这里不起作用.
     */
    public void setOffset(int offset) {
    }

    public void setSelectedIndex(int index) {
        selectedIndex = clamp(index, 0, options.length - 1);
    }

    /** 选中与 item 相同的选项, 没有则不变 */
    public void setSelectedItem(String item) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(item)) {
                selectedIndex = i;
                return;
            }
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        wheel = makeWheel();
        wheel.setDisplayedValues(options);
        wheel.setMinValue(0);
        wheel.setMaxValue(options.length - 1);
        wheel.setValue(selectedIndex);
        row.addView(wheel);
        if (label != null && label.length() > 0) {
            row.addView(makeLabel(label));
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        selectedIndex = wheel.getValue();
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(selectedIndex, options[selectedIndex]);
        }
    }
}
