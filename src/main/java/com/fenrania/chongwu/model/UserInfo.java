/*
 * Holds the same profile fields as UserDetail apart from id: eleven strings, each read by parse
 * from the JSON key of the same name. The counts stay strings.
 */
package com.fenrania.chongwu.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.garvalio.baseframe.util.JsonUtil;

public class UserInfo implements Serializable {
    public String nickname;
    public String sex;
    public String photo;
    public String signature;
    public String province;
    public String city;
    public String attention;
    public String fans;
    public String like;
    public String video;
    public String article;

    public UserInfo() {}

    public UserInfo(JSONObject jsonObject) {
        parse(jsonObject);
    }

    /**
     * Overwrites every field on each call. With the no-argument constructor, all fields stay null
     * until parse runs.
     */
    public void parse(JSONObject jsonObject) {
        nickname = JsonUtil.getString(jsonObject, "nickname");
        sex = JsonUtil.getString(jsonObject, "sex");
        photo = JsonUtil.getString(jsonObject, "photo");
        signature = JsonUtil.getString(jsonObject, "signature");
        province = JsonUtil.getString(jsonObject, "province");
        city = JsonUtil.getString(jsonObject, "city");
        attention = JsonUtil.getString(jsonObject, "attention");
        fans = JsonUtil.getString(jsonObject, "fans");
        like = JsonUtil.getString(jsonObject, "like");
        video = JsonUtil.getString(jsonObject, "video");
        article = JsonUtil.getString(jsonObject, "article");
    }
}
