// Stand-in of the app's HTTP server: a small in-memory fake on 127.0.0.1 that the tests point the app at.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

/**
 * The server. Routes live in {@link #routes} (path to handler; a key ending in "*" matches by prefix),
 * the generic server actions of /utility/Action.json in {@link #actions}; both are filled by
 * {@link Endpoints#register}. Every request is handled while holding the lock of {@link #state}.
 */
public final class AppServer {

    /** Answers one request: returns a JSONObject (sent as JSON), a {@link Reply}, or null (404). */
    @FunctionalInterface
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A server action run by /utility/Action.json?ID=n: returns the whole answer ({"StatusInfo": ...}). */
    @FunctionalInterface
    public interface ServerAction {
        JSONObject run(Request r) throws Exception;
    }

    /**
     * One request: its path, its decoded query parameters and those of a form-encoded POST body (empty pairs
     * dropped, keys case-sensitive), and the address asked for (path and raw query).
     */
    public record Request(AppServer server, String path, Map<String, String> query, String address) {
        public State state() { return server.state; }
        public String base() { return server.baseUrl(); }
        /** The parameter, or "" when missing. */
        public String q(String key) { return query.getOrDefault(key, ""); }
        public int qInt(String key, int fallback) {
            try { return Integer.parseInt(q(key).trim()); } catch (NumberFormatException e) { return fallback; }
        }
        /** The user of the LoginStr parameter, or null when not logged in. */
        public State.User user() { return server.state.user(q("LoginStr")); }
    }

    /** A raw answer. */
    public record Reply(int code, String contentType, byte[] body) {
        public static Reply json(JSONObject o) { return text(200, "application/json; charset=utf-8", o.toString()); }
        public static Reply html(String s) { return text(200, "text/html; charset=utf-8", s); }
        public static Reply png(byte[] b) { return new Reply(200, "image/png", b); }
        public static Reply text(int code, String type, String s) { return new Reply(code, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    public final State state;
    public final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public final Map<Integer, ServerAction> actions = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AppServer");
        t.setDaemon(true);
        return t;
    });

    private AppServer() throws Exception {
        state = State.fromSeed();
        Endpoints.register(routes, actions);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** Binds 127.0.0.1 on a free port with a fresh state seeded from /server/seed.json. */
    public static AppServer start() {
        try {
            return new AppServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("AppServer failed to start", e);
        }
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The exact route, else the longest "prefix*" route that matches. */
    Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        String best = "";
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && k.length() > best.length() && path.startsWith(k.substring(0, k.length() - 1))) {
                best = k;
                h = e.getValue();
            }
        }
        return h;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                query.putAll(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Request req = new Request(this, path, query, ex.getRequestURI().toString());
            Handler h = find(path);
            Object out;
            try {
                synchronized (state) {
                    out = h == null ? null : h.handle(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = Reply.text(500, "text/plain; charset=utf-8", "Server error: " + e);
            }
            Reply reply = out instanceof JSONObject j ? Reply.json(j)
                    : out instanceof Reply r ? r
                    : Reply.text(404, "text/plain; charset=utf-8", "Not found: " + path);
            ex.getResponseHeaders().set("Content-Type", reply.contentType());
            ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        } finally {
            ex.close();
        }
    }
}
