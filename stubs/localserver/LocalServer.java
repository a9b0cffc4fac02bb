// Stand-in for the app's servers: one small HTTP server on loopback that answers the app's own API
// (student and exam API, passport and account SDK sign-in, setting service and file store, update
// check, log config, block-coding creation tools, AI image and matting, video-call recording). Its
// data (students, exams, papers, questions, materials, version) comes from data.json beside this
// class (strings "/files/..." in it go out as URLs of the file store); what the app saves is kept in
// memory for as long as the server runs.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()} (tests, the start command) or {@code java -cp ... localserver.LocalServer}
 * (by hand). The base URL is published in the system property {@code nct.server.url}, which
 * cn.melberix.nctcontest.BuildConfig.SERVER_URL reads. {@link #reset()} lets a test begin from the
 * data file again.
 */
public final class LocalServer {
    public static final String PROPERTY = "nct.server.url";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static String running;
    private static volatile LocalServer current;

    /** One answer: an HTTP status, a content type and the bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A refusal: thrown by a handler, answered as is. */
    static final class Fail extends RuntimeException {
        final Reply reply;

        Fail(Reply reply) {
            super(reply.status + "");
            this.reply = reply;
        }

        /** The student API's business error: code 200 with extData, which NctBaseRequest turns into ApiException(msgCode). */
        static Fail notice(String msgCode, String msg) {
            JsonObject body = envelope(null, msg);
            body.addProperty("success", false);
            body.add("extData", obj("msgCode", msgCode, "msg_status", msg));
            return new Fail(Reply.json(200, body));
        }

        /** The account SDK's error body: an HTTP status with error_code and error_message (HttpErrorBody). */
        static Fail account(int status, String errorCode, String message) {
            return new Fail(Reply.json(status, obj("error_code", errorCode, "error_message", message, "code", String.valueOf(status), "message", message)));
        }

        static Fail http(int status, String message) {
            return new Fail(Reply.json(status, obj("code", String.valueOf(status), "message", message, "msg", message)));
        }
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request, as the handlers read it. */
    static final class Call {
        final HttpExchange exchange;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        private final Accounts accounts;

        Call(HttpExchange exchange, Accounts accounts) throws IOException {
            this.exchange = exchange;
            this.accounts = accounts;
            URI uri = exchange.getRequestURI();
            this.path = uri.getPath();
            String raw = uri.getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            this.body = readAll(exchange.getRequestBody());
        }

        String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        int queryInt(String name) {
            String value = query(name);
            if (value == null || value.isEmpty()) throw Fail.http(400, "missing " + name);
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw Fail.http(400, "bad " + name);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            try {
                JsonElement element = JsonParser.parseString(text());
                if (element.isJsonObject()) return element.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw Fail.http(400, "body is not a JSON object");
        }

        /** The part of the path after a prefix route's prefix. */
        String rest(String prefix) {
            return path.substring(prefix.length());
        }

        /** Scheme and host the client used, so that URLs handed out point back here. */
        String base() {
            String host = header("Host");
            return "http://" + (host != null ? host : exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort());
        }

        /** The signed-in account from the authorization header or cookie, or null. */
        Accounts.Account account() {
            String token = header("authorization");
            if (token == null) token = cookie("authorization");
            return accounts.byToken(token);
        }

        Accounts.Account requireAccount() {
            Accounts.Account account = account();
            if (account == null) throw Fail.http(401, "User-Not-Authentication");
            return account;
        }

        String cookie(String name) {
            String cookies = header("Cookie");
            if (cookies == null) return null;
            for (String part : cookies.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
            return null;
        }
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    final JsonObject data;
    final Accounts accounts;
    final FileStore files;

    LocalServer(JsonObject data) {
        this.data = data;
        this.accounts = new Accounts(this);
        this.files = new FileStore(this);
        new ExamService(this);
        new CreationService(this);
        new SdkServices(this);
    }

    /** Registers "METHOD /path"; a path ending in "/" (other than "/" itself) also takes every path below it. */
    void route(String method, String path, Handler handler) {
        (path.length() > 1 && path.endsWith("/") ? prefixes : routes).put(method + " " + path, handler);
    }

    private Reply dispatch(HttpExchange exchange) {
        try {
            Call call = new Call(exchange, accounts);
            String key = exchange.getRequestMethod() + " " + call.path;
            Handler handler = routes.get(key);
            if (handler == null) {
                String best = null;
                for (String prefix : prefixes.keySet()) {
                    if (key.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
                }
                if (best != null) handler = prefixes.get(best);
            }
            if (handler == null) return Reply.json(404, obj("code", "404", "message", "no such API: " + key));
            Object result;
            synchronized (this) {
                result = handler.handle(call);
            }
            if (result instanceof Reply) return (Reply) result;
            return Reply.json(200, absolute(GSON.toJsonTree(result), call.base()));
        } catch (Fail fail) {
            return fail.reply;
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.json(500, obj("code", "10015001", "message", String.valueOf(e)));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply = dispatch(exchange);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        System.out.println("localserver: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        boolean empty = reply.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    /**
     * Starts the server once per JVM and returns its base URL. It runs in the system class loader
     * (Robolectric gives each sandbox its own copy of this class), on the port of nct.server.url, or
     * on a free port when that is unset or taken; the URL it listens at is then put in nct.server.url.
     */
    public static String start() {
        Class<?> shared = systemCopy();
        return shared != null ? (String) call(shared, "start") : startHere();
    }

    /** Forgets what the app saved and signed in (accounts, answers, uploads, ...): the data file's state again, exam times from now. */
    public static void reset() {
        Class<?> shared = systemCopy();
        if (shared != null) {
            call(shared, "reset");
        } else {
            synchronized (LocalServer.class) {
                current = new LocalServer(loadData());
            }
        }
    }

    /** The copy of this class in the system class loader, when this one is another. */
    private static Class<?> systemCopy() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (LocalServer.class.getClassLoader() == system) return null;
        try {
            Class<?> shared = Class.forName(LocalServer.class.getName(), true, system);
            return shared != LocalServer.class ? shared : null;
        } catch (ClassNotFoundException notOnClassPath) {
            return null;
        }
    }

    private static Object call(Class<?> shared, String method) {
        try {
            return shared.getMethod(method).invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized String startHere() {
        if (running != null) return running;
        String configured = System.getProperty(PROPERTY);
        int port = configured == null ? 0 : Math.max(URI.create(configured).getPort(), 0);
        current = new LocalServer(loadData());
        HttpServer http;
        try {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (BindException taken) {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", exchange -> current.serve(exchange));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        running = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty(PROPERTY, running);
        return running;
    }

    static JsonObject loadData() {
        try (InputStream in = LocalServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("localserver/data.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** By hand: {@code java -cp target/classes:<deps> localserver.LocalServer}, port from -Dnct.server.url or 18080. */
    public static void main(String[] args) {
        if (System.getProperty(PROPERTY) == null) System.setProperty(PROPERTY, "http://127.0.0.1:18080");
        System.out.println("localserver listening at " + start());
    }

    // ---- helpers shared by the services ----

    /** The student API's envelope: code 200 is success. */
    static JsonObject envelope(Object data, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", msg);
        body.add("data", GSON.toJsonTree(data));
        body.addProperty("success", true);
        body.addProperty("traceId", UUID.randomUUID().toString());
        return body;
    }

    static JsonObject ok(Object data) {
        return envelope(data, "success");
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String name, int fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static boolean flag(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A copy in which every string that starts with "/files/" (a file of data.json) is a URL on the host the client called. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) return new JsonPrimitive(base + e.getAsString());
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) copy.add(absolute(item, base));
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) copy.add(entry.getKey(), absolute(entry.getValue(), base));
            return copy;
        }
        return e;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
