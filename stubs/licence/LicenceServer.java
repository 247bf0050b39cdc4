// Stand-in for the seller's licence server, which can't be had here: on 127.0.0.1, it always refuses and lists no number.
package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class LicenceServer {
    public static volatile int requests = 0;
    private static String url;

    // Starts the server once, at a free port, and returns the address of its list
    public static synchronized String start() throws IOException {
        if (url == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                requests++;
                exchange.sendResponseHeaders(403, -1);
                exchange.close();
            });
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/HTML/ListView/";
        }
        return url;
    }
}
