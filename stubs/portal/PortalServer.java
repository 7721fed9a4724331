// Stand-in for the city portal server that the Lu'an portal app talks to (the real one can't be had).
// JDK com.sun.net.httpserver: http on 127.0.0.1:80 (through a small relay, see relay()) for every host of stubs/hosts, https on 127.0.0.1:443
// for portal.example (key: target/portal.jks, alias portal, password changeit). Data: stubs/portal/data/*.json.
// Always HTTP 200 with {status, desc, data}; status 0 + desc on a logical error.
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's HTTP interfaces on the loopback address: start() opens one server per JVM, or
 * attaches to one that already answers /mobile/ping when the ports are taken. Port 80 is accepted
 * on a plain socket and relayed, with the leading slashes of the request line collapsed, to an
 * HttpServer on a free port, while HTTPS on 443 runs only when the keystore file exists.
 * exchange() turns each request's host, path, query, form body and cookies into a Req, and
 * answer() looks up a handler by host plus path, then by path alone, and runs it while holding the
 * server's lock. Handler results are wrapped in a status 1 envelope, and a thrown Fail becomes a
 * status 0 envelope. Unrouted paths get a generated PNG, a zero-filled APK, an error envelope for
 * /mobile/ paths, or an HTML page taken from the pages map, which index() fills from the data.
 */
public final class PortalServer {

    public static final String CITY = "http://www.city-portal.example";
    public static final String GOV = "http://www.gov-portal.example";
    public static final String PORTAL = "http://www.portal.example";

    private static PortalServer running;

    private final Map<String, Handler> routes = new HashMap<>();
    /** Web pages named in the data (path -> {title, text}), answered as small HTML pages. */
    final Map<String, String[]> pages = new HashMap<>();
    private final boolean attached;
    private ServerSocket front;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;
    private Members members;

    private PortalServer(boolean attached) {
        this.attached = attached;
    }

    /** Starts the stand-in once per JVM (later calls return the running one). */
    public static synchronized PortalServer start() {
        if (running != null) return running;
        PortalServer s = new PortalServer(false);
        try {
            s.open();
        } catch (BindException e) {
            s.close();
            // another class loader of this JVM (or a start command) already serves the ports
            if (!answersPing()) throw new IllegalStateException("port 80/443 of 127.0.0.1 is taken by something else", e);
            s = new PortalServer(true);
        } catch (Exception e) {
            s.close();
            throw new IllegalStateException("portal stand-in could not start: " + e, e);
        }
        running = s;
        return s;
    }

    public synchronized void stop() {
        close();
        synchronized (PortalServer.class) {
            if (running == this) running = null;
        }
    }

    /** The SMS code last sent to that phone (printed too: no SMS leaves this machine); null if none. */
    public synchronized String smsCode(String phone) {
        return members == null ? null : members.codeFor(phone);
    }

    /** The name of the member with that id (a letter's or a post's writer); "" if there is none. */
    String memberName(long id) {
        return members == null ? "" : members.name(id);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[portal] stand-in running on 127.0.0.1:80 and :443; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    private void open() throws Exception {
        new Content(this).routes(routes);
        new Letters(this).routes(routes);
        members = new Members();
        members.routes(routes);
        routes.put("/mobile/ping", r -> new JsonPrimitive("portal stand-in"));
        pool = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "portal-stand-in");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        front = new ServerSocket(80, 50, lo);
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
        ServerSocket listen = front;
        pool.execute(() -> {
            while (!listen.isClosed()) {
                try {
                    Socket c = listen.accept();
                    pool.execute(() -> relay(c));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        Path jks = Paths.get(System.getProperty("portal.keystore", "target/portal.jks"));
        if (!Files.exists(jks)) {
            System.err.println("[portal] " + jks + " missing: https://portal.example is not served");
            return;
        }
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(jks.toFile())) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::exchange);
        https.setExecutor(pool);
        https.start();
    }

    /**
     * Port 80 goes through here: the JDK's HttpServer answers a request target that starts with "//" (the app
     * sends "POST //mobile/getSmsCode") with its own 400, so the leading slashes of the request line are
     * collapsed before the request reaches it. One request a connection (Connection: close both ways).
     */
    private void relay(Socket c) {
        try (Socket client = c; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) if (b != '\r') line.append((char) b);
            OutputStream out = back.getOutputStream();
            out.write((line.toString().replaceFirst("^(\\S+ )/{2,}", "$1/") + "\r\nConnection: close\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException e) {
                    // the exchange is over
                }
            });
            back.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException e) {
            // client went away
        }
    }

