/*
 * An ImageView that clips its drawing to a rectangle with rounded corners of a fixed 12-unit
 * radius, rebuilding the clip path on every draw from the size cached at layout.
 */
package com.fenrania.chongwu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    float viewWidth;
    float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Before API 18 clipPath is not supported on hardware-accelerated canvases, so the
            // view draws in software there.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw; both stay 0 until the first layout, so nothing is clipped before
        // then.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    final float RADIUS = 12;

    @Override
    protected void onDraw(Canvas canvas) {
        // Views no larger than RADIUS on either side are drawn unclipped.
        if (viewWidth > RADIUS && viewHeight > RADIUS) {
            final Path path = new Path();
            path.moveTo(RADIUS, 0);
            path.lineTo(viewWidth - RADIUS, 0);
            // Each corner is a quadratic curve whose control point is the corner itself, joining
            // the straight edges RADIUS in from it.
            path.quadTo(viewWidth, 0, viewWidth, RADIUS);
            path.lineTo(viewWidth, viewHeight - RADIUS);
            path.quadTo(viewWidth, viewHeight, viewWidth - RADIUS, viewHeight);
            path.lineTo(RADIUS, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - RADIUS);
            path.lineTo(0, RADIUS);
            path.quadTo(0, 0, RADIUS, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }



}
