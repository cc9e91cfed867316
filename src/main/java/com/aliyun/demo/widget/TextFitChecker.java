/*
 * Tests whether text rendered at a candidate size fits a target rectangle, acting as the size
 * callback for AutoResizingTextView. checkFit works by writing into the view's shared textPaint,
 * textLayout and textRect, so each call replaces the previous layout and measurement.
 */
package com.aliyun.demo.widget;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.Log;

class TextFitChecker implements AutoResizingTextView.TextSizeCallback {

    final AutoResizingTextView view;

    TextFitChecker(AutoResizingTextView textView) {
        view = textView;
    }

    // Returns -1 when the text laid out at the suggested size fits into targetRect, 1 otherwise.
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int checkFit(int suggestSize, RectF targetRect, String text) {
        // Defaults to 1 (too big); only the fully fitting path below sets -1.
        int result = 1;
        view.textPaint.setTextSize(suggestSize);
        view.textLayout = new StaticLayout(text, view.textPaint, view.layoutWidth, Layout.Alignment.ALIGN_NORMAL, view.spacingMult, view.spacingAdd, true);
        // A maxLineLimit of -1 means no line cap; exceeding a set cap leaves the result at 1.
        if (view.maxLineLimit == -1 || view.textLayout.getLineCount() <= view.maxLineLimit) {
            int maxLines = view.getMaxLines(text);
			boolean linesFit = view.textLayout.getLineCount() <= maxLines;
            if(linesFit){
                view.textRect.bottom = view.textLayout.getHeight();
                view.textRect.right = view.getLayoutMaxWidth();
                // Moves textRect to the origin so the containment test compares sizes from the
                // same top-left corner as targetRect.
                view.textRect.offsetTo(0, 0);
                Log.d("BINARYTEXT","suggest size : "+suggestSize+" width : "+view.textRect.right+" height : "+view.textRect.bottom+" match : "+targetRect.contains(view.textRect));
                if (targetRect.contains(view.textRect))
                    result = -1;
            }
        }
        return result;
    }
}
