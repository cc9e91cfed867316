package com.fenrania.chongwu.socket;

import com.google.a.k;
import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.DesUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketClient {
    private String host = "";
    private int    port = 0;
    private static  SocketClient instance;
    private b.b.a.a_2 socket;
    public boolean isConnected(){
        return socket.f();
    }
    public static SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    private SocketClient() {
        host = "203.0.113.10";
        port = 8282;
        connect();
    }

    public void connect() {
        new Thread(new ConnectTask(this)).start();
    }

    public void openConnection() throws URISyntaxException {
        String socketUrl = "ws://" + host + ":" + port;

        if (socket == null || !socket.f()) {
            socket = new SocketConnection(this, new URI(socketUrl), new b.b.b.c(), null, 10000);
        }

        if (socket.f() == false) {
            socket.e();
        }
    }

    public void send(Map<String, String> message) {
        k json = new k();
        String base64msg = "";
        try {
            base64msg = DesUtil.encryptDes(json.a(message));
            String encoded = DesUtil.encodeBase64(base64msg.getBytes());
            FileLogger.debug("pqc",base64msg);

            Map<String, String> msg = new HashMap<>();
            msg.put("msg", encoded);
            String str = json.a(msg);
            base64msg =str;
            FileLogger.debug("pqc",encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (socket.f()) {
            socket.b( base64msg);
            FileLogger.debug("pqc","发送成功");
        } else {
            new Thread(new ReconnectTask(this)).start();
        }
    }

    List<MessageListener> listeners = new ArrayList<MessageListener>();

    public void addListener(MessageListener l) {
        this.listeners.add(l);
    }

    public void removeListener(MessageListener l) {
        this.listeners.remove(l);
    }

    public interface MessageListener {
        void onMessage(String msg);
    }
}
