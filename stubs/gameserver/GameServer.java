/*
 * Stand-in for the game's order and analytics servers, on the JDK's com.sun.net.httpserver at
 * 127.0.0.1:PORT, the address that assets/overseasdk.bin names. The order server (/order) checks
 * the order key and answers a new orderId; the analytics server (/analytics/ENDPOINT) checks each
 * event's key and answers {"result":"1"}. Each request is printed and kept for the tests to read.
 * The example and the tests start it, and it stops with them.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer implements HttpHandler {

    public static final int PORT = 28765;
    private static final String SALT = "ANALYTICS_KEY_SALT";
    private static final String CHANNEL = "2000100001";
    private static final List<String> KEYED_BY_DEVICE = Arrays.asList("gameActivation", "appLaunch", "customEvent");
    private static final List<String> KEYED_BY_USER = Arrays.asList("userNewLogin", "userAttribute", "appPrePay");

    /** One request the server took: its path, its form fields and the JSON it answered. */
    public static class Request {
        public final String path;
        public final Map<String, String> form;
        public final String reply;

        Request(String path, Map<String, String> form, String reply) {
            this.path = path;
            this.form = form;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return path + " " + form + " -> " + reply;
        }
    }

    private final HttpServer http;
    private final List<Request> requests = new ArrayList<Request>();
    private int orders = 0;

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this);
        http.start();
    }

    public static GameServer start() throws IOException {
        return new GameServer();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<Request>(requests);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Fields may come in the query (xUtils posts them there) or in the form body.
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = parseForm((query == null ? "" : query + "&") + readBody(exchange.getRequestBody()));
        String reply;
        int status = 200;
        if (path.equals("/order")) {
            reply = order(form);
        } else if (path.startsWith("/analytics/")) {
            reply = analytics(path.substring("/analytics/".length()), form);
        } else {
            status = 404;
            reply = "{\"result\":\"-404\",\"msg\":\"no such endpoint\"}";
        }
        Request request = new Request(path, form, reply);
        synchronized (this) {
            requests.add(request);
        }
        System.out.println("[game server] " + request);
        byte[] body = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized String order(Map<String, String> form) {
        for (String field : Arrays.asList("userId", "gameId", "serverId", "productId", "amount", "key")) {
            if (isEmpty(form.get(field))) {
                return "{\"result\":\"-1\",\"msg\":\"missing " + field + "\"}";
            }
        }
        String key = md5(form.get("userId") + form.get("gameId") + CHANNEL + form.get("serverId")
                + form.get("productId") + form.get("amount"));
        if (!key.equals(form.get("key"))) {
            return "{\"result\":\"-2\",\"msg\":\"wrong key\"}";
        }
        orders++;
        return "{\"result\":\"1\",\"productId\":\"" + form.get("productId") + "\",\"orderId\":\"UU"
                + System.currentTimeMillis() + "-" + orders + "\"}";
    }

    private String analytics(String endpoint, Map<String, String> form) {
        String signed = form.get("gameId") + form.get("deviceId");
        if (KEYED_BY_USER.contains(endpoint)) {
            signed += form.get("userId");
        } else if (!KEYED_BY_DEVICE.contains(endpoint)) {
            return "{\"result\":\"-3\",\"msg\":\"unknown event " + endpoint + "\"}";
        }
        if (!md5(signed + SALT).equals(form.get("key"))) {
            return "{\"result\":\"-2\",\"msg\":\"wrong key\"}";
        }
        return "{\"result\":\"1\"}";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
