/*
 * Stub server: a small working replacement, written for this project, for the app's servers, which
 * can't be had here. It holds its data in memory, seeded from seed.json beside this folder, and
 * computes every answer from that data and the request. The green-account part posts forms (some
 * JSON) under /openapi/v2/app/ and reads {code, message, content} (GreenApi); the recycling part
 * posts JSON {head, sign, body} under /reclaim/api/ and reads {result, message, responseCode, data}
 * (RecycleApi). Start: new StubServer(0).start(); then point the app at url() with the system
 * property recycle.server (data.Config).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String SEED = "stubs/server/seed.json";

    /** The data, a JSON tree: one array per kind of record (users, products, news ...). */
    public JsonObject db;
    /** Logged-in sessions of the green-account part: token -> user. */
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, Function<Map<String, String>, Object>> routes = new LinkedHashMap<>();
    /** Files uploaded in multipart posts: path (served back on GET) -> content. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Answers a test has set in place of a path's own: path -> {status, body}; reset() drops them. */
    final Map<String, Object[]> replies = new HashMap<>();
    final HttpServer http;
    /** The recycling part's push socket, at the HTTP port + 1. */
    public final PushSocket pushSocket;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        reset();
        new GreenApi(this);
        new RecycleApi(this).routes();
        new AccountApi(this);
        new GiftApi(this);
        new OrderApi(this);
        new WalletApi(this);
        pushSocket = new PushSocket(http.getAddress().getPort() + 1);
    }

    public StubServer start() {
        http.start();
        pushSocket.begin();
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            pushSocket.stop();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base address to give the app's host setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Drops every change and session and reads the seed again. */
    public synchronized void reset() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
        uploads.clear();
        replies.clear();
    }

    /** Answers path with this status and body (any text, JSON or not) until reset(); a null body gives the path its own answers back. */
    public synchronized void reply(String path, int status, String body) {
        if (body == null) {
            replies.remove(path);
        } else {
            replies.put(path, new Object[] {status, body});
        }
    }

    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** The first record of a table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Function<Map<String, String>, Object> route = routes.get(path);
        byte[] upload;
        Object[] reply;
        synchronized (this) {
            upload = uploads.get(path);
            reply = replies.get(path);
        }
        if (upload != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, upload.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(upload);
            }
            return;
        }
        int status = 200;
        String answer;
        try {
            if (reply != null) {
                status = (Integer) reply[0];
                answer = (String) reply[1];
            } else if (route == null) {
                status = 404;
                answer = "{\"message\":\"no such path\"}";
            } else {
                byte[] raw = read(exchange.getRequestBody());
                String body = new String(raw, StandardCharsets.UTF_8);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> params = type != null && type.startsWith("multipart/form-data") ? multipart(raw, type)
                        : type != null && type.contains("json") ? json(body) : form(body);
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    params.putAll(form(query));
                }
                synchronized (this) {
                    answer = GSON.toJson(route.apply(params));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = "{\"message\":\"" + e + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A multipart/form-data body (read byte for byte as ISO-8859-1): its fields as UTF-8 strings;
     * its files kept in uploads under /upload/N_NAME, their paths listed as a JSON array under the
     * files' field name.
     */
    private Map<String, String> multipart(byte[] raw, String type) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        Map<String, String> params = new HashMap<>();
        Map<String, JsonArray> files = new HashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (name.group(3) == null) {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                synchronized (this) {
                    String file = "/upload/" + (uploads.size() + 1) + "_" + name.group(3);
                    uploads.put(file, content.getBytes(StandardCharsets.ISO_8859_1));
                    files.computeIfAbsent(name.group(1), k -> new JsonArray()).add(file);
                }
            }
        }
        for (Map.Entry<String, JsonArray> e : files.entrySet()) {
            params.put(e.getKey(), e.getValue().toString());
        }
        return params;
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object's top-level fields as strings (objects and arrays as their JSON text). */
    static Map<String, String> json(String body) {
        Map<String, String> params = new HashMap<>();
        if (body.trim().isEmpty()) {
            return params;
        }
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("stub server at " + server.url());
    }
}
