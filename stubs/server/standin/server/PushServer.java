package standin.server;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's WebSocket push server (SocketClient's ws://host:8282): on open it pushes
 * {"type":"init","client_id":...}, it decrypts the client's init frame, and it pushes text to a
 * client by its id (ChatApi binds users to client ids and sends the chat messages).
 */
class PushServer extends WebSocketServer {
    /** One port for the whole JVM: the app's SocketClient is a singleton that reads server.socket once. */
    private static int port;
    private final Map<String, WebSocket> clients = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final CountDownLatch started = new CountDownLatch(1);

    PushServer() throws IOException {
        super(new InetSocketAddress("127.0.0.1", port()));
    }

    private static synchronized int port() throws IOException {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = free.getLocalPort();
            }
        }
        return port;
    }

    /** Starts listening and returns host:port, as the property server.socket takes it. */
    String open() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("push server did not start on port " + port);
        }
        return "127.0.0.1:" + port;
    }

    /** Stops and drops each client's connection, so the app sees its socket closed. */
    void close() throws InterruptedException {
        for (WebSocket client : connections()) {
            client.closeConnection(CloseFrame.GOING_AWAY, "stand-in stopped");
        }
        stop(1000);
    }

    boolean push(String clientId, String text) {
        WebSocket client = clients.get(clientId);
        if (client == null || !client.isOpen()) {
            return false;
        }
        client.send(text);
        return true;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String id = String.valueOf(ids.incrementAndGet());
        clients.put(id, conn);
        conn.send("{\"type\":\"init\",\"client_id\":\"" + id + "\"}");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            System.out.println("[socket] " + ApiServer.decrypt(new JSONObject(message).getString("msg")));
        } catch (Exception e) {
            System.out.println("[socket] unreadable frame: " + e);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        clients.values().remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[socket] " + ex);
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
