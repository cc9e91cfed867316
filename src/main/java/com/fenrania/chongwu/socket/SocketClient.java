/*
 * Holds the app's one WebSocket connection. getInstance creates the instance, and its constructor
 * picks the server address and starts connecting on a background thread. openConnection makes a
 * SocketConnection only when there is no usable socket. send encrypts and wraps a map before
 * writing it, and the listener list is where SocketConnection delivers incoming messages.
 */
package com.fenrania.chongwu.socket;

import com.google.gson.Gson;
import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.DesUtil;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;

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
    private WebSocketClient socket;
    public boolean isConnected(){
        return socket != null && socket.isOpen();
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
        // server.socket (host:port), when set, points the socket at another server
        String setting = System.getProperty("server.socket");
        if (setting != null) {
            // The value is split at its last colon, so it must contain one: h:9000 gives host h
            // and port 9000.
            host = setting.substring(0, setting.lastIndexOf(':'));
            port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1));
        }
        connect();
    }

    public void connect() {
        new Thread(new ConnectTask(this)).start();
    }

    /**
     * Synchronized so that ConnectTask and ReconnectTask threads running at once check and replace
     * the socket one at a time.
     */
    public synchronized void openConnection() throws URISyntaxException {
        String socketUrl = "ws://" + host + ":" + port;

        // A connection that is still being made is kept, so one client never holds two sockets.
        if (socket == null || socket.isClosing() || socket.isClosed()) {
            // No extra headers are sent; 10000 is passed to WebSocketClient as the connect
            // timeout.
            socket = new SocketConnection(this, new URI(socketUrl), new Draft_17(), null, 10000);
            socket.connect();
        }
    }

    public void send(Map<String, String> message) {
        Gson json = new Gson();
        String base64msg = "";
        try {
            // The map becomes JSON, is DES-encrypted, then Base64-encoded. The result is wrapped
            // as the msg field of a second JSON object, which is what goes on the wire.
            base64msg = DesUtil.encryptDes(json.toJson(message));
            String encoded = DesUtil.encodeBase64(base64msg.getBytes());
            FileLogger.debug("pqc",base64msg);

            Map<String, String> msg = new HashMap<>();
            msg.put("msg", encoded);
            base64msg = json.toJson(msg);
            FileLogger.debug("pqc",encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the socket is not open, the message is not queued: a reconnect is started instead,
        // and this message is never sent.
        if (isConnected()) {
            socket.send( base64msg);
            FileLogger.debug("pqc","发送成功");
        } else {
            new Thread(new ReconnectTask(this)).start();
        }
    }

    /**
     * SocketConnection.onMessage reads this list on the main thread.
     */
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
