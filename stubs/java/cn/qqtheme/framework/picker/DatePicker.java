package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Stand-in for AndroidPicker's date picker: year, month and day wheels (mode 1: year and month
 * only) kept within the set range; 确定 hands "yyyy", "MM"(, "dd") to the listener.
 */
public class DatePicker extends WheelPicker {
    /** 1: 只选年月 */
    public static final int YEAR_MONTH = 1;

    private final int mode;
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnDatePickListener onDatePickListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public DatePicker(Activity activity) {
        this(activity, 0);
    }

    /** mode 0: 年月日, 1: 年月 */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    private int minMonth(int y) {
        return y == startYear ? startMonth : 1;
    }

    private int maxMonth(int y) {
        return y == endYear ? endMonth : 12;
    }

    private int minDay(int y, int m) {
        return y == startYear && m == startMonth ? startDay : 1;
    }

    private int maxDay(int y, int m) {
        int days = m == 2 ? ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0 ? 29 : 28)
                : (m == 4 || m == 6 || m == 9 || m == 11 ? 30 : 31);
        return y == endYear && m == endMonth ? Math.min(days, endDay) : days;
    }

    private static void setRange(NumberPicker wheel, int min, int max) {
        int v = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(clamp(v, min, max));
    }

    /** 按当前年(月)更新月和日的范围 */
    private void updateRanges() {
        int y = yearWheel.getValue();
        setRange(monthWheel, minMonth(y), maxMonth(y));
        if (dayWheel != null) {
            setRange(dayWheel, minDay(y, monthWheel.getValue()), maxDay(y, monthWheel.getValue()));
        }
    }

    @Override
    protected View makeCenterView() {
        // 选中日期限制在范围内, 未设置时为起始日期
        long start = startYear * 10000L + startMonth * 100 + startDay;
        long end = endYear * 10000L + endMonth * 100 + endDay;
        long sel = selectedYear * 10000L + selectedMonth * 100 + (mode == YEAR_MONTH ? startDay : selectedDay);
        int y = selectedYear, m = selectedMonth, d = selectedDay;
        if (sel < start) {
            y = startYear;
            m = startMonth;
            d = startDay;
        } else if (sel > end) {
            y = endYear;
            m = endMonth;
            d = endDay;
        }
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        LinearLayout row = makeWheelRow();
        yearWheel = makeWheel();
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        yearWheel.setValue(y);
        row.addView(yearWheel);
        row.addView(makeLabel("年"));
        monthWheel = makeWheel();
        monthWheel.setFormatter(twoDigits);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        monthWheel.setValue(m);
        row.addView(monthWheel);
        row.addView(makeLabel("月"));
        // Any mode other than YEAR_MONTH gets a day wheel in this stub, so AndroidPicker's
        // month-and-day mode, which this stub does not define, would show year, month and day
        // here.
        if (mode != YEAR_MONTH) {
            dayWheel = makeWheel();
            dayWheel.setFormatter(twoDigits);
            dayWheel.setMinValue(1);
            dayWheel.setMaxValue(31);
            dayWheel.setValue(d);
            row.addView(dayWheel);
            row.addView(makeLabel("日"));
        }
        updateRanges();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
        return row;
    }

    @Override
    protected void onSubmit() {
        // 滚轮值可能未触发联动(如直接 setValue), 这里再按范围收一次
        updateRanges();
        selectedYear = yearWheel.getValue();
        selectedMonth = monthWheel.getValue();
        selectedDay = dayWheel != null ? dayWheel.getValue() : selectedDay;
        String year = String.valueOf(selectedYear);
        String month = String.format(Locale.US, "%02d", selectedMonth);
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month,
                    String.format(Locale.US, "%02d", selectedDay));
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
        }
    }
}
