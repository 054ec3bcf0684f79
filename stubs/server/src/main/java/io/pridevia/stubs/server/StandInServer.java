package io.pridevia.stubs.server;

import com.sun.net.httpserver.HttpServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's REST server, which can't be had here. It serves the endpoints of the app's Retrofit
 * interfaces (PrideViaApi, UserAuthApi, ApiService, AccessKeyApi) on localhost, keeps users, loan folders, tasks,
 * files, chats and the rest in memory (seeded from seed.json), checks passwords, access tokens and the
 * Current-Lender-Position header, and answers in the envelopes the app parses. Every answer is computed from what
 * was stored or sent. Mails and SMS it would send (codes, invitation and reset links) go to the console and to
 * lastMessageTo.
 *
 * In a test: {@code StandInServer server = new StandInServer(); int port = server.start(0); ... server.stop();}
 * By hand: {@code mvn -q -pl stubs/server exec:java -Dexec.args=8080} (a second argument names another seed file).
 */
public final class StandInServer {
    private final Store store;
    private final Router router;
    private HttpServer server;
    private ExecutorService executor;

    /** A server with the bundled seed (seed.json). */
    public StandInServer() {
        this(StandInServer.class.getResourceAsStream("/seed.json"));
    }

    /** A server seeded from the given JSON (the shape of seed.json). */
    public StandInServer(InputStream seed) {
        try (InputStream in = seed) {
            this.store = Store.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.router = new Router(store);
        AuthHandlers.register(router, store);
        LoanHandlers.register(router, store);
        TaskHandlers.register(router, store);
        FileHandlers.register(router, store);
        PeopleHandlers.register(router, store);
        PricingLosHandlers.register(router, store);
    }

    /** Starts on the loopback address at the given port (0 for a free one) and returns the bound port. */
    public synchronized int start(int port) {
        if (server != null) throw new IllegalStateException("already started on port " + port());
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", router);
        server.start();
        return port();
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's BASE_URL preference takes, e.g. "http://localhost:8080/". */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** Echo each request to the console. */
    public void setLogging(boolean on) {
        router.log = on;
    }

    /** The text of the last email or SMS "sent" to the address or phone (a login code, an invitation link), or null. */
    public String lastMessageTo(String recipient) {
        synchronized (store) {
            for (int i = store.outbox.size() - 1; i >= 0; i--) {
                Store.Mail m = store.outbox.get(i);
                if (recipient.equalsIgnoreCase(m.to)) return m.text;
            }
            return null;
        }
    }

    /** The property information of the last quick pricing asked for (state, zip code, ...), or null. */
    public com.google.gson.JsonObject lastQuickPricingProperty() {
        synchronized (store) {
            if (store.quickPricings.isEmpty()) return null;
            return store.quickPricings.get(store.quickPricings.size() - 1).request.getAsJsonObject("propertyInformation");
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = args.length > 1 ? new StandInServer(new FileInputStream(args[1])) : new StandInServer();
        s.setLogging(true);
        s.start(port);
        System.out.println("Stand-in server on " + s.baseUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }
}
