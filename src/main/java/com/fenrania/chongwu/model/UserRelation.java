/*
 * Pairs a uid and a status with a nested Profile built from the info object. Profile reads five
 * strings, with avatar taken from the photo key. Neither class is Serializable.
 */
package com.fenrania.chongwu.model;

import com.garvalio.baseframe.util.JsonUtil;

import org.json.JSONObject;

public class UserRelation {
    public String uid;
    public String status;
    public Profile info;

    public UserRelation(JSONObject jsonObject) {
        uid = JsonUtil.getString(jsonObject, "uid");
        status = JsonUtil.getString(jsonObject, "status");
        // info is always constructed, whatever the info object holds.
        info = new Profile(JsonUtil.getObject(jsonObject, "info"));
    }

    public static class Profile {
        public String id;
        public String nickname;
        public String sex;
        public String avatar;
        public String signature;

        public Profile(JSONObject jsonObject) {
            id = JsonUtil.getString(jsonObject, "id");
            nickname = JsonUtil.getString(jsonObject, "nickname");
            sex = JsonUtil.getString(jsonObject, "sex");
            avatar = JsonUtil.getString(jsonObject, "photo");
            signature = JsonUtil.getString(jsonObject, "signature");
        }
    }
}
