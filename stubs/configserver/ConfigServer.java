package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Small working replacement for the app's config server (NetAddress): on 127.0.0.1 it answers
 * /config/ad with the "adConfig" member and /config/push with the "pushConfig" member of a JSON
 * file, read again on each request. Start: java stubs/configserver/ConfigServer.java PORT FILE
 */
public class ConfigServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("ConfigServer on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the server; port 0 takes a free port (see getAddress()).
     */
    public static HttpServer start(int port, final Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config/ad", exchange -> answer(exchange, file, "adConfig"));
        server.createContext("/config/push", exchange -> answer(exchange, file, "pushConfig"));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path file, String key) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        String value = member(json, key);
        byte[] body = (value != null ? value : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(value != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The text of the value of a top-level member of a JSON object, or null when it has none.
     */
    static String member(String json, String key) {
        int depth = 0;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '"') {
                int end = endOfString(json, i);
                int colon = end + 1;
                while (colon < json.length() && Character.isWhitespace(json.charAt(colon))) {
                    colon++;
                }
                if (depth == 1 && colon < json.length() && json.charAt(colon) == ':'
                        && json.substring(i + 1, end).equals(key)) {
                    return json.substring(colon + 1, endOfValue(json, colon + 1)).trim();
                }
                i = end;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            }
        }
        return null;
    }

    /**
     * Index of the quote that closes the string opened at start.
     */
    private static int endOfString(String json, int start) {
        int i = start + 1;
        while (i < json.length() && json.charAt(i) != '"') {
            i += json.charAt(i) == '\\' ? 2 : 1;
        }
        return i;
    }

    /**
     * Index of the comma or bracket that ends the value starting at start.
     */
    private static int endOfValue(String json, int start) {
        int depth = 0;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '"') {
                i = endOfString(json, i);
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth == 0) {
                    return i;
                }
                depth--;
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        return json.length();
    }
}
