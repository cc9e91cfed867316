package com.fenrania.chongwu.socket;

import b.b.e.h;

import com.garvalio.baseframe.network.log.FileLogger;

import java.net.URI;
import java.util.Map;

class SocketConnection extends b.b.a.a_2 {
    final SocketClient client;

    SocketConnection(SocketClient client, URI serverUri, b.b.b.a_2 draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft, headers, connectTimeout);
        this.client = client;
    }

    @Override
    public void a(h shake) {
        FileLogger.debug("pqc", "socket连接成功");
        LoginHelper.login(client);
    }

    @Override
    public void a(String msg) {
        for (SocketClient.MessageListener l : client.listeners) {
            l.onMessage(msg);
        }
    }

    @Override
    public void a(int code, String reason, boolean remote) {
        FileLogger.debug("pqc", "onClose");
    }

    @Override
    public void a(Exception ex) {
        FileLogger.debug("pqc", "onError:" + ex);
    }
}
