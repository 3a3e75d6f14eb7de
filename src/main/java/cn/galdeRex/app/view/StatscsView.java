/*
 * Draws a fixed-position bar chart: red axes with arrowheads meeting at (50, 500), three category
 * labels below the x axis, and one coloured bar per value with the value printed above it.
 * updateThisData stores the values and the day span and posts a redraw. onDraw scales each bar
 * height by a step chosen from that span.
 */
package cn.galdeRex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.galdeRex.app.R;

public class StatscsView extends View {
    
    private Paint axisLinePaint;//坐标轴画笔
    private Paint hLinePaint;//横线画笔
    private Paint titlePaint;//标题画笔
    private Paint recPaint;//画矩形
    
    /**
     * Their count sets the horizontal spacing and label positions, however many values are passed.
     */
    private String[] xTitles = { "银行", "宝宝类", "喵钱包" };
    
    private int days;
    private int[] thisYear;
    
    public StatscsView(Context context){
        super(context);
        init(context,null);
    }
    public StatscsView(Context context,AttributeSet attrs){
        super(context,attrs);
        init(context,attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        
        axisLinePaint = new Paint();
        hLinePaint = new Paint();
        titlePaint = new Paint();
        recPaint = new Paint();
        
        axisLinePaint.setColor(Color.RED);
        axisLinePaint.setStrokeWidth(2);
        axisLinePaint.setAntiAlias(true);
        hLinePaint.setColor(Color.RED);
        hLinePaint.setStrokeWidth(2);
        hLinePaint.setAntiAlias(true);
        
        titlePaint.setColor(Color.RED);
        titlePaint.setStrokeWidth(20);
        titlePaint.setTextSize(30);
        titlePaint.setAntiAlias(true);
        
    }
    
    public void updateThisData(int[] thisData, int days) {
    	this.days=days;
        thisYear = thisData;
        // postInvalidate lets this be called from any thread; the array is kept by reference, so
        // later changes to it show on the next draw.
        postInvalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        super.onDraw(canvas);
        
        int width = getWidth();
        int height = getHeight();
        
        //画y轴
        canvas.drawLine(50, 10, 50, 500, axisLinePaint);
        // 画x轴
        canvas.drawLine(50, 500, width-30, 500, axisLinePaint);
        //画y轴箭头
        Path yPath = new Path();
        yPath.moveTo(50-10,10);
        yPath.lineTo(50+10,10);
        yPath.lineTo(50,10-10);
        yPath.close();
        canvas.drawPath(yPath, axisLinePaint);
        //画x轴箭头
        Path xPath = new Path();
        xPath.moveTo(width - 30, 490);
        xPath.lineTo(width - 30, 510);
        xPath.lineTo(width - 30 + 10, 500);
        xPath.close();
        canvas.drawPath(xPath, axisLinePaint);
        
        int yHeight = 380 ;
        int level = yHeight/4;
        int xWidth = width-110 ;
        // The usable width is split into one more slot than there are labels: a 1090 px wide view
        // gives avg 245 and bar centres at x 295, 540 and 785.
        int avg = xWidth/(xTitles.length+1);
        
        // 在X轴上显示各种收入分类
        for (int i = 0; i < xTitles.length + 1; i++) {
            if(i < xTitles.length){
                canvas.drawText(xTitles[i], (i+1) * avg+50-35, 550, titlePaint);
            }
        }
        
        if (thisYear != null && thisYear.length > 0) {
            int len = thisYear.length;
            for (int i = 0; i < len; i++) {
            	int count = thisYear[i]*100;
            	int tick = 20000;
            	// Only 90 and 365 change the step; any other day count uses 20000.
            	if(days==90)
            		tick=60000;
            	else if(days==365)
            		tick=240000;
            	
            	// Integer division moves bars in eighths: days 30 and value 400 give count 40000,
            	// scale 6 and top 380*6/8+100 = 385; value 0 gives top 480, and values from 1800
            	// up push the top above y 100.
            	int scale=(8-count/tick);
                // Only the first three bars get their own colour; later bars keep the last one set
                // on recPaint.
                if (i == 0) {
                    recPaint.setColor(getResources().getColor(R.color.zt1));
                } else if (i == 1) {
                    recPaint.setColor(getResources().getColor(R.color.zt2));
                } else if (i == 2) {
                    recPaint.setColor(getResources().getColor(R.color.zt3));
                }
                Rect rec = new Rect();
                rec.left = (i+1)*avg+50 - 50;//50:柱状条宽度的一半
                rec.right = (i+1)*avg+50 + 50;
                rec.top = yHeight * scale / 8 + 100;
                rec.bottom = 500;
                canvas.drawRect(rec, recPaint );

                // This colour stays on titlePaint, so category labels drawn in the next onDraw use
                // it instead of red.
                titlePaint.setColor(getResources().getColor(R.color.TB));

                canvas.drawText(thisYear[i]+"",(i+1) * avg+50-35,rec.top-10,titlePaint);
            }
        }
    }
}
