/*
 * Stand-in for the Firebase Realtime Database server (not to be had here): answers the REST
 * form's GET /<path>.json with the JSON file of that name from a data folder, on 127.0.0.1.
 */
package firebase;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class DatabaseServer {
    private final HttpServer server;

    private DatabaseServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts serving the folder on a free port of 127.0.0.1.
     */
    public static DatabaseServer start(Path dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = dataFolder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = "GET".equals(exchange.getRequestMethod()) && file.startsWith(dataFolder)
                    && file.toString().endsWith(".json") && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "{\"error\":\"not found\"}".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new DatabaseServer(server);
    }

    /**
     * The host:port to put into FIREBASE_DATABASE_EMULATOR_HOST.
     */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
