package ir.torlerix.pasazh;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Points the https hosts that the code names (the config service) at a stand-in on this machine.
 * Every other https host is unknown, as it is on a machine without a network. The factory is
 * installed once per JVM; all tests share one Robolectric sandbox (sdk=35), so one map serves.
 */
final class LocalHosts {
    private static final Map<String, Integer> PORTS = new ConcurrentHashMap<>();
    private static boolean installed;

    private LocalHosts() {}

    static synchronized void redirect(String host, int port) {
        if (!installed) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    Integer local = PORTS.get(url.getHost());
                    if (local == null) throw new UnknownHostException(url.getHost());
                    return new URL("http", "127.0.0.1", local, url.getFile()).openConnection();
                }
            } : null);
            installed = true;
        }
        PORTS.put(host, port);
    }

    static void clear() {
        PORTS.clear();
    }
}