    private void close() {
        if (attached) return;
        try {
            if (front != null) front.close();
        } catch (IOException e) {
            // already closed
        }
        front = null;
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
    }

    private static boolean answersPing() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/mobile/ping").openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("portal stand-in");
            }
        } catch (IOException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ requests

    interface Handler {
        /** Returns a JsonElement (the envelope's data), a Reply (sent as is) or null; throws Fail for status 0. */
        Object handle(Req r) throws Exception;
    }

    static final class Fail extends RuntimeException {
        Fail(String desc) {
            super(desc, null, false, false);
        }
    }

    static Fail fail(String desc) {
        return new Fail(desc);
    }

    static final class Req {
        String host, path, desc = "操作成功";
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();

        String param(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        long num(String k, long def) {
            try {
                return Long.parseLong(param(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        Req r = new Req();
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            // the raw target: "//mobile/x" must stay a path (URI would read "mobile" as an authority)
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            r.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            if (q >= 0) form(target.substring(q + 1), r.params);
            try (InputStream in = ex.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (!body.isEmpty() && (ct == null || ct.contains("x-www-form-urlencoded"))) form(body, r.params);
            }
            for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String kv : c.split(";")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) r.cookies.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
                }
            }
            reply = answer(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(envelope(0, "服务器内部错误：" + e, null));
        }
        for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Connection", "close");
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply answer(Req r) throws Exception {
        Handler h = routes.get(r.host + r.path);
        if (h == null) h = routes.get(r.path);
        if (h != null) {
            Object data;
            synchronized (this) {
                try {
                    data = h.handle(r);
                } catch (Fail f) {
                    return json(envelope(0, f.getMessage(), null));
                }
            }
            if (data instanceof Reply) return (Reply) data;
            return json(envelope(1, r.desc, (JsonElement) data));
        }
        String lower = r.path.toLowerCase();
        if (lower.matches(".*\\.(png|jpe?g|gif)$")) return new Reply("image/png", png(r.path.hashCode()));
        if (lower.endsWith(".apk")) return new Reply("application/vnd.android.package-archive", new byte[4096]);
        if (r.path.startsWith("/mobile/")) {
            // an unknown interface is a logical error
            return json(envelope(0, "接口不存在：" + r.path, null));
        }
        String[] page;
        synchronized (this) {
            page = pages.get(r.path);
        }
        return page != null ? html(page[0], "<p>" + esc(page[1]) + "</p>") : html("六安市人民政府", "<p>" + esc(r.host + r.path) + "</p>");
    }

    private static void form(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static JsonObject envelope(int status, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("desc", desc);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static Reply json(JsonObject o) {
        return new Reply("application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<script>function androidDone(r){var m=document.getElementById('msg');if(m)m.textContent=(r&&r.desc)||'';}</script>"
                + "</head><body><h3>" + esc(title) + "</h3>" + body + "<p id=\"msg\"></p></body></html>";
        return new Reply("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 16x16 PNG of one colour (taken from the path), so that each picture looks different; never near white, so it shows on the white pages. */
    static byte[] png(int seed) {
        int w = 16;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0, i = 0; y < w; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (0x40 + (seed >> 16 & 0x7F));
                raw[i++] = (byte) (0x40 + (seed >> 8 & 0x7F));
                raw[i++] = (byte) (0x40 + (seed & 0x7F));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ------------------------------------------------------------------ data and JSON helpers

    static JsonObject data(String name) {
        Path p = Paths.get(System.getProperty("portal.data", "stubs/portal/data"), name);
        try (Reader in = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("portal data file " + p.toAbsolutePath() + " can't be read", e);
        }
    }

    /** Names each web page that the data links to (url, link, linkUrl, uri, redirectLink, gatewayApplyUrl ending in .html). */
    void index(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) index(x);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String title = "";
            for (String k : new String[]{"ssqdName", "name", "title"}) if (!str(o, k).isEmpty()) title = str(o, k);
            String text = "";
            for (String k : new String[]{"date", "desc", "messageBoardContent", "content"}) if (!str(o, k).isEmpty()) text = str(o, k);
            for (String k : new String[]{"url", "link", "linkUrl", "uri", "redirectLink", "gatewayApplyUrl"}) {
                String u = str(o, k);
                if (u.startsWith("http://") && u.endsWith(".html") && !title.isEmpty()) {
                    pages.putIfAbsent(u.substring(u.indexOf('/', 7)), new String[]{title, text.replaceAll("<[^>]*>", "")});
                }
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) index(x.getValue());
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(tree(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement a = o.get(k);
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) l.add(e.getAsJsonObject());
        return l;
    }

    /** A new object with only the given keys (those the item has). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) if (o.has(k)) c.add(k, o.get(k));
        return c;
    }

    /** A new object without the given keys. */
    static JsonObject drop(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        Set<String> skip = new HashSet<>(Arrays.asList(keys));
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!skip.contains(e.getKey())) c.add(e.getKey(), e.getValue());
        return c;
    }

    static JsonObject find(List<JsonObject> l, String field, String value) {
        for (JsonObject o : l) if (!value.isEmpty() && value.equals(str(o, field))) return o;
        return null;
    }

    /**
     * Keeps the items that match the request: each spec is "param" or "param>field"; a value may be a comma
     * list (columnIds); an empty, "0", "-1" or "null" value is the app's "all" and filters nothing.
     */
    static List<JsonObject> where(List<JsonObject> in, Req r, String... specs) {
        List<JsonObject> out = new ArrayList<>(in);
        for (String spec : specs) {
            int gt = spec.indexOf('>');
            String param = gt < 0 ? spec : spec.substring(0, gt), field = gt < 0 ? spec : spec.substring(gt + 1);
            String want = r.param(param);
            if (want.isEmpty() || want.equals("0") || want.equals("-1") || want.equals("null")) continue;
            Set<String> wants = new HashSet<>(Arrays.asList(want.split("\\s*,\\s*")));
            out.removeIf(o -> !wants.contains(str(o, field)));
        }
        return out;
    }

    /** Keeps the items whose field contains the text (no text: all). */
    static List<JsonObject> containing(List<JsonObject> in, String text, String field) {
        List<JsonObject> out = new ArrayList<>(in);
        if (!text.isEmpty()) out.removeIf(o -> !str(o, field).contains(text));
        return out;
    }

    /** Keeps the items whose date field lies between the two dates (yyyy-M-d; a bad or empty bound is open). */
    static List<JsonObject> between(List<JsonObject> in, String from, String to, String field) {
        LocalDate a = day(from), b = day(to);
        List<JsonObject> out = new ArrayList<>(in);
        out.removeIf(o -> {
            LocalDate d = day(str(o, field));
            return d != null && (a != null && d.isBefore(a) || b != null && d.isAfter(b));
        });
        return out;
    }

    static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.split(" ")[0], DateTimeFormatter.ofPattern("y-M-d"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The app's paging: pageSize (missing: all) and 0-based pageIndex; at or past pageCount the list is empty. */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        long total = all.size();
        long size = r.num("pageSize", 0);
        if (size <= 0) size = Math.max(total, 1);
        long index = Math.max(0, r.num("pageIndex", 0));
        long count = (total + size - 1) / size;
        JsonArray data = new JsonArray();
        for (long i = index * size; index < count && i < Math.min(total, (index + 1) * size); i++) data.add(all.get((int) i));
        return obj("total", total, "pageSize", size, "pageIndex", index, "pageCount", count,
                "startNumber", index < count ? index * size : total, "data", data);
    }
}
