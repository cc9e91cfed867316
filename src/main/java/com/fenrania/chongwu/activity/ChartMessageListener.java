/*
 * Handles text frames pushed by the socket client for ChartActivity. An "init" frame sends a bind
 * request under request code 56, pairing the stored user id with the frame's client_id. A type "1"
 * frame with style "2" whose other_id equals the activity's talkId is parsed into a chat record
 * and appended to the message list. A ListScrollRunnable is then posted to redraw and scroll the
 * list.
 */
package com.fenrania.chongwu.activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.model.ChatRecord;
import com.fenrania.chongwu.socket.SocketClient;

class ChartMessageListener implements SocketClient.MessageListener {
    final ChartActivity chartActivity;

    ChartMessageListener(ChartActivity chartActivity) {
        this.chartActivity = chartActivity;
    }

    @Override
    public void onMessage(String message) {
        FileLogger.log("pqc", "收到的信息：" + message);
        JSONObject jsonObject;
        final Map<String, String> params;
        jsonObject = JsonUtil.parseObject(message);
        String type = JsonUtil.getString(jsonObject, "type");
        if (type.equals("init")) {
            params = new HashMap<>();
            params.put("uid", SecurePrefsUtil.loadSecureValue(chartActivity, "userId"));
            params.put("client", JsonUtil.getString(jsonObject, "client_id"));
            chartActivity.sendRequest(56, "https://api.service.example/api.php/socket/bind", params);
        } else if (type.equals("1")) {
            //消息，还要判断是否是点对点消息
            if (JsonUtil.getString(jsonObject, "style").equals("2") && JsonUtil.getString(jsonObject, "other_id").equals(chartActivity.talkId)) {
                ChatRecord.Style style = new ChatRecord.Style(jsonObject);
                chartActivity.messages.add(style);
                //加到集合里面
                if (chartActivity.messages.size() > 0)
                    chartActivity.runOnUiThread(new ListScrollRunnable(this));
            }
        }
    }
}
