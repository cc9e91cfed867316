package com.aliyun.qupai.editor;

import java.io.File;

/**
 * Stand-in for the video SDK's paster controller: one paster of a project (type 0 image, 1 caption,
 * 2 subtitle) with its folder, text, colours, font, centre (as parts of the display) and time span.
 * No renderer: editCompleted only marks it as drawn into the video.
 */
public class AliyunPasterController {
    private final int type;
    private final String path;
    private String text;
    private int textColor = 0xFFFFFFFF;
    private int textStrokeColor;
    private String font;
    private float x = 0.5f;
    private float y = 0.5f;
    private final long startTime;
    private final long duration;
    private boolean rendered;

    AliyunPasterController(int type, String path, long startTime, long duration) {
        this.type = type;
        this.path = path;
        this.startTime = startTime;
        this.duration = duration;
    }

    public int getPasterType() { return type; }
    public String getPasterPath() { return path; }
    public boolean isPasterExists() { return path == null || new File(path).exists(); }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getTextStrokeColor() { return textStrokeColor; }
    public void setTextStrokeColor(int textStrokeColor) { this.textStrokeColor = textStrokeColor; }
    public String getFont() { return font; }
    public void setFont(String font) { this.font = font; }
    public float getPasterCenterX() { return x; }
    public float getPasterCenterY() { return y; }

    public void setPasterCenter(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public long getPasterStartTime() { return startTime; }
    public long getPasterDuration() { return duration; }

    public void editCompleted() {
        rendered = true;
    }
}
