/*
 * Draws a white dashed line over a TextView's normal drawing: a horizontal line along the bottom
 * when the styled type is "x", otherwise a vertical line through the middle. The dash pattern is
 * 10 px drawn, 5 px gap.
 */
package com.brameria.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brameria.mall.R;

public class CustomDashedLineView2 extends TextView {
    private int color;
    private String type;

    /**
     * init is not called here, so type stays null and onDraw takes the vertical branch.
     */
    public CustomDashedLineView2(Context context) {
        super(context);
    }

    public CustomDashedLineView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomDashedLineView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomLine);
        // Reads index 0 of the CustomLine styleable; if the attribute is absent the result is
        // null, which also selects the vertical line.
        type = attributes.getString(0);
        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ("x".equals(type)) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(android.R.color.white));
            Path path = new Path();
            // Height minus one keeps the stroke inside the view; a view 40 px tall draws at y =
            // 39.
            path.moveTo(0, getBottom() - getTop() - 1);
            path.lineTo(getRight() - getLeft(), getBottom() - getTop() - 1);
            PathEffect effects = new DashPathEffect(new float[] { 10, 5 }, 0);
            paint.setPathEffect(effects);
            canvas.drawPath(path, paint);
        } else {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(android.R.color.white));
            Path path = new Path();
            // Integer division picks the center column; width 101 gives x = 50.
            path.moveTo((getRight() - getLeft()) / 2, 0);
            path.lineTo((getRight() - getLeft()) / 2, getBottom() - getTop());
            PathEffect effects = new DashPathEffect(new float[] { 10, 5 }, 0);
            paint.setPathEffect(effects);
            canvas.drawPath(path, paint);
        }
    }
}
