/*
 * Short user record of id, nickname and avatar, filled by parse. Comment and Reply keep one for
 * each of their uid_info and to_info objects.
 */
package com.fenrania.chongwu.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.garvalio.baseframe.util.JsonUtil;

public class UserBrief implements Serializable {
    public String id;
    public String nickname;
    public String avatar;

    public UserBrief() {
    }

    public UserBrief(JSONObject jsonObject) {
        parse(jsonObject);
    }

    public void parse(JSONObject jsonObject) {
        id = JsonUtil.getString(jsonObject, "id");
        nickname = JsonUtil.getString(jsonObject, "nickname");
        // avatar is read from the photo key.
        avatar = JsonUtil.getString(jsonObject, "photo");
    }
}
