/*
 * Handles the WebSocket library's callbacks for SocketClient. An opened connection sends the login
 * message, incoming text goes to SocketClient's listeners, and close and error are only logged. A
 * new connection is therefore made only by a later send or connect.
 */
package com.fenrania.chongwu.socket;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import com.garvalio.baseframe.network.log.FileLogger;

import java.net.URI;
import java.util.Map;

class SocketConnection extends WebSocketClient {
    final SocketClient client;

    SocketConnection(SocketClient client, URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft, headers, connectTimeout);
        this.client = client;
    }

    @Override
    public void onOpen(ServerHandshake shake) {
        FileLogger.debug("pqc", "socket连接成功");
        // Login runs on every open, so a reconnected socket is logged in again.
        LoginHelper.login(client);
    }

    @Override
    public void onMessage(final String msg) {
        // Pushes arrive on the socket's thread; the listeners change lists and views, so they run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SocketClient.MessageListener l : client.listeners) {
                    l.onMessage(msg);
                }
            }
        });
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        FileLogger.debug("pqc", "onClose");
    }

    @Override
    public void onError(Exception ex) {
        FileLogger.debug("pqc", "onError:" + ex);
    }
}
