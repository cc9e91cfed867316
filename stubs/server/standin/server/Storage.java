package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the object storage under /pet-media/: PUT keeps an uploaded file in memory, GET
 * serves it, or one of the seed files in stubs/server/files/ (avatars, covers, videos).
 */
public class Storage implements HttpHandler {
    public static final String PREFIX = "/pet-media/";
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (exchange.getRequestMethod().equals("PUT")) {
            objects.put(name, exchange.getRequestBody().readAllBytes());
            ApiServer.send(exchange, 200, "");
            return;
        }
        byte[] body = objects.get(name);
        Path seed = Paths.get("stubs/server/files", name);
        if (body == null && Files.isRegularFile(seed)) {
            body = Files.readAllBytes(seed);
        }
        if (body == null) {
            ApiServer.send(exchange, 404, "");
        } else {
            ApiServer.send(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : "image/png", body);
        }
    }
}
