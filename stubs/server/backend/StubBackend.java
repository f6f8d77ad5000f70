// Stand-in for the app's backend, used for runs and tests: answers computed from stubs/data/backend.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import static java.nio.charset.StandardCharsets.*;

/** Stand-in for the app's backend used for runs and tests; one local HTTP server per JVM. */
public final class StubBackend {
    private static JsonObject data;
    private static Path dl;
    private static String base;

    private StubBackend() {}

    /** Starts the server once per JVM (across class loaders) and returns "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        synchronized (System.getProperties()) { // one object shared by every class loader
            String url = System.getProperty("stub.backend");
            if (url != null) return url;
            try {
                Path dir = Paths.get("stubs", "data").toAbsolutePath().normalize();
                data = new Gson().fromJson(Files.readString(dir.resolve("backend.json")), JsonObject.class);
                dl = dir.resolve("download");
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                base = "http://127.0.0.1:" + s.getAddress().getPort();
                s.createContext("/", StubBackend::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> daemon(new Thread(r, "stub-backend"))));
                Thread t = daemon(new Thread(s::start)); // the dispatcher thread inherits daemon status
                t.start();
                t.join();
                System.setProperty("stub.backend", base);
                return base;
            } catch (Exception e) {
                throw new IllegalStateException("stub backend failed to start", e);
            }
        }
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }

    private static void handle(HttpExchange x) throws IOException {
        try {
            String p = x.getRequestURI().getPath();
            Map<String, String> q = params(x);
            if (p.equals("/app/common/labelList")) {
                JsonObject c = new JsonObject();
                c.add("list", data.get("labels"));
                json(x, head("ok", c));
            } else if (p.equals("/app/article/articleList")) {
                int l = num(q, "labelId", 0);
                list(x, q, a -> l == 0 || a.get("labelId").getAsInt() == l);
            } else if (p.equals("/app/article/articleSearchList")) {
                String s = q.getOrDefault("search", "").trim().toLowerCase();
                list(x, q, a -> text(a, "title").toLowerCase().contains(s)
                        || text(a, "content").replaceAll("<[^>]*>", "").toLowerCase().contains(s));
            } else if (p.equals("/app/common/checkVersion")) {
                JsonObject v = data.getAsJsonObject("version"), c = null;
                if (v.get("code").getAsInt() > num(q, "code", 0)) {
                    c = new JsonObject();
                    for (String k : new String[] {"code", "name", "content", "isForce"}) c.add(k, v.get(k));
                    String apk = text(v, "apk");
                    c.addProperty("appUrl", base + "/download/" + apk);
                    byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(dl.resolve(apk)));
                    c.addProperty("md5", HexFormat.of().formatHex(md5));
                }
                json(x, head(c == null ? "已是最新版本" : "ok", c));
            } else if (p.equals("/app/article/article")) {
                int id = num(q, "articleId", -1);
                for (JsonElement e : data.getAsJsonArray("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("id").getAsInt() != id) continue;
                    String t = text(a, "title").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                    send(x, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + t + "</title></head><body><h1>" + t + "</h1><div>" + text(a, "content")
                            + "</div></body></html>").getBytes(UTF_8));
                    return;
                }
                send(x, 404, "text/plain", "no such article".getBytes(UTF_8));
            } else if (p.startsWith("/download/") && file(p.substring(10)) != null) {
                Path f = file(p.substring(10));
                String type = URLConnection.guessContentTypeFromName(f.toString());
                send(x, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
            } else {
                send(x, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(x, 500, "text/plain", e.toString().getBytes(UTF_8));
        } finally {
            x.close();
        }
    }

    /** The regular file under the download folder, or null (also for paths leaving the folder). */
    private static Path file(String name) {
        try {
            Path f = dl.resolve(name).normalize();
            return f.startsWith(dl) && Files.isRegularFile(f) ? f : null;
        } catch (InvalidPathException e) {
            return null;
        }
    }

    /** Query and form-body parameters, URL-decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String src : new String[] {x.getRequestURI().getRawQuery(), new String(x.getRequestBody().readAllBytes(), UTF_8)}) {
            if (src == null) continue;
            for (String kv : src.split("&")) {
                int i = kv.indexOf('=');
                if (kv.isEmpty() || i == 0) continue;
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                m.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
            }
        }
        return m;
    }

    private static void list(HttpExchange x, Map<String, String> q, Predicate<JsonObject> f) throws IOException {
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) if (f.test(e.getAsJsonObject())) hits.add(e);
        int rows = num(q, "rows", 10), page = Math.max(1, num(q, "page", 1));
        if (rows < 1) rows = 10;
        JsonArray out = new JsonArray();
        for (long i = (long) (page - 1) * rows; i < Math.min(hits.size(), (long) page * rows); i++) out.add(hits.get((int) i));
        JsonObject c = new JsonObject();
        c.addProperty("pageCount", (hits.size() + rows - 1) / rows);
        c.add("rows", out);
        json(x, head("ok", c));
    }

    private static JsonObject head(String msg, JsonObject content) {
        JsonObject r = new JsonObject(), h = new JsonObject();
        h.addProperty("status", 1);
        h.addProperty("message", msg);
        r.add("header", h);
        if (content != null) r.add("content", content);
        return r;
    }

    private static String text(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(Map<String, String> q, String k, int d) {
        try {
            return Integer.parseInt(q.get(k).trim());
        } catch (RuntimeException e) {
            return d;
        }
    }

    private static void json(HttpExchange x, JsonObject o) throws IOException {
        send(x, 200, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
    }
}
