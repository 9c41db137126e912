// Stand-in for the app's servers on loopback: main API, file/FAQ API, admin API, message centre, refund, passport, image upload, H5 pages and image CDN.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * One HTTP server for every host the app names. Answers come from the family files in the data
 * folder (see {@link Routes}); writes are kept in memory while it runs.
 * Port: first argument, else -Dstub.port, else $STUB_PORT, else 18080. Data folder: -Dstub.data,
 * else $STUB_DATA, else stubs/server/data or data under the working directory.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18080;

    /** A 1x1 grey PNG, served for every image path nobody uploaded. */
    static final byte[] PNG = placeholderPng();

    private final File dataDir;
    private volatile Routes routes;
    private HttpServer http;
    private ExecutorService executor;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public StubServer() {
        this(defaultDataDir());
    }

    private static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0xDDDDDD);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String p = args.length > 0 ? args[0] : System.getProperty("stub.port", System.getenv("STUB_PORT"));
        if (p != null && !p.isEmpty()) {
            port = Integer.parseInt(p);
        }
        StubServer server = new StubServer();
        server.start(port);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    static File defaultDataDir() {
        String d = System.getProperty("stub.data", System.getenv("STUB_DATA"));
        if (d != null && !d.isEmpty()) {
            return new File(d);
        }
        File f = new File("stubs/server/data");
        return f.isDirectory() ? f : new File("data");
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the port it listens on. */
    public synchronized int start(int port) throws IOException {
        routes = new Routes(dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** Forgets every write: the data files are read again. */
    public synchronized void reset() throws IOException {
        routes = new Routes(dataDir);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = read(ex);
            if (Boolean.getBoolean("stub.verbose")) {
                System.out.println(req.method + " " + req.path + " " + req.params.keySet());
            }
            Routes.Answer answer = routes.answer(req);
            String type = answer.contentType;
            byte[] body = answer.bytes;
            if (answer.json != null) {
                body = answer.json.replace("{{base}}", req.base).getBytes(StandardCharsets.UTF_8);
            }
            if (answer.status == 404) {
                System.err.println("stub server: no route for " + req.method + " " + req.path);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(answer.status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = ("{\"status\":{\"code\":500,\"msg\":\"" + e + "\"}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** One request: its method, path, every parameter (query, form, multipart or JSON body) and files. */
    static final class Req {
        String method;
        String path;
        String base;
        String accept;
        String remote;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<byte[]> files = new ArrayList<>();

        String get(String name) {
            return params.get(name);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        req.path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        // a client that connects by IP names the host alone (no port): the answer's URLs keep this port
        if (host == null || !host.contains(":")) {
            host = (host != null ? host : "127.0.0.1") + ":" + ex.getLocalAddress().getPort();
        }
        req.base = "http://" + host;
        req.accept = String.valueOf(ex.getRequestHeaders().getFirst("Accept"));
        req.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) {
            return req;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } else {
                    req.params.put("body", text);
                }
            } else {
                parseForm(text, req.params);
            }
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; file parts (with a filename) are kept as bytes. Like a form parser, only multipart/form-data is read. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        int b = type.indexOf("boundary=");
        if (b < 0 || !type.startsWith("multipart/form-data")) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(boundary, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attr(head, "name");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(head, "filename") != null) {
                    req.files.add(bytes);
                } else if (name != null) {
                    req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String needle = " " + key + "=\"";
        int i = head.indexOf(needle);
        if (i < 0) {
            needle = ";" + key + "=\"";
            i = head.indexOf(needle);
        }
        if (i < 0) {
            return null;
        }
        int s = i + needle.length();
        return head.substring(s, head.indexOf('"', s));
    }

    /**
     * The envelopes the app parses: "status" (BaseRes: {"status": {code, msg, tips}, "data"}),
     * "admin" (AdminApiBaseRes: {code, message, data}) and "account" (passport: {rCode, rMsg, data});
     * code 0 is success in each.
     */
    static JsonObject envelope(String kind, int code, String msg, JsonElement data) {
        JsonObject root = new JsonObject();
        if ("admin".equals(kind)) {
            root.addProperty("code", code);
            root.addProperty("message", msg);
        } else if ("account".equals(kind)) {
            root.addProperty("rCode", code);
            root.addProperty("rMsg", msg);
        } else {
            JsonObject status = new JsonObject();
            status.addProperty("code", code);
            status.addProperty("msg", msg);
            status.addProperty("tips", code == 0 ? "" : msg);
            root.add("status", status);
        }
        if (data != null) {
            root.add("data", data);
        }
        return root;
    }
}
