/*
 * Stand-in for the mediation back end (the service behind the "lantano.mediation.url" base):
 * GET {base}/mediation/{appId} answers the waterfall of that app, read from the class-path
 * resource /standins/waterfalls/{appId}.json, and POST {base}/app-event/{appKey} records the
 * analytics event posted as a form.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediationBackend {

    /** Path prefix of the service; the base URL is http://127.0.0.1:{port}/api. */
    static final String PREFIX = "/api";

    private static final String UNKNOWN_APP = "{\"status\":\"error\",\"message\":\"Unknown app\"}";

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public MediationBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(StandIns.DAEMON_THREADS);
        server.setExecutor(executor);
        server.createContext(PREFIX + "/mediation/", this::waterfall);
        server.createContext(PREFIX + "/app-event/", this::event);
        server.start();
    }

    /** Base URL to give as "lantano.mediation.url". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /** Analytics events received so far, oldest first, each with its form pairs and "appKey". */
    public List<Map<String, String>> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void waterfall(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            Forms.send(exchange, 405, "text/plain", "");
            return;
        }
        String appId = lastSegment(exchange, PREFIX + "/mediation/");
        String json = appId.isEmpty() || appId.contains("/") || appId.contains("..") ? null : load(appId);
        Forms.send(exchange, 200, "application/json", json != null ? json : UNKNOWN_APP);
    }

    private void event(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            Forms.send(exchange, 405, "text/plain", "");
            return;
        }
        Map<String, String> event = Forms.parse(Forms.readBody(exchange));
        event.put("appKey", lastSegment(exchange, PREFIX + "/app-event/"));
        events.add(event);
        Forms.send(exchange, 200, "application/json", "{\"status\":\"ok\"}");
    }

    private static String lastSegment(HttpExchange exchange, String prefix) {
        String path = exchange.getRequestURI().getRawPath();
        return Forms.decode(path.substring(Math.min(prefix.length(), path.length())));
    }

    private static String load(String appId) throws IOException {
        try (InputStream in = MediationBackend.class.getResourceAsStream("/standins/waterfalls/" + appId + ".json")) {
            return in == null ? null : new String(Forms.readAll(in), StandardCharsets.UTF_8);
        }
    }
}
