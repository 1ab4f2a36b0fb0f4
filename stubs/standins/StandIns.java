/*
 * Starts the service stand-ins (the mediation back end and the house ad servers) on 127.0.0.1
 * and points the library at them through the "lantano.mediation.url", "lantano.ads.ssp.url" and
 * "lantano.ads.cross.url" system properties.
 */
package standins;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.ThreadFactory;

public final class StandIns {

    static final ThreadFactory DAEMON_THREADS = runnable -> {
        Thread thread = new Thread(runnable, "standins");
        thread.setDaemon(true);
        return thread;
    };

    private static MediationBackend backend;
    private static AdServer adServer;

    private StandIns() {
    }

    /**
     * Starts both stand-ins on free ports once per JVM and sets the three system properties. Call
     * it before touching any library class: the library reads the addresses once.
     */
    public static synchronized void startAll() {
        if (backend != null) {
            return;
        }
        try {
            start(0, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized MediationBackend backend() {
        startAll();
        return backend;
    }

    public static synchronized AdServer adServer() {
        startAll();
        return adServer;
    }

    private static void start(int backendPort, int adServerPort) throws IOException {
        backend = new MediationBackend(backendPort);
        adServer = new AdServer(adServerPort);
        System.setProperty("lantano.mediation.url", backend.baseUrl());
        System.setProperty("lantano.ads.ssp.url", adServer.sspUrl());
        System.setProperty("lantano.ads.cross.url", adServer.crossUrl());
    }

    /**
     * Runs the stand-ins as a process: args are the back-end port and the ad-server port
     * (defaults 8090 and 8091). Prints the system properties to give the app, then serves until
     * killed.
     */
    public static void main(String[] args) throws Exception {
        int backendPort = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int adServerPort = args.length > 1 ? Integer.parseInt(args[1]) : 8091;
        synchronized (StandIns.class) {
            start(backendPort, adServerPort);
        }
        for (String key : new String[]{"lantano.mediation.url", "lantano.ads.ssp.url", "lantano.ads.cross.url"}) {
            System.out.println("-D" + key + "=" + System.getProperty(key));
        }
        Thread.currentThread().join();
    }
}
