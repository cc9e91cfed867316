package com.aliyun.struct.form;

/**
 * Stand-in for the video SDK's paster form: one sticker of a resource group, with the zip to
 * download and its md5.
 */
public class PasterForm {
    private int id;
    private String name;
    private String icon;
    private int priority;
    private String downloadUrl;
    private String md5;
    private String previewUrl;
    private int sort;
    private int type;
    private int fontId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getPriority() { return priority; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getMD5() { return md5; }
    public void setMD5(String md5) { this.md5 = md5; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getFontId() { return fontId; }
    public void setFontId(int fontId) { this.fontId = fontId; }
}
