/*
 * Each constructor first installs a JVM-wide proxy selector, only once, and then starts a server
 * on a free loopback port. The handler counts each request by path and answers with the bytes set
 * through serve(), or PNG otherwise. Tests call serve() before the app makes its requests, build
 * addresses with url(), read counts with hits() and stop the server with close(). The proxy guard
 * stays installed after close.
 */
package com.example.quotesmaker;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: a small HTTP server on the loopback address that serves a 2x2 PNG at every path (or
 * the bytes given for that path) and counts the requests per path. Creating one also sends every request for another host to a closed
 * loopback port (the shipped defaults name the reserved host images.example), so no test reaches
 * any other address.
 */
public class Loopback implements AutoCloseable {
    /**
     * This is the default body. The handler tells it apart by array identity, not by content.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");
    /**
     * The guard is static, so every instance shares it and it is set at most once per JVM.
     */
    private static ProxySelector guard;
    /**
     * Both maps are concurrent because the handler runs on the server's thread while the test
     * reads them on its own.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public Loopback() throws IOException {
        guard();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Counts are keyed by path only, so "/a?x=1" and "/a" share a count.
            hits.computeIfAbsent(exchange.getRequestURI().getPath(), k -> new AtomicInteger()).incrementAndGet();
            byte[] body = bodies.getOrDefault(exchange.getRequestURI().getPath(), PNG);
            // An array served with the same bytes as PNG but as a different object is still sent
            // as octet-stream.
            exchange.getResponseHeaders().set("Content-Type", body == PNG ? "image/png" : "application/octet-stream");
            // An empty body passes 0 here, which HttpServer treats as chunked mode of any length
            // rather than an empty fixed length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * It is synchronized so that two servers created at the same time cannot both install a guard.
     */
    private static synchronized void guard() throws IOException {
        if (guard != null) {
            return;
        }
        int closedPort;
        // A socket is bound and closed at once, giving a loopback port where nothing listens, so
        // proxied connections are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        final Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort));
        guard = new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                boolean loopback = InetAddress.getLoopbackAddress().getHostAddress().equals(uri.getHost());
                return Collections.singletonList(loopback ? Proxy.NO_PROXY : nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
        // This takes effect for the whole JVM and is never undone.
        ProxySelector.setDefault(guard);
    }

    public void serve(String path, byte[] body) {
        // A later call for the same path replaces the earlier body.
        bodies.put(path, body);
    }

    public String url(String path) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        // A path that was never requested reports 0.
        return n == null ? 0 : n.get();
    }

    /** Quotes_Data with one template per given is_type, named t0, t1, ...; images on this server. */
    public String quotesData(int... types) {
        StringBuilder json = new StringBuilder("{\"textImage\":[");
        for (int i = 0; i < types.length; i++) {
            // For example, quotesData(0, 2) gives ids 0 and 1, images /full/t0.png and
            // /thumb/t0.png for the first, and is_type values 0 and 2.
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i)
                    .append(",\"imageName\":\"").append(url("/full/t" + i + ".png"))
                    .append("\",\"thumbImage\":\"").append(url("/thumb/t" + i + ".png"))
                    .append("\",\"quote\":\"Quote t").append(i).append("\",\"quoteColor\":\"#FFFFFF\"")
                    .append(",\"author\":\"Author t").append(i).append("\",\"authorColor\":\"#00FF00\"")
                    .append(",\"is_type\":").append(types[i]).append('}');
        }
        return json.append("]}").toString();
    }

    @Override
    public void close() {
        // A delay of 0 stops without waiting for open exchanges; the proxy guard stays in place.
        server.stop(0);
    }
}
