package com.aliyun.struct.form;

/**
 * Stand-in for the video SDK's font form: a font on the material server (url: its zip), or a
 * downloaded one (url: its folder), parsed from its JSON by field name.
 */
public class FontForm {
    private int id;
    private String name;
    private String icon;
    private String url;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
