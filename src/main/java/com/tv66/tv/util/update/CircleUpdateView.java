/*
 * Draws a circular progress ring in three layers: a gray disc, a colored pie wedge for the done
 * fraction, and a white disc on top that hides all but an outer band of ringWidth. Progress is set
 * with setRev_precent, which triggers a redraw.
 */
package com.tv66.tv.util.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tv66.tv.util.ViewUtils;

public class CircleUpdateView extends View {
    public static final int BACK_COLOR= Color.argb(255,255,255,255);
    public static final int RING_PRE_COLOR= Color.argb(255,73,59,156);
    public static final int RING_BACK_COLOR= Color.argb(255,224,224,224);
    /**
     * Static, so every instance shares it, and each init overwrites it with 10dp in pixels.
     */
    public static int ringWidth =10;
    private Paint backPaint;
    private Paint ringPrePaint;
    private Paint ringBackPaint;
    private RectF rectF;
    private double rev_precent;//范围0-1.

     private void init(Context context){
         backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         backPaint.setColor(BACK_COLOR);

         ringPrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         ringPrePaint.setColor(RING_PRE_COLOR);

         ringBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         ringBackPaint.setColor(RING_BACK_COLOR);

         ringWidth = ViewUtils.dip2px(context,10);
         rectF = new RectF();
         rev_precent =0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //外围是背景圆
        int radius = this.getMeasuredWidth()/2;
        canvas.drawCircle(radius, radius, radius, ringBackPaint);
        //进度扇形
        canvas.drawArc(rectF,90,(int)(360*rev_precent),true,ringPrePaint);
        //内部背景圆，留出圆环宽度
        canvas.drawCircle(radius, radius, radius-CircleUpdateView.ringWidth, backPaint);
    }

    public double getRev_precent() {
        return rev_precent;
    }

    public void setRev_precent(double rev_precent) {
        this.rev_precent = rev_precent;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The arc bounds follow the measured size, so the wedge fills the whole view.
        rectF.set(0,0,this.getMeasuredWidth(),this.getMeasuredHeight());
    }

    public CircleUpdateView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context);
    }

    public CircleUpdateView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public CircleUpdateView(Context context) {

        super(context);
        init(context);
    }


}
