// Stand-in for the game's API server: serves GET <api>/notifications?page=1 on 127.0.0.1 from the
// JSON file the run gives it ({token, status, serverNow, preferences, items}), read at each
// request. A bearer token other than the file's is answered 401, a status in the file other than
// 200 is answered as is, and without a file there is nothing to serve (404).
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
    private static HttpServer server;
    private static volatile Path file;

    private ApiServer() {
    }

    /** Serves the file (null: nothing); returns the API address on this machine. */
    public static synchronized String serve(Path data) throws IOException {
        file = data;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/block-challenge/api/notifications", ApiServer::notifications);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/block-challenge/api";
    }

    private static void notifications(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        int status;
        try {
            Path data = file;
            JSONObject answer = data == null ? null : new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
            String token = answer == null ? null : (String) answer.remove("token");
            Object wanted = answer == null ? null : answer.remove("status");
            if (answer == null || !"GET".equals(exchange.getRequestMethod()) || !"page=1".equals(exchange.getRequestURI().getQuery())) {
                status = 404;
            } else if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
            } else {
                status = wanted instanceof Integer ? (Integer) wanted : 200;
                if (status == 200) body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
