/*
 * Started by SocketClient.send when the socket is not open. It calls openConnection on a
 * background thread and only prints a URISyntaxException.
 */
package com.fenrania.chongwu.socket;

import java.net.URISyntaxException;

class ReconnectTask implements Runnable {
    final SocketClient client;

    ReconnectTask(SocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            client.openConnection();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
