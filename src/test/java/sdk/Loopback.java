package sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * A file server for the downloader tests, on 127.0.0.1: files by path with Range as the configuration
 * server replacement serves them, failures on demand, and /echo answers with the method, the X-Test
 * header and the body.
 */
public class Loopback implements AutoCloseable {
    private final HttpServer server;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The Range header of each file request, "-" when none. */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    /** File requests still to answer with 500. */
    public final AtomicInteger failures = new AtomicInteger();
    /** Ranges to answer with 500 once each. */
    public final Set<String> failRanges = ConcurrentHashMap.newKeySet();
    /** Ranges to answer once each with this code and the whole file's length: 200 sends the whole file, 206 its first KB. */
    public final Map<String, Integer> oddRanges = new ConcurrentHashMap<>();
    /** Pause after each KB sent, so that a test can cancel mid-transfer. */
    public volatile int delayMs;

    public Loopback() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/echo")) {
            String out = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Test") + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            send(ex, 200, out.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = files.get(path);
        String range = ex.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "-" : range);
        if (data != null && (failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0 || failRanges.remove(range))) {
            send(ex, 500, new byte[0]);
            return;
        }
        Integer odd = data == null ? null : oddRanges.remove(range);
        if (odd != null) {
            ex.sendResponseHeaders(odd, data.length);
            ex.getResponseBody().write(data, 0, odd == 200 ? data.length : 1024);
            ex.close();
            return;
        }
        ConfigServer.sendRange(ex, data, delayMs);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, as the app's main thread would. */
    public static void waitFor(String what, BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
