/*
 * Parses a feed post from one JSON object in its constructor. It fills eleven string fields plus
 * imageList, which is built from the image array. Counters such as commentNum and likeNum stay
 * strings.
 */
package com.fenrania.chongwu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garvalio.baseframe.util.JsonUtil;

public class Post implements Serializable {
    public String id;
    public String uid ;
    public String content;
    public String commentNum;
    public String likeNum ;
    public String nickname;
    public String sex ;
    public String photo ;
    public String attention ;
    public String like;
    public String time;

    public List<String> imageList = new ArrayList<>();

    public Post(JSONObject jsonObject) {
        id = JsonUtil.getString(jsonObject, "id");
        uid = JsonUtil.getString(jsonObject, "uid");
        content = JsonUtil.getString(jsonObject, "content");
        // JSON keys are snake_case: commentNum reads comment_num and likeNum reads like_num.
        commentNum = JsonUtil.getString(jsonObject, "comment_num");
        likeNum = JsonUtil.getString(jsonObject, "like_num");
        nickname = JsonUtil.getString(jsonObject, "nickname");
        sex = JsonUtil.getString(jsonObject, "sex");
        photo = JsonUtil.getString(jsonObject, "photo");
        attention = JsonUtil.getString(jsonObject, "attention");
        like = JsonUtil.getString(jsonObject, "like");
        time = JsonUtil.getString(jsonObject, "time");

        JSONArray array = JsonUtil.getArray(jsonObject, "image");
        imageList.clear();
        // Each element is read as a string in array order. An empty array leaves imageList empty.
        for (int i = 0; i < array.length(); i++) {
            String url = JsonUtil.getString(array, i);
            imageList.add(url);
        }
    }
}
