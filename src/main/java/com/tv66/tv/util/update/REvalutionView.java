package com.tv66.tv.util.update;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tv66.tv.R;
import com.tv66.tv.util.ViewUtils;

/**
 * Horizontal progress bar drawn as a pill: half-circle caps of diameter rev_height at each end
 * joined by a rectangle, first in the back color, then the filled part in the pre color.
 */
public class REvalutionView extends View{

    public static final int HEIGHT = 20;
    public static final int BACK_COLOR = Color.argb(255, 233, 233, 233);
    public static final int PRE_COLOR = Color.argb(255, 248, 132, 189);
    public static final float DEFALT_PRECENT = 0.00f;

    /**
     * Pixel values; rev_width is replaced by the measured width in onMeasure, rev_height stays as
     * read from attributes.
     */
    private int rev_height;
    private int rev_width;
    /**
     * Fraction of rev_width to fill, expected in 0..1; e.g. width 300 and 0.5 fill 150 px.
     */
    private double rev_precent;
    private int back_color;
    private int pre_color;
    private Paint backPaint;
    private Paint prePaint;
    private RectF backLeftRectF;
    private RectF backMiddleRectF;
    private RectF backRightRectF;
    private RectF preLeftRectF;
    private RectF preMiddleRectF;
    private RectF preRightRectF;
    private Path path = new Path();

    /**
     * init the view
     * @param context
     */
    private void init(Context context){
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(back_color);
        prePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        prePaint.setColor(pre_color);

        backLeftRectF = new RectF();
        backMiddleRectF = new RectF();
        backRightRectF = new RectF();

        preLeftRectF = new RectF();
        preMiddleRectF = new RectF();
        preRightRectF = new RectF();
    }

    public double getRev_precent() {
        return rev_precent;
    }

    /**
     * Stores the fraction and invalidates, so the bar redraws with the new fill.
     */
    public void setRev_precent(double rev_precent) {
        this.rev_precent = rev_precent;
        this.invalidate();
    }

    public REvalutionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public REvalutionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Indices 0..4 below must match the attribute order of this styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.REvalutionView);

        // attribute indices: height, width, default precent, back color, pre color
        rev_height = (int) typedArray.getDimension(0, ViewUtils.dip2px(context, HEIGHT));
        rev_width = (int) typedArray.getDimension(1, ViewUtils.dip2px(context, 20));
        rev_precent = typedArray.getFloat(2, DEFALT_PRECENT);
        back_color = typedArray.getColor(3, BACK_COLOR);
        pre_color = typedArray.getColor(4, PRE_COLOR);

        typedArray.recycle();

        // Paints read back_color and pre_color, so they must be built after the attributes are
        // loaded.
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw the back's circle at left
        path.reset();
        backLeftRectF.set(0, 0, rev_height, rev_height);
        path.arcTo(backLeftRectF, 90, 180);
        canvas.drawPath(path, backPaint);

        //draw the back's rect at middle
        path.reset();
        // Integer division: with an odd rev_height the rectangle starts half a pixel before the
        // cap centre.
        backMiddleRectF.set(rev_height / 2, 0, rev_width - rev_height / 2, rev_height);
        path.addRect(backMiddleRectF, Path.Direction.CCW);
        canvas.drawPath(path, backPaint);

        //draw the back's circle at right
        path.reset();
        backRightRectF.set(rev_width - rev_height, 0, rev_width, rev_height);
        path.arcTo(backRightRectF, 270, 180);
        canvas.drawPath(path, backPaint);
        //calculate the draw width
        double drawWith = rev_width * rev_precent;

        //at first, draw the pre's circle at left
        path.reset();
        preLeftRectF.set(0, 0, rev_height, rev_height);
        if(drawWith > Float.valueOf(rev_height / 2)) {//if the pre drawwidth bigger than half the height, the pre's circle can full display;
            path.arcTo(preLeftRectF, 90, 180);
        }else{// or, the pre's circle is only display a part of the circle's arc
            // Distance from the cap centre line to the fill edge; e.g. height 20 and drawWith 4
            // give 6, asin(6/10) about 36.9 degrees, so the arc runs from 126.9 through 106.2
            // degrees.
            double adjacent = (rev_height / 2) - drawWith;
            float angle = (float) Math.toDegrees(Math.asin(adjacent / (rev_height / 2)));
            path.arcTo(preLeftRectF, 90 + angle, 180 - angle * 2);
        }

        canvas.drawPath(path, prePaint);

        //draw the pre form halfpath to restpath
        if(drawWith >= rev_width - rev_height / 2){// the pre drawwidth higher than the remove part's width, draw the rect to viewend
            //draw the pre's rect at the middle path
            path.reset();
            preMiddleRectF.set(rev_height / 2, 0, rev_width - rev_height / 2, rev_height);
            path.addRect(preMiddleRectF, Path.Direction.CCW);
            canvas.drawPath(path, prePaint);
        }
        else if(drawWith >= Float.valueOf(rev_height / 2)){// the pre drawwidth higher than the middle part's beginwidth, draw the rec ti predrawwidth
            //draw the pre's rect at the middle path
            path.reset();
            preMiddleRectF.set(rev_height / 2, 0, (float)drawWith, rev_height);
            path.addRect(preMiddleRectF, Path.Direction.CCW);
            canvas.drawPath(path, prePaint);
        }

        //draw the pre's circle at right
        if(drawWith >= rev_width - rev_height / 2) {// the pre drawwidth higher than the remove part's width, draw half of the pre's circle
            path.reset();
            preRightRectF.set(rev_width - rev_height, 0, rev_width, rev_height);
            // Only exact equality reaches here, so adjacent is 0 and the arc is the plain 180
            // degree cap.
            if(drawWith == rev_width - rev_height / 2){// the pre drawwidth only reach to the half of the circle
                double adjacent = drawWith - (rev_width - rev_height / 2);
                float angle = (float) Math.toDegrees(Math.asin(adjacent / (rev_height / 2)));
                path.arcTo(preRightRectF, 90 - angle, 180 + angle * 2);
            }
            else{// the pre drawwidth has reached to the half of the circle
                // Negative sweep traces the right half of the oval clockwise from the bottom
                // through the right edge.
                path.arcTo(preRightRectF, 90, -180);
            }
            canvas.drawPath(path, prePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measureWith = MeasureSpec.getSize(widthMeasureSpec);

        // A spec size of 0 or 1 keeps the attribute width; the requested mode is not checked.
        if(measureWith > 1) {
            rev_width = measureWith;
        }

        // Height always comes from the attribute, whatever the parent asks.
        this.setMeasuredDimension(rev_width, rev_height);
    }
}
