// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend: a JDK HttpServer on 127.0.0.1 and a free port, in the same JVM
 * as the app. {@link #start()} starts it once per JVM and sets the system property
 * {@code sdpc.backend} to its base URL, which the okhttpfinal stand-in sends every request to.
 *
 * <p>A request's path (without the "/verson-2.shtml" suffix) picks, in order: a route of the
 * route table ({@link #route}), a file (".html" gets a plain page; any other file name with a
 * suffix, images and downloads, gets a placeholder PNG), a reply stored in seed.json under that
 * path ({@link Data#answer}), or a clear error envelope. Replies are the envelope the app reads:
 * {"status": "0" on success, "msg", "data"}.
 */
public final class BackendServer {

    public static final String PROPERTY = "sdpc.backend";
    /** JVM-wide slot (in System properties) of a Runnable that puts the seed data back. */
    private static final String RESET = "sdpc.backend.reset";

    /** Answers one request with a full envelope, built with {@link #ok} or {@link #fail}. */
    public interface Route {
        JsonObject answer(Req req, Data data);
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static Data data;

    private BackendServer() {
    }

    /**
     * Starts the stand-in unless one already runs in this JVM; returns its base URL
     * (e.g. "http://127.0.0.1:41234") and leaves it in the system property {@code sdpc.backend}.
     */
    public static synchronized String start() {
        String running = System.getProperty(PROPERTY);
        if (running != null && System.getProperties().get(RESET) != null) {
            return running;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not bind", e);
        }
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = new Data(base);
        Accounts.register();
        PayRoutes.register();
        ReportRoutes.register();
        TeacherRoutes.register();
        ClassReportRoutes.register();
        // After ReportRoutes: it builds on its applyAuthorise route.
        TeacherStudentReportRoutes.register();
        PracticeRoutes.register();
        AccountRoutes.register();
        StudentHomeRoutes.register();
        SignInRoutes.register();
        HomeworkRoutes.register();
        ParentRoutes.register();
        // Last: it builds on the setCurrSchool and unbindStudent routes of the others.
        RemainingRoutes.register();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
        System.getProperties().put(RESET, new Runnable() {
            @Override
            public void run() {
                synchronized (BackendServer.class) {
                    data = new Data(base);
                }
            }
        });
        System.setProperty(PROPERTY, base);
        return base;
    }

    /** Puts the seed data back (forgets every write), in whichever class loader started the server. */
    public static void reset() {
        Object reset = System.getProperties().get(RESET);
        if (reset instanceof Runnable) {
            ((Runnable) reset).run();
        }
    }

    /** Adds or replaces the route of a path (without leading slash and "/verson-2.shtml"). */
    public static synchronized void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** The route of a path, or null (so a later route may build on an earlier one). */
    static synchronized Route routeOf(String path) {
        return ROUTES.get(path);
    }

    public static JsonObject ok(JsonElement payload) {
        return envelope("0", "success", payload);
    }

    public static JsonObject fail(String status, String msg) {
        return envelope(status, msg, JsonNull.INSTANCE);
    }

    private static JsonObject envelope(String status, String msg, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        reply.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return reply;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = Data.readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            if (file.matches(".*\\.(html?)$")) {
                send(exchange, "text/html; charset=utf-8", PAGE);
                return;
            }
            if (file.contains(".") && !file.endsWith(".shtml")) {
                // Images, downloads and other files: the placeholder picture.
                send(exchange, file.matches(".*\\.(png|jpe?g|gif|bmp|webp)$") ? "image/png"
                        : "application/octet-stream", PLACEHOLDER_PNG);
                return;
            }
            JsonObject reply;
            synchronized (BackendServer.class) {
                Req req = new Req(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body, data);
                reply = answer(req);
            }
            send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject reply = fail("500", "stand-in error: " + e);
            send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject answer(Req req) {
        Route route = ROUTES.get(req.path);
        if (route != null) {
            return route.answer(req, data);
        }
        JsonElement stored = data.answer(req);
        if (stored == null) {
            return data.perUser(req.path) ? fail("1", Accounts.TOKEN_INVALID) : fail("404", "接口不存在: " + req.path);
        }
        // Seed lists are one page: later pages are empty.
        if (stored.isJsonArray() && req.field("pageNo").matches("[2-9]|\\d\\d+")) {
            stored = new JsonArray();
        }
        return ok(stored);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static final byte[] PAGE = "<html><body><p>backend stand-in page</p></body></html>"
            .getBytes(StandardCharsets.UTF_8);

    /** A 48x48 light-grey PNG, made here (no image file, no image library). */
    private static final byte[] PLACEHOLDER_PNG = png(48, 48, 0xCCCCCC);

    private static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(header, 0, width);
        putInt(header, 4, height);
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] length = new byte[4];
        putInt(length, 0, content.length);
        out.write(length, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(content, 0, content.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum, 0, 4);
    }

    private static void putInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
