/*
 * An EditText that, on each text change, searches for the largest whole pixel text size that fits
 * a box of maxTextWidth by maxTextHeight. For each candidate size it asks the TextSizeCallback, a
 * TextFitChecker built on this view, whether the text fits. A ViewResizeTask is posted when the
 * view is attached, and no resizing happens while either bound is zero or less. The view also
 * keeps the chosen text color, the shadow-drawn stroke color and the font file, and textPaint
 * carries that font for measuring.
 */
package com.aliyun.demo.widget;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Edit text with auto-sized text: the text stays within the room the parent layout leaves (ViewResizeTask), lines do not wrap,
 * the text size is the largest that fits (TextFitChecker); text color, stroke color and font file can be set
 */
public class AutoResizingTextView extends EditText {
    /**
     * A separate copy of the view's paint, made in the constructor, so measuring does not change
     * the paint that draws.
     */
    TextPaint textPaint;
    StaticLayout textLayout;
    int layoutWidth;
    float spacingMult = 1f;
    float spacingAdd;
    int maxLineLimit = -1;
    final RectF textRect = new RectF();
    int maxTextWidth;
    int maxTextHeight;
    private TextSizeCallback sizeCallback;
    /**
     * The text size read once in the constructor, from XML or the default; the size search never
     * goes above it.
     */
    private final float maxTextSize;
    private int currentColor;
    private int strokeColor;
    private String fontPath;

    public AutoResizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new TextPaint(getPaint());
        maxTextSize = getTextSize();
        currentColor = getCurrentTextColor();
        // Assigned after super(), so any setText run inside the super constructor sees it as null.
        sizeCallback = new TextFitChecker(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so it runs after the view is attached and the current layout pass has had its
        // turn.
        post(new ViewResizeTask(this));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // No sizeCallback yet during setText in the constructor; no resizing while the parent size is unknown
        if (sizeCallback == null || maxTextWidth <= 0 || maxTextHeight <= 0) {
            return;
        }
        // Candidate sizes are measured against the full box width.
        layoutWidth = maxTextWidth;
        RectF target = new RectF(0, 0, maxTextWidth, maxTextHeight);
        // Binary search over sizes 1..maxTextSize: a negative checkFit moves the search up,
        // anything else moves it down. With a limit of 40 and fits up to 27: 20 fits, 30 fails, 25
        // fits, 27 fits, 28 fails, giving 27. If nothing fits, best stays 1.
        int low = 1;
        int high = (int) maxTextSize;
        int best = low;
        while (low <= high) {
            int size = (low + high) / 2;
            if (sizeCallback.checkFit(size, target, text.toString()) < 0) {
                best = size;
                low = size + 1;
            } else {
                high = size - 1;
            }
        }
        // Applied in pixels to match the box. Changing the size does not change the text, so
        // onTextChanged is not re-entered.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
    }

    /**
     * Each line (split on line breaks) takes only one line
     */
    int getMaxLines(String text) {
        // The -1 limit keeps trailing empty pieces, so "a\n" counts as 2 lines and "" as 1.
        return text.split("\n", -1).length;
    }

    /**
     * Width of the widest line of the laid-out text
     */
    int getLayoutMaxWidth() {
        // textLayout must be set before this is called; ceil keeps a fractional width from being
        // cut short, so 120.2 becomes 121.
        float width = 0;
        for (int i = 0; i < textLayout.getLineCount(); i++) {
            width = Math.max(width, textLayout.getLineWidth(i));
        }
        return (int) Math.ceil(width);
    }

    public void setCurrentColor(int color) {
        currentColor = color;
        setTextColor(color);
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setTextStrokeColor(int color) {
        strokeColor = color;
        // A radius-4 shadow with zero offset is drawn around the glyphs to look like an outline.
        setShadowLayer(4, 0, 0, color);
    }

    public int getTextStrokeColor() {
        return strokeColor;
    }

    /**
     * @param fontPath ttf file, null for the default font
     */
    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
        setTypeface(fontPath == null ? Typeface.DEFAULT : Typeface.createFromFile(fontPath));
        // Keeps the measuring paint on the same font as the drawn text, so the sizes that fit
        // match what is shown.
        textPaint.setTypeface(getTypeface());
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * checkFit returns a negative value when text at suggestSize fits targetRect; otherwise it
     * returns zero or a positive value.
     */
    interface TextSizeCallback {
        int checkFit(int suggestSize, RectF targetRect, String text);
    }
}
