/*
 * Runs SocketClient.openConnection on a background thread. A malformed socket address only prints
 * the URISyntaxException, and no new socket is made.
 */
package com.fenrania.chongwu.socket;

import java.net.URISyntaxException;

class ConnectTask implements Runnable {
    final SocketClient client;

    ConnectTask(SocketClient client) {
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
