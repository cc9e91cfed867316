/*
 * Draws recording progress across the view's width, scaling each millisecond value by w /
 * maxDuration. Finished clip lengths sit in clips and the live clip's length in duration.
 * setDuration grows the live bar, clipComplete moves it into the list and deleteLast drops the
 * newest; each calls invalidate so onDraw repaints. Call setMaxDuration before drawing, since the
 * default of 1 only keeps the division from dividing by zero.
 */
package com.aliyun.demo.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.aliyun.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording progress bar: recorded clips laid out in order with gaps between them, the clip being recorded after them, and a mark at the minimum duration
 */
public class RecordTimelineView extends View {
    /**
     * Lengths in ms of finished clips, oldest first; onDraw lays the bars out left to right in
     * this order.
     */
    private final List<Integer> clips = new ArrayList<>();
    private final Paint paint = new Paint();
    private int duration;
    private int maxDuration = 1;
    private int minDuration;

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /** Length of the clip being recorded, ms. */
    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    /** The current clip becomes a recorded one. */
    public void clipComplete() {
        clips.add(duration);
        duration = 0;
        invalidate();
    }

    public void deleteLast() {
        if (!clips.isEmpty()) {
            clips.remove(clips.size() - 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int x = 0;
        paint.setColor(getResources().getColor(R.color.main));
        for (int clip : clips) {
            // Widened to long before multiplying so clip * w cannot overflow int. With w = 1080
            // and maxDuration = 10000, a 2500 ms clip spans 270 px.
            int end = x + (int) ((long) clip * w / maxDuration);
            canvas.drawRect(x, 0, end, h, paint);
            // Leaves a 2 px gap before the next bar.
            x = end + 2;
        }
        paint.setColor(getResources().getColor(R.color.aliyun_record_current));
        // The live bar starts right after the last gap, so it shifts right each time a clip is
        // completed.
        canvas.drawRect(x, 0, x + (int) ((long) duration * w / maxDuration), h, paint);
        paint.setColor(Color.WHITE);
        // The mark is measured from the left edge and ignores the gaps. 3000 ms of 10000 on 1080
        // px lands at x = 324, drawn 2 px wide.
        int min = (int) ((long) minDuration * w / maxDuration);
        canvas.drawRect(min, 0, min + 2, h, paint);
    }
}
