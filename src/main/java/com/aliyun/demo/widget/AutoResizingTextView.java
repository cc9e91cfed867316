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
 * 字号自动调整的输入框：文字限在父布局留出的范围里（ViewResizeTask），每行不折行，
 * 字号取放得下的最大值（TextFitChecker）；可设文字颜色、描边颜色和字体文件
 */
public class AutoResizingTextView extends EditText {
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
    private final float maxTextSize;
    private int currentColor;
    private int strokeColor;
    private String fontPath;

    public AutoResizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new TextPaint(getPaint());
        maxTextSize = getTextSize();
        currentColor = getCurrentTextColor();
        sizeCallback = new TextFitChecker(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new ViewResizeTask(this));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 构造中setText时还没有sizeCallback；父布局大小未知时不调整
        if (sizeCallback == null || maxTextWidth <= 0 || maxTextHeight <= 0) {
            return;
        }
        layoutWidth = maxTextWidth;
        RectF target = new RectF(0, 0, maxTextWidth, maxTextHeight);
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
        setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
    }

    /**
     * 每行（按换行符分）只占一行
     */
    int getMaxLines(String text) {
        return text.split("\n", -1).length;
    }

    /**
     * 排好的文字最宽一行的宽度
     */
    int getLayoutMaxWidth() {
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
        setShadowLayer(4, 0, 0, color);
    }

    public int getTextStrokeColor() {
        return strokeColor;
    }

    /**
     * @param fontPath ttf文件，null为默认字体
     */
    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
        setTypeface(fontPath == null ? Typeface.DEFAULT : Typeface.createFromFile(fontPath));
        textPaint.setTypeface(getTypeface());
    }

    public String getFontPath() {
        return fontPath;
    }

    interface TextSizeCallback {
        int checkFit(int suggestSize, RectF targetRect, String text);
    }
}
