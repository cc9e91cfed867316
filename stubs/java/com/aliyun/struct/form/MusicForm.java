package com.aliyun.struct.form;

/**
 * Stand-in for the video SDK's music form: a track on the material server, parsed from its JSON
 * by field name. A blank form (no name, no url, id 0) is the "no music" row.
 */
public class MusicForm {
    private int id;
    private String name;
    private String category;
    private String url;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getCategory() { return category; }
    public String getUrl() { return url; }
}
