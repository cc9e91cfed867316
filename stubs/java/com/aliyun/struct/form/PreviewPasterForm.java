package com.aliyun.struct.form;

/**
 * Stand-in for the video SDK's preview paster form: one face sticker, its icon and the zip to
 * download.
 */
public class PreviewPasterForm {
    private int id;
    private String icon;
    private String url;

    public int getId() { return id; }
    public String getIcon() { return icon; }
    public String getUrl() { return url; }
}
