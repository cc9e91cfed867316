package com.aliyun.qupai.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the video SDK's paint (doodle) controller: a view of the preview's size that draws
 * the finger's strokes; applying keeps the strokes as the project's paint (no renderer here).
 */
public class AliyunICanvasController {
    private final Path path = new Path();
    private int strokes;
    private int appliedStrokes;
    private final View canvas;

    AliyunICanvasController(Context context, final int width, final int height) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.RED);
        canvas = new View(context) {
            @Override
            protected void onDraw(Canvas c) {
                c.drawPath(path, paint);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    path.moveTo(event.getX(), event.getY());
                    strokes++;
                } else {
                    path.lineTo(event.getX(), event.getY());
                }
                invalidate();
                return true;
            }
        };
        canvas.setMinimumWidth(width);
        canvas.setMinimumHeight(height);
    }

    public View getCanvas() {
        return canvas;
    }

    public void applyPaintCanvas() {
        appliedStrokes = strokes;
    }

    public boolean hasCanvasPath() {
        return appliedStrokes > 0;
    }

    public void removeCanvas() {
        appliedStrokes = 0;
    }

    public void resetPaintCanvas() {
        path.reset();
        strokes = 0;
        canvas.invalidate();
    }
}
