/*
 * Holds the nested Style type, a plain record of four string fields that can be built empty or
 * filled from the style and content keys of a JSON object.
 */
package com.fenrania.chongwu.model;

import org.json.JSONObject;

import com.garvalio.baseframe.util.JsonUtil;

public class ChatRecord {

    public static class Style {
        public String id;
        public String title;
        public String style;
        public String content;

        public Style() {}

        /**
         * Only style and content are read. id and title stay null unless set directly.
         */
        public Style(JSONObject jsonObject) {
            style = JsonUtil.getString(jsonObject, "style");
            content = JsonUtil.getString(jsonObject, "content");
        }
    }
}
