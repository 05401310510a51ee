// Stand-in for the SDK's own account and order server, which can't be had here: the JDK's
// HttpServer on loopback, at the address in the SDK's settings (assets/msdk.properties). It trusts
// every Xiaomi session it is sent. The example and the tests start it.
package com.belvazo.msdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SdkServer {

    private static HttpServer server;
    /** The SDK's account id (pid) of each Xiaomi uid it has seen. */
    private static final Map<String, String> accounts = new HashMap<>();
    private static int orders;

    private SdkServer() {
    }

    /** Serves at address, such as http://127.0.0.1:18637, until stop. */
    public static synchronized void start(String address) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(address);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/verify", exchange -> answer(exchange, SdkServer::verify));
        server.createContext("/order", exchange -> answer(exchange, SdkServer::order));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** pdata's puid (the Xiaomi uid) and ptoken (its session) give the account and a new token. */
    private static synchronized String verify(Map<String, String> params) throws JSONException {
        String puid = new JSONObject(params.getOrDefault("pdata", "{}")).optString("puid");
        if (puid.isEmpty() || params.getOrDefault("ptoken", "").isEmpty()) {
            return refusal("puid and ptoken are required");
        }
        String pid = accounts.computeIfAbsent(puid, uid -> String.valueOf(100000 + accounts.size()));
        return new JSONObject().put("code", 0).put("pid", pid).put("gid", params.get("appid"))
                .put("token", UUID.randomUUID().toString().replace("-", "")).toString();
    }

    /** A new moid for each order, with the order as the server keeps it as data. */
    private static synchronized String order(Map<String, String> params) throws JSONException {
        if (params.getOrDefault("orderId", "").isEmpty() || params.getOrDefault("amount", "").isEmpty()) {
            return refusal("orderId and amount are required");
        }
        String moid = "M" + System.currentTimeMillis() + "-" + (++orders);
        JSONObject data = new JSONObject(params).put("moid", moid);
        data.remove("appkey");
        return new JSONObject().put("code", 0).put("moid", moid).put("data", data.toString()).toString();
    }

    private static String refusal(String msg) {
        return "{\"code\":1,\"msg\":" + JSONObject.quote(msg) + "}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private interface Reply {
        String to(Map<String, String> params) throws JSONException;
    }

    private static void answer(HttpExchange exchange, Reply reply) throws IOException {
        String body;
        try {
            body = reply.to(form(exchange));
        } catch (JSONException e) {
            body = refusal(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
