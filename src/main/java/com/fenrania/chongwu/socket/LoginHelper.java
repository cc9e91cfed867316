/*
 * Sends the init message, holding the saved user id, over the socket. SocketConnection calls it
 * each time a connection opens.
 */
package com.fenrania.chongwu.socket;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.App;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {
    public static void login(SocketClient client){
        Map<String, String> loginMap = new HashMap<>();
        loginMap.clear();
        loginMap.put("uid", SecurePrefsUtil.loadSecureValue(App.getInstance(), "userId"));
        loginMap.put("type", "init");
        FileLogger.debug("pqc","登录数据"+loginMap.toString());
        // The message is sent only when a client exists and its socket is open; otherwise nothing
        // is sent. Exceptions from send are caught and dropped.
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.send(loginMap);
                    FileLogger.debug("pqc", "登录成功");
                }
            } catch (Exception e) {
            }
        }
    }
}
