/*
 * Holds one video entry with its poster's details: sixteen string fields read from a JSON object.
 * VideoListFragment builds one per array element and passes the list through an Intent as a
 * Serializable. Serializing that list requires every element to be Serializable.
 */
package com.fenrania.chongwu.model;

import java.io.Serializable;

import com.garvalio.baseframe.util.JsonUtil;

import org.json.JSONObject;

public class Video implements Serializable {
    public String id;
    public String uid;
    public String url;
    public String cover;
    public String duration;
    public String likeNum;
    public String commentNum;
    public String nickname;
    public String sex;
    public String photo;
    public String attention;
    public String like;
    public String attentionNum;
    public String fansNum;
    public String signature;
    public String content;

    /**
     * The no-argument constructor leaves all fields null until parse runs.
     */
    public Video() {}

    public Video(JSONObject jsonObject) {
        parse(jsonObject);
    }

    /**
     * Overwrites all sixteen fields. Counters such as likeNum and fansNum stay strings, so parse
     * them before doing arithmetic.
     */
    public void parse(JSONObject jsonObject) {
        id = JsonUtil.getString(jsonObject, "id");
        uid = JsonUtil.getString(jsonObject, "uid");
        url = JsonUtil.getString(jsonObject, "url");
        cover = JsonUtil.getString(jsonObject, "cover");
        duration = JsonUtil.getString(jsonObject, "duration");
        // Only like_num, comment_num, attention_num and fans_num differ from their field names.
        // Every other key matches its field name.
        likeNum = JsonUtil.getString(jsonObject, "like_num");
        commentNum = JsonUtil.getString(jsonObject, "comment_num");
        nickname = JsonUtil.getString(jsonObject, "nickname");
        sex = JsonUtil.getString(jsonObject, "sex");
        photo = JsonUtil.getString(jsonObject, "photo");
        attention = JsonUtil.getString(jsonObject, "attention");
        like = JsonUtil.getString(jsonObject, "like");
        attentionNum = JsonUtil.getString(jsonObject, "attention_num");
        fansNum = JsonUtil.getString(jsonObject, "fans_num");
        signature = JsonUtil.getString(jsonObject, "signature");
        content = JsonUtil.getString(jsonObject, "content");
    }
}
