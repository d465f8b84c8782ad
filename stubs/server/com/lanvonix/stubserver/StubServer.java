package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's server (not the real one): a small HTTP server on this machine that both
 * programs talk to. It keeps its data in memory (seed data from stubs/server/seed.json plus what
 * the apps send) and computes every reply from that data and the request.
 * <p>
 * {@link #start()} is called once per JVM by the tests and the start device. It first takes an
 * exclusive lock on /tmp/lanvonix-stubserver.lock, held for the JVM's life, so runs from several
 * worktrees wait for each other instead of sharing or fighting over the port. It listens on
 * 127.0.0.1:18080, and also on port 80 (for the host names in stubs/server/hosts: the upload hosts
 * the Qiniu SDK posts to, and upload.service.example) when that port can be bound.
 */
public final class StubServer {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static final String LOCK_FILE = "/tmp/lanvonix-stubserver.lock";

    /** A request handler: its result is written as JSON (or raw bytes, see {@link Raw}). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not JSON (files). */
    public static final class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static StubServer running;
    private static FileLock lock;

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer[] servers = new HttpServer[2];

    private StubServer(Store store) {
        this.store = store;
        ProgramA.register(this);
        MasterApi.register(this);
        Qiniu.register(this);
        ProgramB.register(this);
    }

    /** Starts the server once per JVM (later calls return the running one) with fresh seed data. */
    public static synchronized StubServer start() {
        if (running != null) {
            return running;
        }
        try {
            FileChannel channel = FileChannel.open(Paths.get(LOCK_FILE),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            lock = channel.lock(); // waits while another JVM's server runs
            StubServer s = new StubServer(Store.load());
            s.servers[0] = s.listen(new InetSocketAddress("127.0.0.1", PORT));
            try {
                s.servers[1] = s.listen(new InetSocketAddress("127.0.0.1", 80));
            } catch (IOException e) {
                System.err.println("stub server: port 80 not bound (" + e + "); only " + BASE);
            }
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** The last code "sent by SMS" to the number (the stand-in prints it; tests read it here). */
    public String smsCode(String mobile) {
        return store.db.getJSONObject("smsCodes").getString(mobile);
    }

    /** Runs the server standalone until the process is killed. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server listening on " + BASE);
        Thread.currentThread().join();
    }

    private HttpServer listen(InetSocketAddress address) throws IOException {
        HttpServer server = HttpServer.create(address, 50);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    void route(Handler handler, String... paths) {
        for (String p : paths) {
            routes.put(Req.normalize(p), handler);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            Req r = new Req(ex, store);
            Handler h = routes.get(r.path);
            if (h == null && r.path.startsWith("/files/")) {
                h = ProgramA::files;
            }
            if (h == null) {
                h = Qiniu.match(this, r);
            }
            Object result;
            if (h == null) {
                status = 404;
                result = Json.o("code", "404", "desc", "no such path: " + r.path);
            } else {
                try {
                    synchronized (store) {
                        result = h.handle(r);
                    }
                } catch (Req.TokenFail e) {
                    result = r.tokenFailReply(e.code);
                } catch (Req.BadParam e) {
                    result = r.errorReply(e.getMessage());
                }
            }
            status = status == 200 ? r.status : status;
            if (result instanceof Raw) {
                out = ((Raw) result).bytes;
                type = ((Raw) result).type;
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                out = JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = JSON.toJSONString(Json.o("code", "500", "desc", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
