/*
 * Stand-in for the house network's two ad servers: the SSP ("lantano.ads.ssp.url", general ads
 * chosen by bundle) and the cross-promotion server ("lantano.ads.cross.url", cross and custom
 * campaigns chosen by hashcmpg). Both answer the form a config posts with an ad of the requested
 * format; GET {base}/pixel/... counts an impression pixel, GET {base}/click/... is the landing
 * page, GET {base}/media/... the video file.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdServer {

    static final String SSP_PATH = "/ssp.php";
    static final String CROSS_PATH = "/api/campaign-get-assets";

    /** Video format code of the request ("format" pair). */
    private static final String FORMAT_VIDEO = "3";

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<String> pixels = Collections.synchronizedList(new ArrayList<String>());

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(StandIns.DAEMON_THREADS);
        server.setExecutor(executor);
        server.createContext(SSP_PATH, exchange -> ad(exchange, "ssp", "bundle"));
        server.createContext(CROSS_PATH, exchange -> ad(exchange, "cross", "hashcmpg"));
        server.createContext("/pixel/", this::pixel);
        server.createContext("/click/", exchange -> Forms.send(exchange, 200, "text/html", "<html><body>landing</body></html>"));
        server.createContext("/media/", exchange -> Forms.send(exchange, 200, "video/mp4", "media"));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Address to give as "lantano.ads.ssp.url". */
    public String sspUrl() {
        return baseUrl() + SSP_PATH;
    }

    /** Address to give as "lantano.ads.cross.url". */
    public String crossUrl() {
        return baseUrl() + CROSS_PATH;
    }

    /** Number of pixel GETs received so far. */
    public int pixelHits() {
        return pixels.size();
    }

    /** Paths of the pixel GETs received so far, e.g. "/pixel/ssp/1/my.bundle". */
    public List<String> pixelPaths() {
        synchronized (pixels) {
            return new ArrayList<>(pixels);
        }
    }

    /**
     * Ad requests received so far, each the posted form pairs plus "server" ("ssp" or "cross").
     */
    public List<Map<String, String>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Serves the ad named by the key pair (bundle or hashcmpg). A missing, empty or "null" value,
     * or one starting with "nofill", names nothing to serve and gets a no-fill answer.
     */
    private void ad(HttpExchange exchange, String server, String key) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            Forms.send(exchange, 405, "text/plain", "");
            return;
        }
        Map<String, String> form = Forms.parse(Forms.readBody(exchange));
        form.put("server", server);
        requests.add(form);

        String format = form.get("format");
        String id = form.get(key);
        if (id == null || id.isEmpty() || "null".equals(id) || id.startsWith("nofill")
                || format == null || !format.matches("[1-5]")) {
            Forms.send(exchange, 200, "application/json", "{\"status\":\"error\",\"code\":\"204\"}");
            return;
        }

        String path = server + "/" + format + "/" + URLEncoder.encode(id, StandardCharsets.UTF_8);
        String click = baseUrl() + "/click/" + path;
        String pixel = baseUrl() + "/pixel/" + path;
        String html = FORMAT_VIDEO.equals(format) ? vast(id, click, pixel, baseUrl() + "/media/" + path + ".mp4")
                : "<html><body style=\"margin:0\"><a href=\"" + click + "\">" + id + "</a></body></html>";
        Forms.send(exchange, 200, "application/json",
                "{\"status\":\"ok\",\"format\":" + format + ",\"html\":" + Forms.quote(html)
                        + ",\"pixel\":[" + Forms.quote(pixel) + "]}");
    }

    /** The video format gets a VAST document, which the video page hands to its player. */
    private static String vast(String id, String click, String pixel, String media) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine>"
                + "<AdSystem>standin</AdSystem><AdTitle>" + id + "</AdTitle>"
                + "<Impression><![CDATA[" + pixel + "]]></Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:05</Duration>"
                + "<VideoClicks><ClickThrough><![CDATA[" + click + "]]></ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "<![CDATA[" + media + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private void pixel(HttpExchange exchange) throws IOException {
        pixels.add(exchange.getRequestURI().getRawPath());
        Forms.send(exchange, 200, "image/gif", "");
    }
}
