/*
 * Gives a GridView cell's width: the laid-out column width when known, otherwise an estimate from
 * the view's or screen's width.
 */
package cn.galdeRex.app.utils;

import android.widget.GridView;

/**
 * GridView 格子宽度
 */
public class GridViewItemUtil {

    /** 已布局时取列宽；否则按宽度、列数和间距算出 */
    public static int getItemWidth(GridView gridView) {
        int width = gridView.getColumnWidth();
        if (width > 0) {
            return width;
        }
        // Keeps auto-fit (-1) or zero columns from giving a zero or negative divisor.
        int columns = Math.max(gridView.getNumColumns(), 1);
        int total = gridView.getWidth() > 0 ? gridView.getWidth()
                : UIUtils.screenWidth(gridView.getContext());
        total -= gridView.getPaddingLeft() + gridView.getPaddingRight();
        // Example: 1080 px wide, no padding, 3 columns and 10 px spacing gives (1080 - 20) / 3 =
        // 353.
        return (total - gridView.getHorizontalSpacing() * (columns - 1)) / columns;
    }
}
