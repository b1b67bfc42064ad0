// Stand-in for the shop backend, for tests and the local start command: the HTTP server on loopback that turns each request into one flat parameter map and answers JSON.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Routes routes = new Routes();

    private BackendServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh state and the seed catalogue. */
    public static BackendServer start(int port) {
        Store store = new Store(Catalog.load());
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            BackendServer server = new BackendServer(http, pool, store);
            http.createContext("/", server::serve);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("stub backend cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store state() {
        return store;
    }

    public Routes routes() {
        return routes;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend listening on " + server.baseUrl() + " (" + server.routes.paths().size() + " paths)");
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            String path = decode(ex.getRequestURI().getRawPath());
            while (path.startsWith("/")) path = path.substring(1);
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, params, files);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            Request req = new Request(ex.getRequestMethod(), path, params, files, headers, ip, store);
            Handler handler = routes.find(path);
            if (handler != null) {
                synchronized (store) {
                    out = handler.handle(req);
                }
            } else if (path.endsWith(".htm") || path.endsWith(".json")) {
                out = Reply.fail(404, "unknown path " + path);
            } else {
                out = path.contains("/help/index-id-") ? SupportHandler.helpPage(req) : Reply.page("/" + path);
            }
        } catch (Reply.Refused e) {
            out = Reply.fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = Reply.fail(500, String.valueOf(e));
        }
        write(ex, Reply.envelope(out));
    }

    private static void write(HttpExchange ex, Object out) throws IOException {
        byte[] bytes;
        String type;
        if (out instanceof Reply.Page page) {
            bytes = page.html().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Object json = out instanceof Reply.Raw raw ? raw.json() : out;
            bytes = JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** k=v&k=v, values decoded when they are valid url-encoding and kept as sent otherwise. */
    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static void parseBody(String contentType, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8);
        String trimmed = text.trim();
        if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, body, params, files);
        } else if (ct.contains("json") || trimmed.startsWith("{")) {
            try {
                flatten("", JSON.parseObject(trimmed), params);
            } catch (RuntimeException e) {
                parseForm(trimmed, params);
            }
        } else {
            parseForm(trimmed, params);
        }
    }

    /** JSON object into flat keys: top-level keys literally, nested objects also as "outer.inner"; arrays as JSON text. */
    private static void flatten(String prefix, JSONObject o, Map<String, String> into) {
        if (o == null) return;
        for (Map.Entry<String, Object> e : o.entrySet()) {
            String key = prefix + e.getKey();
            Object v = e.getValue();
            if (v == null) continue;
            if (v instanceof JSONObject inner) {
                into.put(key, inner.toJSONString());
                flatten(key + ".", inner, into);
            } else if (v instanceof JSONArray) {
                into.put(key, JSON.toJSONString(v));
            } else {
                into.put(key, String.valueOf(v));
            }
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineBreak(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            readPart(Arrays.copyOfRange(body, start, Math.max(start, end)), params, files);
            pos = next;
        }
    }

    private static void readPart(byte[] part, Map<String, String> params, Map<String, byte[]> files) {
        int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int skip = 4;
        if (split < 0) {
            split = indexOf(part, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            skip = 2;
        }
        if (split < 0) return;
        String head = new String(part, 0, split, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, split + skip, part.length);
        String name = null, filename = null;
        for (String line : head.split("\r?\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            name = attribute(line, "name");
            filename = attribute(line, "filename");
        }
        if (name == null) return;
        if (filename != null) {
            files.put(name, content);
            params.put(name, filename);
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(attr + "=")) return p.substring(attr.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
