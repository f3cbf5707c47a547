package standin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the two servers the code names and no registry serves, on a free loopback port:
 * the analytics log server (zdxbisdk Config.url = {@link #url}("/logs")), which keeps each posted
 * form in {@link #logs}, and the platform server (joyteasdk Config.url = {@link #url}("/platform/")),
 * which keeps accounts, tokens and transfer codes in memory and answers login, logout,
 * transform/produce and transform/apply with JSON "rc" (0 = success) and "msg".
 */
public class StandInServer {
    private static final long CODE_LIFETIME = 7L * 24 * 3600 * 1000;

    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final HttpServer server;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/logs", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                logs.add(readForm(exchange));
                answer(exchange, reply(0, "ok"));
            }
        });
        server.createContext("/platform/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                answer(exchange, platform(exchange.getRequestURI().getPath().substring("/platform/".length()), form));
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized Map<String, Object> platform(String call, Map<String, String> form) {
        String uid = form.get("uid");
        boolean signedIn = uid != null && tokens.containsKey(uid) && tokens.get(uid).equals(form.get("token"));
        if (call.equals("login")) {
            String device = form.get("device");
            if (device == null) {
                return reply(1, "no device");
            }
            if (!devices.containsKey(device)) {
                devices.put(device, String.valueOf(10001 + devices.size()));
            }
            uid = devices.get(device);
            tokens.put(uid, UUID.randomUUID().toString());
            Map<String, Object> reply = reply(0, "ok");
            reply.put("uid", uid);
            reply.put("token", tokens.get(uid));
            reply.put("username", "player" + uid);
            return reply;
        }
        if (!signedIn) {
            return reply(2, "not signed in");
        }
        if (call.equals("logout")) {
            tokens.remove(uid);
            return reply(0, "ok");
        }
        if (call.equals("transform/produce")) {
            String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            String lasttime = String.valueOf(System.currentTimeMillis() + CODE_LIFETIME);
            codes.put(code, new String[]{uid, lasttime});
            Map<String, Object> reply = reply(0, "ok");
            reply.put("rktransid", code);
            reply.put("rkuid", uid);
            reply.put("lasttime", lasttime);
            return reply;
        }
        if (call.equals("transform/apply")) {
            String code = form.get("rktransid");
            String[] owner = code == null ? null : codes.remove(code);
            if (owner == null || Long.parseLong(owner[1]) < System.currentTimeMillis() || form.get("device") == null) {
                return reply(3, "unknown code");
            }
            devices.put(form.get("device"), owner[0]);
            Map<String, Object> reply = reply(0, "ok");
            reply.put("rkTrans", code);
            reply.put("oldUid", uid);
            reply.put("newUid", owner[0]);
            return reply;
        }
        return reply(4, "unknown call");
    }

    private static Map<String, Object> reply(int rc, String msg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("rc", rc);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String field : body.toString("UTF-8").split("&")) {
            if (!field.isEmpty()) {
                int eq = field.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? field : field.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, Map<String, Object> reply) throws IOException {
        byte[] body = JSON.toJSONString(reply).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
