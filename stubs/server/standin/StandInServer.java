/*
 * SERVER STAND-IN: a plain stand-in for the app's backend, NOT part of the app and not the real
 * server. The real backend commands children's devices, so it is not rebuilt; this small program
 * answers the app on loopback (127.0.0.1 only) so the app's code can run here:
 *  - HTTP (com.sun.net.httpserver): the /iot-server/api/..., /iot-*, and session/submit/... calls,
 *    in the envelopes the app parses ({"code":200,"message","data"} and the passport's
 *    {"errNo":0,"errstr","data"}). It keeps what the app writes (sets, updates, adds, deletes,
 *    binds) and answers reads from what it keeps. Its only starting state is seed.json beside this
 *    file (one account, one child, one device of each kind; more_accounts: parents of their own for some walks).
 *  - Phone-and-code sign-in: saastokenlogintoken "sends" a code (kept, printed, readable by a test
 *    through codeSentTo), saastokenlogin accepts only that code, app/login turns the session into
 *    the app's token. VIP and payment answer unpaid; only makeVip (a test's own call) changes that.
 *  - Speech recognition (.../dynamic/recognize): keeps each uploaded recording and answers the text a
 *    test set with recognizes(...); it recognizes no real speech.
 *  - TCP long connection over TLS: the app's framing (3-byte big-endian length, version, type,
 *    4-byte msgId for version 5, JSON payload), login (80), heartbeat (1 -> pong 2), ack (3),
 *    general protocol (123 {"sub_type","data"}), kick-off (5). A test pushes with push(...).
 * Start: StandInServer.shared() in-process (tests, launcher), or standalone:
 *   java stubs/server/standin/StandInServer.java [httpPort] [tcpPort]
 * On start it sets the system properties the app's settings read (iot.api.host, iot.saas.host,
 * iot.static.host, iot.tcp.host, iot.tcp.port) and javax.net.ssl.trustStore (its own certificate,
 * made with the JDK's keytool), unless they are already set.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.*;

public final class StandInServer {

    private static StandInServer shared;

    /**
     * The one stand-in of this JVM, started on first use. Robolectric loads test classes once per
     * sandbox, so a copy of this class in another class loader finds the running one (through its
     * registry thread) and forwards to it instead of starting a second server.
     */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            Object running = null;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("standin-registry")) {
                    try { running = t.getClass().getField("server").get(t); } catch (ReflectiveOperationException ignored) { }
                }
            }
            if (running instanceof StandInServer) {
                shared = (StandInServer) running;
            } else if (running != null) {
                shared = new StandInServer();
                shared.other = running;
                System.out.println("stand-in: this class loader uses the running stand-in on port " + shared.httpPort());
            } else {
                shared = new StandInServer();
                shared.start(Integer.getInteger("standin.http.port", 0), Integer.getInteger("standin.tcp.port", 0));
                Registry r = new Registry(shared);
                r.start();
            }
        }
        return shared;
    }

    /** Holds the running stand-in where every class loader of the JVM can find it. */
    public static final class Registry extends Thread {
        public final Object server;

        Registry(Object server) {
            super("standin-registry");
            this.server = server;
            setDaemon(true);
        }

        @Override
        public void run() {
            try { Thread.sleep(Long.MAX_VALUE); } catch (InterruptedException ignored) { }
        }
    }

    /** The running stand-in when it belongs to another class loader; the test hooks forward to it. */
    private Object other;

    @SuppressWarnings("unchecked")
    private <T> T forward(String name, Object... args) {
        for (java.lang.reflect.Method m : other.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return (T) m.invoke(other, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no " + name);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8443);
        System.out.println("stand-in: http://127.0.0.1:" + s.httpPort() + "/  tcp(tls) 127.0.0.1:" + s.tcpPort()
                + "  truststore " + s.trustStore);
        Thread.currentThread().join();
    }

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private static final String CODING_ALPHABET = "BvDzrt4PE3ykMuGFa92whK1-l5CS0bR8nmH_ciZIedLsUTOfqVgWAXjNJ76QopxY";

    private HttpServer http;
    private SSLServerSocket tcp;
    private String trustStore;
    private final Object lock = new Object();
    private final AtomicLong ids = new AtomicLong(900000);
    private final Random random = new Random();

    // --- what the stand-in keeps
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>(); // phone -> account
    private final Map<String, String> codes = new HashMap<>();       // phone -> code sent
    private final Map<String, String[]> padKeys = new HashMap<>(); // learning pad sn -> its lock-screen code keys
    private final Map<String, String> sessions = new HashMap<>();    // zybuss -> phone
    private final Map<String, String> tokens = new HashMap<>();      // app token -> phone
    private final Set<String> revoked = new HashSet<>();             // app tokens signed out
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>(); // pid:family -> records
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> unbound = new HashMap<>(); // sn -> a device the server made that no account holds yet (seed.json's unbound_devices)
    private final List<TcpConn> conns = new CopyOnWriteArrayList<>();
    private final List<String> tcpReceived = new CopyOnWriteArrayList<>();
    private final List<String> httpReceived = new CopyOnWriteArrayList<>(); // the paths the app called, oldest first
    private final List<byte[]> speech = new CopyOnWriteArrayList<>();  // recordings the speech recognizer got
    private volatile String speechText = "";                           // what it "recognizes" in them
    private final List<Map<String, Object>> pushLog = new CopyOnWriteArrayList<>();
    private final AtomicInteger msgIds = new AtomicInteger(0);
    private final Map<String, Map<String, Object>> calls = new HashMap<>(); // call session -> its caller and when the callee accepted

    // ------------------------------------------------------------------ lifecycle

    public synchronized void start(int httpPort, int tcpPort) {
        try {
            http = HttpServer.create(new InetSocketAddress(LOOPBACK, httpPort), 50);
            loadSeed(); // after the port is bound: the seed names its own files under http://stand-in/
            http.createContext("/", this::handle);
            http.setExecutor(Executors.newCachedThreadPool(daemon("standin-http")));
            http.start();
            SSLContext ssl = tlsContext();
            tcp = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(tcpPort, 50, LOOPBACK);
            Thread t = daemon("standin-tcp").newThread(this::acceptLoop);
            t.start();
            String host = "http://127.0.0.1:" + httpPort() + "/";
            setIfAbsent("iot.api.host", host);
            setIfAbsent("iot.saas.host", host);
            setIfAbsent("iot.static.host", host);
            setIfAbsent("iot.speech.recognition.url", host + "asr/cn/audioSearch/v2/dynamic/recognize");
            setIfAbsent("iot.tcp.host", "127.0.0.1");
            setIfAbsent("iot.tcp.port", String.valueOf(tcpPort()));
            setIfAbsent("javax.net.ssl.trustStore", trustStore);
            setIfAbsent("javax.net.ssl.trustStorePassword", "standin");
            setIfAbsent("javax.net.ssl.trustStoreType", "PKCS12");
            System.out.println("stand-in: http://127.0.0.1:" + httpPort() + "/, tcp (tls) 127.0.0.1:" + tcpPort()
                    + " (" + getClass().getClassLoader() + ")");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in did not start", e);
        }
    }

    public int httpPort() { return other != null ? (Integer) forward("httpPort") : http.getAddress().getPort(); }

    public int tcpPort() { return other != null ? (Integer) forward("tcpPort") : tcp.getLocalPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + httpPort() + "/"; }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    private static ThreadFactory daemon(String name) {
        return r -> { Thread t = new Thread(r, name); t.setDaemon(true); return t; };
    }

    @SuppressWarnings("unchecked")
    private void loadSeed() throws IOException {
        String text = null;
        for (Path p : new Path[]{Paths.get(System.getProperty("standin.seed", "stubs/server/standin/seed.json")),
                Paths.get("../stubs/server/standin/seed.json")}) {
            if (Files.exists(p)) { text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8); break; }
        }
        if (text == null) throw new FileNotFoundException("seed.json (set -Dstandin.seed=PATH)");
        Map<String, Object> seed = (Map<String, Object>) Json.parse(text.replace("http://stand-in/", baseUrl()));
        catalogue = (Map<String, Object>) seed.getOrDefault("catalogue", new HashMap<>());
        // files the devices uploaded before the app started (Base64), served under files/
        for (Map.Entry<String, Object> f : ((Map<String, Object>) seed.getOrDefault("files", new HashMap<>())).entrySet())
            files.put(f.getKey(), Base64.getDecoder().decode(str(f.getValue())));
        seedAccount(seed);
        for (Object u : (List<Object>) seed.getOrDefault("unbound_devices", new ArrayList<>()))
            if (((Map<String, Object>) u).containsKey("sn")) unbound.put(str(((Map<String, Object>) u).get("sn")), (Map<String, Object>) u);
        // accounts of their own for walks whose devices the first account's list must not show
        for (Object more : (List<Object>) seed.getOrDefault("more_accounts", new ArrayList<>())) seedAccount((Map<String, Object>) more);
    }

    @SuppressWarnings("unchecked")
    private void seedAccount(Map<String, Object> seed) {
        Map<String, Object> acct = new LinkedHashMap<>((Map<String, Object>) seed.get("account"));
        List<Map<String, Object>> children = new ArrayList<>();
        List<Long> childIds = new ArrayList<>();
        for (Object c : (List<Object>) seed.get("children")) {
            Map<String, Object> child = new LinkedHashMap<>((Map<String, Object>) c);
            children.add(child);
            childIds.add(num(child.get("child_id")));
        }
        List<Map<String, Object>> devices = new ArrayList<>();
        for (Object d : (List<Object>) seed.get("devices")) {
            Map<String, Object> dev = new LinkedHashMap<>((Map<String, Object>) d);
            dev.putIfAbsent("bind_child_ids", new ArrayList<>(childIds));
            dev.putIfAbsent("online", false);
            dev.putIfAbsent("vip_status", 0);
            dev.putIfAbsent("role", 1);
            devices.add(dev);
        }
        acct.put("children", children);
        acct.put("devices", devices);
        accounts.put(str(acct.get("phone")), acct);
        // what the devices reported before the app started (for example the watch's last location)
        Map<String, Object> kept = (Map<String, Object>) seed.getOrDefault("records", new HashMap<>());
        for (Map.Entry<String, Object> e : kept.entrySet()) {
            String fam = (e.getKey().startsWith("iot-") ? "" : "iot-server/api/app/") + e.getKey(); // other services' paths stand whole, as in SHAPES
            List<Map<String, Object>> list = records.computeIfAbsent(acct.get("pid") + ":" + fam, k -> new ArrayList<>());
            for (Object r : (List<Object>) e.getValue()) list.add(new LinkedHashMap<>((Map<String, Object>) r));
        }
        offerCatalogue(acct.get("pid"));
    }

    /** What the server offers every account, a new one too (seed.json's catalogue: courses, albums, relationships, config). */
    private Map<String, Object> catalogue = new HashMap<>();

    @SuppressWarnings("unchecked")
    private void offerCatalogue(Object pid) {
        for (Map.Entry<String, Object> e : catalogue.entrySet())
            if (!e.getKey().startsWith("_"))
                for (Object r : (List<Object>) e.getValue())
                    records.computeIfAbsent(pid + ":" + family("iot-server/api/app/" + e.getKey()), k -> new ArrayList<>()).add(new LinkedHashMap<>((Map<String, Object>) r));
    }

    // ------------------------------------------------------------------ test hooks

    /** The code last "sent" to this phone, or null. */
    public String codeSentTo(String phone) {
        if (other != null) return forward("codeSentTo", phone);
        synchronized (lock) { return codes.get(phone); }
    }

    /** The keys a learning pad holds for its lock-screen code, {secret, fixSecret} (the pad's side; the app asks for them through the pad). */
    public String[] padKeys(String sn) {
        if (other != null) return forward("padKeys", sn);
        synchronized (lock) { return padKeys.computeIfAbsent(sn, k -> new String[]{String.format("%016x", random.nextLong()), String.format("%016x", random.nextLong())}); }
    }

    /** The text the speech recognizer answers for the next recordings (a test's own call; it recognizes no real speech). */
    public void recognizes(String text) {
        if (other != null) { forward("recognizes", text); return; }
        speechText = text;
    }

    /** The recordings the speech recognizer got (the app's MP3 uploads), oldest first. */
    public List<byte[]> speechReceived() { return other != null ? forward("speechReceived") : new ArrayList<>(speech); }

    /** Makes the account of this phone VIP (a test's own call; nothing else does). */
    @SuppressWarnings("unchecked")
    public void makeVip(String phone) {
        if (other != null) { forward("makeVip", phone); return; }
        synchronized (lock) {
            Map<String, Object> a = accounts.get(phone);
            if (a == null) throw new IllegalArgumentException("no account " + phone);
            a.put("vip", true);
            long deadline = System.currentTimeMillis() + 365L * 86400_000; // the app reads the deadline as milliseconds (Date(vipDeadline))
            for (Map<String, Object> d : (List<Map<String, Object>>) a.get("devices")) {
                d.put("vip_status", 1);
                d.put("vip_deadline", deadline);
            }
        }
    }

    /** What the account of this phone holds under this key (its profile as the app wrote it), or "". */
    public String accountHolds(String phone, String key) {
        if (other != null) return forward("accountHolds", phone, key);
        synchronized (lock) { return accounts.containsKey(phone) ? str(accounts.get(phone).get(key)) : ""; }
    }

    /** Pushes a general-protocol message (type 123) to every signed-in connection; returns how many got it. */
    public int push(int subType, String dataJson) {
        if (other != null) return (Integer) forward("push", subType, dataJson);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("sub_type", subType);
        body.put("data", dataJson);
        String payload = Json.write(body);
        int msgId = msgIds.incrementAndGet();
        Map<String, Object> lost = new LinkedHashMap<>();
        lost.put("msgId", msgId);
        lost.put("type", 123);
        lost.put("content", payload);
        pushLog.add(lost);
        int n = 0;
        for (TcpConn c : conns) if (c.signedIn && c.send(5, 123, msgId, payload)) n++;
        return n;
    }

    /**
     * A device comes online or goes offline, as a real device's own connection would make it: the
     * device list shows it and the signed-in app gets the status push (sub type 1).
     */
    @SuppressWarnings("unchecked")
    public int deviceOnline(long deviceId, boolean online) {
        if (other != null) return (Integer) forward("deviceOnline", deviceId, online);
        synchronized (lock) {
            for (Map<String, Object> a : accounts.values())
                for (Map<String, Object> d : (List<Map<String, Object>>) a.get("devices"))
                    if (same(d.get("id"), deviceId)) d.put("online", online);
        }
        return push(1, Json.write(map("status", online ? 1 : 0, "device", deviceId, "offlineReason", 0)));
    }

    /** Sends a kick-off (type 5) to every signed-in connection. */
    public int kickOff(int code, String msg) {
        if (other != null) return (Integer) forward("kickOff", code, msg);
        int n = 0;
        for (TcpConn c : conns) if (c.signedIn && c.send(1, 5, 0, "{\"code\":" + code + ",\"msg\":" + Json.write(msg) + "}")) n++;
        return n;
    }

    /** Waits until a connection has signed in over TCP. */
    public boolean awaitTcpSignIn(long millis) throws InterruptedException {
        if (other != null) return (Boolean) forward("awaitTcpSignIn", millis);
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (TcpConn c : conns) if (c.signedIn) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Payloads of the general-protocol packets the app sent over TCP, oldest first. */
    public List<String> tcpReceived() { return other != null ? forward("tcpReceived") : new ArrayList<>(tcpReceived); }

    /** The paths of the HTTP calls the app made, oldest first. */
    public List<String> httpReceived() { return other != null ? forward("httpReceived") : new ArrayList<>(httpReceived); }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+", "/");
        httpReceived.add(path);
        Map<String, Object> params = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, StandardCharsets.UTF_8), params);
        else if (type.startsWith("multipart/")) parseMultipart(body, type, params);
        else if (body.length > 0 && (body[0] == '{')) {
            try {
                Object o = Json.parse(new String(body, StandardCharsets.UTF_8));
                if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) params.put(String.valueOf(e.getKey()), e.getValue());
            } catch (RuntimeException ignored) { }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (params.get("token") != null) token = str(params.get("token"));
        byte[] out;
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        try {
            if (path.startsWith("files/")) {
                out = files.get(path.substring(6));
                if (out == null) { status = 404; out = new byte[0]; }
                contentType = "application/octet-stream";
            } else if (path.endsWith("dynamic/recognize")) {
                speech.add(body);
                out = Json.write(map("status", 0, "is_final", 1, "result", map("text", speechText))).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("static/") || path.matches("iot-server/(service|privacy|kid)")) { // pages: static ones and the agreements
                out = ("<html><body><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else {
                synchronized (lock) { out = Json.write(route(ex.getRequestMethod(), path, params, token)).getBytes(StandardCharsets.UTF_8); }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Json.write(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        if (Boolean.getBoolean("standin.log"))
            System.out.println("stand-in: " + ex.getRequestMethod() + " /" + path + " " + params.keySet() + " -> " + new String(out, 0, Math.min(out.length, 160), StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (ex.getRequestMethod().equals("HEAD")) { // a download asks a file's length first: the length its GET sends
            ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) { return envelope(200, "ok", data); }

    private static Map<String, Object> passport(int errNo, String errstr, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errNo", errNo);
        m.put("errstr", errstr);
        m.put("data", data);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Object route(String method, String path, Map<String, Object> p, String token) {
        // --- passport (phone and code)
        if (path.endsWith("session/submit/saastokenlogintoken")) {
            String phone = phone(p.get("phone"));
            if (phone.isEmpty()) return passport(1, "phone missing", null);
            String code = System.getProperty("standin.code", String.format("%06d", random.nextInt(1000000)));
            codes.put(phone, code);
            System.out.println("stand-in: verification code for " + phone + " is " + code);
            return passport(0, "", map("token", "", "vcodeId", "v" + ids.incrementAndGet(), "show", 0, "provider", "stand-in"));
        }
        if (path.endsWith("session/submit/saastokenlogin")) {
            String phone = phone(p.get("phone"));
            String sent = codes.get(phone);
            if (sent == null || !sent.equals(str(p.get("randtoken")))) return passport(3, "验证码错误", null);
            codes.remove(phone);
            boolean isNew = !accounts.containsKey(phone);
            Map<String, Object> a = account(phone);
            String zybuss = "zs" + ids.incrementAndGet() + Long.toHexString(random.nextLong());
            sessions.put(zybuss, phone);
            return passport(0, "", map("isNewUser", isNew ? 1 : 0, "uid", a.get("pid"), "zybuss", zybuss));
        }
        if (path.endsWith("session/submit/onepasslogin")) return passport(4, "one-pass sign-in is not available here", null);
        // The word pages' line read aloud: no speech is made, the answer names an audio address carrying the text.
        if (path.equals("iot-server/api/app/tts"))
            return ok(map("status", 0, "audio_url", baseUrl() + "tts.mp3?text=" + java.net.URLEncoder.encode(str(p.get("text")), StandardCharsets.UTF_8)));
        if (path.endsWith("tts")) return passport(5, "speech is not available here", null);

        // A token it issued and then revoked (sign-out, account closed) is refused as an expired session;
        // a call without a known token acts for the first account.
        if (token != null && revoked.contains(token)) return envelope(401, "session expired", null);
        String phone = token != null ? tokens.get(token) : null;
        Map<String, Object> a = phone != null ? accounts.get(phone) : accounts.values().iterator().next();
        String api = path.replaceFirst("^iot-server/api/app/", "");

        switch (api) {
            case "login": {
                String ph = sessions.get(str(p.get("zybuss")));
                if (ph == null) return envelope(401, "session invalid", null);
                Map<String, Object> acct = accounts.get(ph);
                String tk = "tk" + ids.incrementAndGet() + Long.toHexString(random.nextLong());
                tokens.put(tk, ph);
                List<Map<String, Object>> kids = (List<Map<String, Object>>) acct.get("children");
                return ok(map("token", tk, "secret", Long.toHexString(random.nextLong()), "profile_completed", kids.isEmpty() ? 0 : 1,
                        "pid", acct.get("pid"), "child_id", kids.isEmpty() ? null : kids.get(0).get("child_id"),
                        "nick_name", acct.get("name"), "pidNickName", acct.get("name"), "photo", acct.get("photo"), "phone", ph));
            }
            case "logout":
                if (token != null && tokens.remove(token) != null) revoked.add(token);
                return ok(map());
            case "cancel": {
                // closes the account: its data goes, its sessions end
                String ph = str(a.get("phone"));
                accounts.remove(ph);
                tokens.entrySet().removeIf(t -> { if (t.getValue().equals(ph)) { revoked.add(t.getKey()); return true; } return false; });
                records.keySet().removeIf(k -> k.startsWith(a.get("pid") + ":"));
                if (accounts.isEmpty()) account("");
                return ok(map());
            }
            case "user/profile/get": {
                List<Object> kids = new ArrayList<>();
                for (Map<String, Object> c : (List<Map<String, Object>>) a.get("children")) {
                    Map<String, Object> k = new LinkedHashMap<>(c);
                    k.put("bind_device_ids", devicesOf(a, c.get("child_id")));
                    kids.add(k);
                }
                return ok(map("childs", kids, "bound_device_list", boundDevices(a), "title", a.get("name"),
                        "maxBindChildCount", 10, "mi_oauth_active", 0));
            }
            case "info/profile/get":
                return ok(map("photo", a.get("photo"), "phone", a.get("phone"), "name", a.get("name")));
            case "user/profile/update": {
                copy(p, a, "name", "photo", "gender", "user_type");
                Map<String, Object> child = child(a, p.get("child_id"));
                if (child != null) copy(p, child, "birthday", "school_name", "school_id", "grade");
                return ok(map("name", a.get("name"), "photo", a.get("photo")));
            }
            case "child/create": {
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("child_id", ids.incrementAndGet());
                copy(p, child, "name", "photo", "gender", "role_name", "birthday", "grade", "school_name", "school_id", "score_config", "user_type");
                child.put("role", 1);
                child.put("init", 1);
                child.put("createdAt", System.currentTimeMillis() / 1000);
                ((List<Map<String, Object>>) a.get("children")).add(child);
                return ok(map("child_id", child.get("child_id")));
            }
            case "child/update": {
                Map<String, Object> child = child(a, p.get("child_id"));
                if (child == null) return envelope(404, "no such child", null);
                copy(p, child, "name", "photo", "gender", "role_name", "grade", "score_config");
                return ok(map("child_id", child.get("child_id")));
            }
            case "child/remove/avatar": {
                Map<String, Object> child = child(a, p.get("child_id"));
                if (child != null) child.put("photo", "");
                return ok(map());
            }
            case "child/get": {
                Map<String, Object> child = child(a, p.get("child_id"));
                if (child == null) return envelope(404, "no such child", null);
                Map<String, Object> c = new LinkedHashMap<>(child);
                c.put("bind_device_ids", devicesOf(a, child.get("child_id")));
                return ok(c);
            }
            case "child/delete": {
                Object id = p.get("child_id");
                ((List<Map<String, Object>>) a.get("children")).removeIf(c -> same(c.get("child_id"), id));
                for (Map<String, Object> d : (List<Map<String, Object>>) a.get("devices"))
                    ((List<Object>) d.get("bind_child_ids")).removeIf(x -> same(x, id));
                return ok(map());
            }
            case "child/child_manage": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : (List<Map<String, Object>>) a.get("children"))
                    out.add(map("child_id", c.get("child_id"), "child_name", c.get("name"), "share_count", 0,
                            "bindDeviceCount", devicesOf(a, c.get("child_id")).size(), "grade", c.get("grade"),
                            "photo", c.get("photo"), "role", c.get("role")));
                return ok(out);
            }
            case "deviceinfo/update": {
                Map<String, Object> d = device(a, p.get("device_id"));
                if (d == null) return envelope(404, "no such device", null);
                copy(p, d, "name");
                return ok(map("device_id", d.get("id"), "name", d.get("name")));
            }
            case "bind": {
                Map<String, Object> d = device(a, p.get("device_id"));
                if (d == null) return envelope(404, "no such device", null);
                List<Object> kids = (List<Object>) d.get("bind_child_ids");
                if (!kids.stream().anyMatch(x -> same(x, p.get("cid")))) kids.add(num(p.get("cid")));
                return ok(map("device_id", d.get("id")));
            }
            case "bind/qr/code":
            case "bind/bluetooth/code": {
                // A code names a device by its serial number: "bound" when this account or another parent has it already; the asker's children may apply for it.
                String sn = str(p.containsKey("sn") ? p.get("sn") : p.get("qrcode"));
                Map<String, Object> d = device(a, sn), owner = d != null ? a : null;
                for (Map<String, Object> o : accounts.values()) if (owner == null && device(o, sn) != null) { owner = o; d = device(o, sn); }
                if (owner == null && api.startsWith("bind/qr")) { // a device no one holds is one the server made (the seed's unbound devices); another code is refused
                    d = unbound.get(sn);
                    if (d == null) return envelope(404, "设备不存在", null);
                }
                if (owner != null && owner != a) a.put("applying", sn); // the device an application (share/apply) then asks for
                Object ownersRole = ""; // the owner's relationship to the child the device is bound to, which the application page names
                for (Object c : owner == null ? new ArrayList<>() : (List<Object>) d.get("bind_child_ids")) if (child(owner, c) != null) { ownersRole = child(owner, c).get("role_name"); break; }
                return ok(map("binded", owner == null ? 0 : 1, "bindType", 0, "role", owner == null || owner == a ? 1 : 0, "share", 0, "shareCid", 0,
                        "cids", owner == a ? d.get("bind_child_ids") : new ArrayList<>(), "phone", (owner == null ? a : owner).get("phone"),
                        "device", d, "adminProfile", owner == null ? null : map("phone", owner.get("phone"), "roleName", ownersRole), "childProfiles", a.get("children")));
            }
            case "bind/qr/confirm":
            case "bind/bluetooth/confirm": {
                // Binds the device the code names to the children sent (a new device joins the account; one bound over Bluetooth is a headset, series 1;
                // a test may name the new device's type, else it is the series' first).
                String sn = str(p.containsKey("sn") ? p.get("sn") : p.get("qrcode"));
                Map<String, Object> d = device(a, sn), made = unbound.get(sn);
                if (d == null && made == null && api.startsWith("bind/qr")) return envelope(404, "设备不存在", null);
                if (d == null) {
                    d = new LinkedHashMap<>();
                    d.put("id", ids.incrementAndGet());
                    d.put("sn", sn);
                    String series = api.startsWith("bind/bluetooth") ? "1" : str(p.get("series"));
                    if (series.isEmpty() && sn.matches("SN0\\w\\d\\d")) series = sn.substring(3, 4); // a code scanned with no series: the seed's serials read "SN0" + series + "01"
                    d.put("name", "Device " + sn);
                    d.put("device_type", p.containsKey("device_type") ? str(p.get("device_type")) : series.isEmpty() ? "" : series + "01");
                    d.put("series", series);
                    if (made != null) d.putAll(made);
                    d.put("bind_child_ids", new ArrayList<>());
                    d.put("online", false);
                    d.put("vip_status", 0);
                    d.put("role", 1);
                    ((List<Map<String, Object>>) a.get("devices")).add(d);
                }
                List<Object> kids = (List<Object>) d.get("bind_child_ids");
                for (String cid : str(p.containsKey("cids") ? p.get("cids") : p.get("cid")).replaceAll("[\\[\\]\" ]", "").split(","))
                    if (!cid.isEmpty() && kids.stream().noneMatch(x -> same(x, cid))) kids.add(num(cid));
                return ok(map("device_id", d.get("id"), "device_name", d.get("name"), "cids", kids, "phone", a.get("phone")));
            }
            case "geo/correct/submit": // the records list reads the positions the app sends as JSON back as objects, the new place's address in its ext
                for (String k : new String[]{"position_from", "position_to"})
                    if (str(p.get(k)).startsWith("{")) p.put(k, Json.parse(str(p.get(k))));
                if (p.get("position_to") instanceof Map) ((Map<String, Object>) p.get("position_to")).put("ext", Json.write(map("poi", ((Map<String, Object>) p.get("position_to")).get("poi"))));
                break;
            case "contact/person/add":
            case "contact/person/edit": // the contacts list files each contact under its name's spelling (a Latin name spells itself)
                if (p.containsKey("name")) p.put("name_pinyin", p.get("name"));
                break;
            case "contact/person/bindList": // the emergency page lists the contacts the contacts page keeps
                return generic(method, "iot-server/api/app/contact/person/list", p, a);
            case "contact/child/emergency/update": // that contact becomes the child's emergency contact (type 2), the others plain
            case "contact/child/emergency/get": {
                Map<String, Object> chosen = null;
                for (Map<String, Object> c : records.getOrDefault(a.get("pid") + ":iot-server/api/app/contact/person", new ArrayList<>())) {
                    if (!same(c.get("child_id"), p.get("child_id"))) continue;
                    if (api.endsWith("update")) c.put("emergency_type", same(c.get("id"), p.get("id")) ? 2L : 1L);
                    if (same(c.get("emergency_type"), 2L)) chosen = c;
                }
                return ok(api.endsWith("update") ? map() : map("emergency", chosen));
            }
            case "forbidclass/time/setUp": // a time's switch is kept on that time
                return generic(method, "iot-server/api/app/forbidclass/time/update", p, a);
            case "forbidclass/info": { // the times added and the switches set, nested as the page reads them
                Map<String, Object> content = new LinkedHashMap<>((Map<String, Object>) ((Map<String, Object>) generic("GET", "iot-server/api/app/commonSwitch/get", p, a)).get("data"));
                content.put("prohibition_time_list", matching(records.getOrDefault(a.get("pid") + ":iot-server/api/app/forbidclass/time", new ArrayList<>()), p));
                return ok(map("class_forbidden", map("is_forbidden", 1, "content", content)));
            }
            case "lookforwatch/lock": // locking or unlocking the watch is kept as the find page reads it ("0" unlocked)
            case "lookforwatch/unlock":
                p.put("lock", api.endsWith("unlock") ? "0" : "1");
                return generic(method, "iot-server/api/app/lookforwatch/update", p, a);
            case "lookforwatch/info": {
                Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) generic(method, path, p, a)).get("data");
                d.putIfAbsent("lock", "0");
                for (Map<String, Object> g : matching(records.getOrDefault(a.get("pid") + ":iot-server/api/app/geo/sync", new ArrayList<>()), p)) d.put("geo", g); // the watch's latest place
                return ok(d);
            }
            case "contact/child/phone/add": { // the watch's own number is kept on the device the profile lists
                Map<String, Object> d = device(a, p.get("device_id"));
                if (d != null) d.put("phone", p.get("phone"));
                break;
            }
            case "sport/records": // the days listed are the days' records (by_date, where the targets are kept)
                return ok(answer(path, matching(records.getOrDefault(a.get("pid") + ":iot-server/api/app/sport/records/by_date", new ArrayList<>()), p), null, p));
            case "sport/records/detail": // a day's detail is kept apart from the days sport/records lists
                return ok(answer(path, matching(records.getOrDefault(a.get("pid") + ":" + path, new ArrayList<>()), p), null, p));
            case "sport/target": // the day's targets are kept on the day's record
                return generic(method, "iot-server/api/app/sport/records/by_date/update", p, a);
            case "app_center/set_up/list": // the app center's settings are the switches its page sets
                return generic("GET", "iot-server/api/app/commonSwitch/get", p, a);
            case "wrongbook/index": { // the child's wrong book: what was kept for it, empty lists where nothing was; its papers are the child's (exampaper)
                Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) ((Map<String, Object>) generic(method, path, p, a)).get("data"));
                d.putIfAbsent("examPapers", matching(records.getOrDefault(a.get("pid") + ":iot-server/api/app/exampaper", new ArrayList<>()), p));
                d.putIfAbsent("wrongBookCount", new ArrayList<>());
                d.putIfAbsent("syncMiaomiao", 0);
                return ok(d);
            }
            case "exampaper/list": // course 0 lists every course's papers
                if (num(p.get("course_id")) == 0) p.remove("course_id");
                break;
            case "exampaper/genPdf": // the paper kept, made a PDF served under files/
                for (Map<String, Object> r : records.getOrDefault(a.get("pid") + ":iot-server/api/app/exampaper", new ArrayList<>()))
                    if (same(r.get("id"), p.get("exam_paper_id"))) {
                        files.put("paper-" + r.get("id") + ".pdf", ("%PDF-1.4 " + r.get("name")).getBytes(StandardCharsets.UTF_8));
                        return ok(map("file_path", baseUrl() + "files/paper-" + r.get("id") + ".pdf"));
                    }
                break;
            case "app_center/detail": // an app's page reads the app as the center lists it
            case "center/operate_app": // an install, update or removal asked for waits for the watch (4, 6, 5)
                for (Map<String, Object> r : records.getOrDefault(a.get("pid") + ":iot-server/api/app/app_center", new ArrayList<>()))
                    for (Map<String, Object> app : (List<Map<String, Object>>) r.getOrDefault("list", new ArrayList<>()))
                        if (same(app.get("app_id"), p.get("app_id"))) {
                            if (api.endsWith("detail")) return ok(app);
                            app.put("status", num(p.get("op_type")) == 1 ? 4L : num(p.get("op_type")) == 2 ? 6L : 5L);
                        }
                break;
            case "center_manage/status": // a watch app's switch is kept on the app the list shows (canUse)
                p.put("canUse", p.get("status"));
                return generic(method, "iot-server/api/app/center_manage/update", p, a);
            case "share/apply": { // an application to join another parent's device: kept, answered as waiting for that parent, whose message centre gets it to agree or refuse
                generic(method, path, p, a);
                for (Map<String, Object> o : accounts.values()) {
                    Map<String, Object> d = o == a ? null : device(o, a.get("applying")), kid = child(a, p.get("cid"));
                    if (d == null) continue;
                    String msgId = "share-" + ids.incrementAndGet();
                    records.computeIfAbsent(o.get("pid") + ":iot-server/api/app/msgcenter/listByType", k -> new ArrayList<>()).add(map("msgId", msgId,
                            "title", "Application to join " + d.get("name"), "content", str(p.get("roleName")) + " of " + (kid == null ? "" : kid.get("name")) + " (" + a.get("phone") + ") applies",
                            "fromTime", System.currentTimeMillis(), "icon", "", "readStatus", 0, "msgType", 0, "type", 0, "subType", 22, "status", 0,
                            "applicant", a.get("phone"), "cid", p.get("cid"), "sn", d.get("sn"), "roleName", p.get("roleName")));
                    break;
                }
                return ok(map("status", 1, "phone", a.get("phone")));
            }
            case "share/confirm": // the admin's answer to an application marks its message (2 agreed, 1 refused); agreed, the applicant's child
            case "share/cancel":  // gets the device (role 0) and the share list of the device's children lists the applicant
                for (Map<String, Object> m : records.getOrDefault(a.get("pid") + ":iot-server/api/app/msgcenter/listByType", new ArrayList<>()))
                    if (same(m.get("msgId"), p.get("msgId"))) {
                        m.put("status", api.endsWith("confirm") ? 2L : 1L);
                        Map<String, Object> applicant = accounts.get(str(m.get("applicant"))), asked = device(a, m.get("sn"));
                        if (!api.endsWith("confirm") || applicant == null || asked == null || device(applicant, asked.get("id")) != null) continue;
                        Map<String, Object> shared = new LinkedHashMap<>(asked);
                        shared.put("role", 0);
                        shared.put("bind_child_ids", new ArrayList<>(List.of(num(m.get("cid")))));
                        ((List<Map<String, Object>>) applicant.get("devices")).add(shared);
                        for (Object kid : (List<Object>) asked.get("bind_child_ids"))
                            generic("POST", "iot-server/api/app/share/send", map("cid", kid, "phone", applicant.get("phone"), "roleName", m.get("roleName"), "role", 0, "userId", applicant.get("pid")), a);
                    }
                break;
            case "share/send": // a member the child is shared with is kept as a server holds a share: role 0, the member's user id
                p.put("role", 0);
                p.put("userId", account(str(p.get("phone"))).get("pid"));
                break;
            case "msgcenter/read": // a message read, or all at once, is marked read where the list and the unread counts read it
            case "msgcenter/onekeyread":
                for (Map<String, Object> m : records.getOrDefault(a.get("pid") + ":iot-server/api/app/msgcenter/listByType", new ArrayList<>()))
                    if (api.endsWith("onekeyread") || same(m.get("msgId"), p.get("msgId"))) m.put("readStatus", 1L);
                return ok(map());
            case "msgcenter/unReadSizeByType": { // the unread messages by their type (0 device, 1 auth, 2 sys)
                long[] unread = new long[3];
                for (Map<String, Object> m : records.getOrDefault(a.get("pid") + ":iot-server/api/app/msgcenter/listByType", new ArrayList<>()))
                    if (num(m.get("readStatus")) == 0 && num(m.get("type")) >= 0 && num(m.get("type")) < 3) unread[(int) num(m.get("type"))]++;
                return ok(map("device", unread[0], "auth", unread[1], "sys", unread[2]));
            }
            case "cancel/check": // an account that still has devices must unbind them first (429), one holding devices others share with it must give them up (435)
                if (!((List<Object>) a.get("devices")).isEmpty()) return envelope(429, "请先解绑设备", null);
                if (!records.getOrDefault(a.get("pid") + ":iot-server/api/app/share/sharedlist", new ArrayList<>()).isEmpty()) return envelope(435, "请先解除共享", null);
                return ok(map());
            case "cancel/checkList": { // the devices to unbind before the account can close
                List<Object> bound = new ArrayList<>();
                for (Map<String, Object> d : (List<Map<String, Object>>) a.get("devices")) bound.add(map("device_id", d.get("id"), "device_name", d.get("name"), "sn", d.get("sn")));
                return ok(map("device_bind_items", bound, "pay_contract_items", new ArrayList<>()));
            }
            case "user/profile/device_answer_switches": { // the account's lamps and pens answer questions; a switch is written through switchers/set (study_mode 2: off)
                List<Object> switches = new ArrayList<>();
                for (Map<String, Object> d : (List<Map<String, Object>>) a.get("devices")) {
                    if (!set("2", "3").contains(str(d.get("series")))) continue;
                    Object mode = null;
                    for (Map<String, Object> r : records.getOrDefault(a.get("pid") + ":iot-server/api/app/switchers", new ArrayList<>()))
                        if (same(r.get("device_id"), d.get("id")) && r.containsKey("study_mode")) mode = r.get("study_mode");
                    switches.add(map("device_id", d.get("id"), "device_name", d.get("name"), "series", d.get("series"), "icon", "", "answer_switch", same(mode, 2L) ? 0 : 1));
                }
                return ok(map("deviceAnswerSwitches", switches));
            }
            case "identity": { // the identity check service (a host): a name of letters and an 18-digit ID number (the last may be X) pass, and the account's parent mode is on
                String id = unseal(p.get("id")), name = unseal(p.get("name"));
                boolean pass = name.matches("[\\p{L} ·]+") && id.matches("\\d{17}[\\dX]");
                if (pass) a.put("identity", 1L);
                return ok(map("pass", pass ? 0 : 1, "msg", pass ? "认证成功" : "身份信息不匹配"));
            }
            case "identity_mode/update":
                // The app writes its mode as "mode" and reads it back as "identity" (the mode switch on).
                a.put("identity", num(p.get("mode")));
                return ok(map("mode", str(p.get("mode"))));
            case "identity_mode/get":
                return ok(map("identity_open", 1, "identity", a.getOrDefault("identity", 0L)));
            case "bind/unbind":
            case "bind/unbind/onekey": {
                Object id = p.get("device_id");
                // Unbinding one child (a non-zero cid) takes that child off the device; the device leaves with its last child.
                Map<String, Object> one = num(p.get("cid")) != 0 ? device(a, id) : null;
                List<Object> left = one != null ? (List<Object>) one.get("bind_child_ids") : null;
                if (left != null && left.removeIf(x -> same(x, p.get("cid"))) && !left.isEmpty()) return ok(map("device_id", id));
                ((List<Map<String, Object>>) a.get("devices")).removeIf(d -> same(d.get("id"), id));
                return ok(map("device_id", id));
            }
            case "user/profile/vip_status_by_type":
                return ok(map("vip_status", Boolean.TRUE.equals(a.get("vip")) ? 1 : 0));
            case "sell/getmembershipstatus": { // a device's membership as the device list has it (unpaid until makeVip)
                Map<String, Object> d = device(a, p.get("device_Id"));
                if (d == null) return ok(map());
                return ok(d.containsKey("vip_deadline") ? map("status", d.get("vip_status"), "expireDate", str(d.get("vip_deadline")), "sn", d.get("sn"))
                        : map("status", d.get("vip_status"), "sn", d.get("sn")));
            }
            case "upload":
            case "upload/image":
            case "upload/log": {
                Object url = p.get("file");
                if (url == null) for (Object v : p.values()) if (String.valueOf(v).startsWith(baseUrl() + "files/")) url = v;
                return ok(map("url", url, "file_url", url));
            }
            case "iot-system/app/remote/call/apply": { // the pad's video call: kept for its history, answered with the apply id its signals carry
                Map<String, Object> call = new LinkedHashMap<>(p); // kept with its caller, the signed-in parent, as the history reads it
                call.put("connectFrom", "PARENT");
                call.put("applyUserId", a.get("pid"));
                Map<String, Object> rec = (Map<String, Object>) ((Map<String, Object>) generic(method, path, call, a)).get("data");
                return ok(map("connectInfo", map("applyId", "apply" + rec.get("id"), "connectType", p.get("connectType"))));
            }
            case "iot-system/app/remote/desktop/apply": { // remote supervise of the pad: the session is kept; the pad (a plain device stand-in, no stream) says it is ready and accepts
                Map<String, Object> rec = added(method, path, p, a); // the kept session, which the heartbeats and the finish read
                rec.put("applyId", "desk" + rec.get("id"));
                rec.put("applyUserId", a.get("pid"));
                rec.put("heartbeatInterval", 30L);
                rec.put("heartbeatTimeout", 90L);
                rec.put("createTime", System.currentTimeMillis());
                rec.put("isFinish", false);
                padAcceptsSupervise(rec);
                return ok(map("connectInfo", rec, "connectConfig", map("server", baseUrl(), "appId", "stand-in", "token", Long.toHexString(random.nextLong()),
                        "roomId", "room-" + rec.get("applyId"), "liveRoomId", "live-" + rec.get("applyId"), "streamId", "stream-" + rec.get("applyId"), "protocol", "zrtc")));
            }
            case "iot-system/app/remote/desktop/ready":
            case "iot-system/app/remote/desktop/heartbeat": // each heartbeat is kept; the pad answers with its own (sub type 23)
            case "iot-system/app/remote/desktop/finish": { // the session ends with the app's finish type
                Map<String, Object> rec = null;
                for (Map<String, Object> r : records.getOrDefault(a.get("pid") + ":iot-system/app/remote/desktop", new ArrayList<>()))
                    if (same(r.get("applyId"), p.get("applyId"))) rec = r;
                if (rec == null) return envelope(404, "no such session", null);
                long now = System.currentTimeMillis();
                rec.put("updateTime", now);
                if (api.endsWith("heartbeat")) {
                    rec.put("heartbeats", num(rec.get("heartbeats")) + 1);
                    if (!Boolean.TRUE.equals(rec.get("isFinish"))) push(23, Json.write(map("applyId", rec.get("applyId"), "timestamp", now, "quality", 0, "homeworkMode", 0)));
                }
                if (api.endsWith("finish") && !Boolean.TRUE.equals(rec.get("isFinish"))) {
                    rec.put("isFinish", true);
                    rec.put("finishType", p.get("finishType"));
                    rec.put("connectEndTime", now);
                }
                return ok(map("connectInfo", rec));
            }
            case "iot-coach/app/cloudStorage/uploadFileList": { // each synced upload is kept where the child's folder list reads it
                List<Object> done = new ArrayList<>();
                for (Object f : (List<Object>) Json.parse(str(p.get("list")))) {
                    Map<String, Object> file = new LinkedHashMap<>((Map<String, Object>) f);
                    file.put("child_id", p.get("child_id"));
                    file.put("fileId", ids.incrementAndGet());
                    file.put("fileStatus", 0);
                    generic("POST", "iot-coach/app/cloudStorage/add", file, a);
                    done.add(map("uploadStatus", 0, "fileId", file.get("fileId")));
                }
                return ok(map("addCount", done.size(), "updateCount", 0, "list", done));
            }
            case "iot-coach/app/cloudStorage/fileList": { // the folder's files (the trash asks for the deleted ones, status 2), of the upload sources picked; a search names part of a file's name
                Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) generic(method, path, p, a)).get("data");
                String name = str(p.get("filename"));
                List<String> sources = Arrays.asList(str(p.get("filterUploadResource")).split(","));
                d.put("list", ((List<Object>) d.get("list")).stream().map(f -> (Map<String, Object>) f)
                        .filter(f -> str(f.get("filename")).contains(name) && same(f.get("fileStatus"), 2L) == same(p.get("filterFileStatus"), 2L)
                                && (str(p.get("filterUploadResource")).isEmpty() || sources.contains(str(f.get("uploadResource"))))).collect(java.util.stream.Collectors.toList()));
                return ok(d);
            }
            case "iot-coach/app/cloudStorage/searchBookImage": // the book page found for a photo: the photo itself
                return ok(map("list", Collections.singletonList(map("pid", "1", "imageUrl", p.get("imageUrl")))));
            case "pad/oftenonline/get": { // kept as the app writes it (oftenonline); the read names it msindex
                Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) generic(method, path, p, a)).get("data");
                return ok(map("msindex", d.get("oftenonline")));
            }
            case "pad/ctrl/eye/home": { // the settings are written one key at a time (update_key) and read under "config"
                Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) generic(method, path, p, a)).get("data");
                return ok(map("config", d, "hidden_skip_rest", d.getOrDefault("hidden_skip_rest", 0)));
            }
            case "pad/reset_control_pwd": // the pad's parent password is kept where the check reads it
                generic("POST", "iot-server/api/app/pad/control_pwd/set", map("device_id", p.get("device_id"), "pad_control_pwd", p.get("pad_control_pwd")), a);
                return ok(map("result", true));
            case "pad/check_control_pwd": {
                Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) generic("GET", "iot-server/api/app/pad/control_pwd/get", map("device_id", p.get("device_id")), a)).get("data");
                return ok(map("result", str(p.get("pad_control_pwd")).equals(str(d.get("pad_control_pwd")))));
            }
            case "send_captcha": { // the pad's forgotten password: a 4-digit code "sent" to the phone (codeSentTo), checked by check_captcha
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone(p.get("phone")), code);
                return ok(map("result", true));
            }
            case "check_captcha":
                return str(p.get("captcha")).equals(codes.get(phone(p.get("phone")))) ? ok(map("result", true)) : envelope(400, "验证码错误", null);
            case "feedback/add": { // kept as a server's record: its type's name (the catalogue's feedbackTypeList), its id as itemId, its time in ms
                Map<String, Object> rec = added(method, path, p, a);
                for (Map<String, Object> r : records.getOrDefault(a.get("pid") + ":iot-server/api/app/feedback/feedbackpropertylist", new ArrayList<>()))
                    for (Map<String, Object> t : (List<Map<String, Object>>) r.getOrDefault("feedbackTypeList", new ArrayList<>()))
                        if (same(t.get("code"), p.get("feedbackType"))) rec.put("feedbackTypeName", t.get("value"));
                rec.put("itemId", rec.get("id"));
                rec.put("createdAt", System.currentTimeMillis());
                return ok(rec);
            }
            case "feedback/isRead": // no reply to the account's feedback waits to be read
                return ok(map("readStatus", false));
            case "switchers/push_msg/get": { // kept as the app writes it (operate); the read names it switch
                Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) generic(method, path, p, a)).get("data");
                return ok(map("switch", d.get("operate")));
            }
            case "pad/ctrl/web/apply/done": { // a handled site leaves the applications; one allowed (3 always, 5 with a limit) joins the white list
                List<Map<String, Object>> applies = records.getOrDefault(a.get("pid") + ":iot-server/api/app/pad/ctrl/web", new ArrayList<>()); // the applications' family (apply/list reads pad/ctrl/web)
                for (Map<String, Object> r : new ArrayList<>(applies)) {
                    if (!same(r.get("id"), p.get("id"))) continue;
                    applies.remove(r);
                    Map<String, Object> handled = new LinkedHashMap<>(r); // kept for the history with how it was handled
                    handled.put("apply_status", num(p.get("status")));
                    handled.put("approver", a.get("phone"));
                    records.computeIfAbsent(a.get("pid") + ":handled/pad/ctrl/web", k -> new ArrayList<>()).add(handled);
                    if (num(p.get("status")) != 2)
                        generic("POST", "iot-server/api/app/pad/ctrl/web/white/add", map("device_id", r.get("device_id"), "name", r.get("name"),
                                "website", r.get("web_site"), "domain", r.get("web_site"), "status", p.get("status")), a);
                }
                return ok(map());
            }
            case "iot-system/app/ctrl/advance/updateCommonConfig": // a supervised-learning switch is kept under its key
                generic("POST", "iot-system/app/ctrl/advance/commonConfig/set", map("device_id", p.get("device_id"), str(p.get("updateKey")), p.get("updateValue")), a);
                return ok(map());
            case "iot-system/app/ctrl/advance/commonConfig": { // the seed's groups for the control key, each item showing the value set for its key
                Map<String, Object> set = (Map<String, Object>) ((Map<String, Object>) generic("GET", "iot-system/app/ctrl/advance/commonConfig/get", map("device_id", p.get("device_id")), a)).get("data");
                List<Object> groups = new ArrayList<>();
                for (Map<String, Object> r : matching(records.getOrDefault(a.get("pid") + ":iot-server/api/app/ctrl/advance/commonConfig", new ArrayList<>()), p))
                    if (same(r.get("ctrlKey"), p.get("ctrlKey"))) groups.addAll((List<Object>) Json.parse(Json.write(r.get("list"))));
                for (Object g : groups)
                    for (Map<String, Object> item : (List<Map<String, Object>>) ((Map<String, Object>) g).getOrDefault("subCtrlConfig", new ArrayList<>()))
                        if (set.containsKey(str(item.get("key")))) item.put("value", str(set.get(str(item.get("key")))));
                return ok(map("list", groups));
            }
            case "pad/ctrl/super/config/query": { // a feature's switch is read under its type as key (the detail page writes it as update_key/update_value)
                Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) generic("GET", "iot-server/api/app/pad/ctrl/super/config/get", p, a)).get("data");
                String key = str(p.get("query_type"));
                return ok(map("update_key", key, "value", d.getOrDefault(key, 0)));
            }
            case "pad/ctrl/writing/config": { // the writing switch is written as "value" (updateEnable) and read as "enable"
                Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) generic("GET", "iot-server/api/app/pad/ctrl/writing/enable", p, a)).get("data");
                return ok(map("enable", d.get("value")));
            }
            case "pad/ctrl/web/history/list": // the history lists the handled applications (its path names the applications' family)
                return ok(answer(path, matching(records.getOrDefault(a.get("pid") + ":handled/pad/ctrl/web", new ArrayList<>()), p), null, p));
            case "iot-study/app/appStore/getGreenAppList": // the green apps offered for the pad (seeded under appStore/green, by sn)
                return ok(answer(path, matching(records.getOrDefault(a.get("pid") + ":iot-server/api/app/appStore/green", new ArrayList<>()), map("sn", p.get("sn"))), null, p));
            case "iot-study/app/appStore/getRemoteInstallList": // the apps sent to the pad to install (installToPad keeps them)
                return ok(answer(path, matching(records.getOrDefault(a.get("pid") + ":iot-server/api/app/appStore/installs", new ArrayList<>()), p), null, p));
            case "iot-study/app/appStore/biz/list": // the store's groups kept for the pad (seeded under appStore/biz, by sn)
                return ok(map("list", matching(records.getOrDefault(a.get("pid") + ":iot-server/api/app/appStore/biz", new ArrayList<>()), map("sn", p.get("sn")))));
            case "iot-study/app/appStore/detail": // an app's page reads the app as the green list offers it
                for (Map<String, Object> app : records.getOrDefault(a.get("pid") + ":iot-server/api/app/appStore/green", new ArrayList<>()))
                    if (same(app.get("id"), p.get("appId"))) return ok(app);
                return ok(map());
            case "pad/ctrl/app/update/config": // an app's config is kept on the app (the path ends in a read's verb)
                return generic("POST", "iot-server/api/app/pad/ctrl/app/update", p, a);
            case "pad/ctrl/app/list": { // each tab lists the apps of its control type (1 allowed, 2 limited, 3 forbidden)
                List<Object> apps = new ArrayList<>();
                for (Map<String, Object> r : (List<Map<String, Object>>) ((Map<String, Object>) generic(method, path, p, a)).get("data"))
                    if (same(r.get("ctrl_type"), p.get("ctrl_type"))) apps.add(r);
                return ok(apps);
            }
            case "pad/ctrl/download/home": // the switches are written as value/green_app_value; the apps the parent has not handled wait
            case "pad/ctrl/download/history": { // the handled ones (done marks them with a status) are the history
                Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) ((Map<String, Object>) generic(method, path, p, a)).get("data"));
                boolean home = api.endsWith("home");
                List<Object> apps = new ArrayList<>();
                for (Map<String, Object> r : (List<Map<String, Object>>) d.get(home ? "todo_list" : "datas")) if (r.containsKey("status") != home) apps.add(r);
                Map<String, Object> child = child(a, p.get("child_id"));
                return ok(home ? map("pad_forbidden_download_app", d.getOrDefault("value", 0), "pad_forbidden_download_green_app",
                        d.getOrDefault("green_app_value", 0), "todo_list", apps) : map("datas", apps, "childName", child == null ? "" : child.get("name")));
            }
            case "pad/eyesight/get": { // the switches are written as 1/0 and read as booleans
                Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) ((Map<String, Object>) generic(method, path, p, a)).get("data"));
                for (String k : new String[]{"eye", "readmode", "proximity", "reverse", "shake"})
                    if (d.containsKey(k)) d.put(k, "1".equals(str(d.get(k))));
                return ok(d);
            }
            case "pad/server/common":
                if (String.valueOf(p.get("aimUrl")).startsWith("/plan/tanyang/")) { // the school inspector: the child is in the plan; the supervise set is kept and read back
                    Map<String, Object> q = (Map<String, Object>) Json.parse(str(p.get("param")));
                    Map<String, Object> plan = records.computeIfAbsent(a.get("pid") + ":plan/tanyang/supervise#" + q.get("cid"), k -> { List<Map<String, Object>> one = new ArrayList<>(); one.add(new LinkedHashMap<>()); return one; }).get(0);
                    String aim = str(p.get("aimUrl"));
                    if (aim.endsWith("setSupervise")) { plan.put("status", q.get("status")); plan.put("superviseTime", q.get("superviseTime")); }
                    Object data = aim.endsWith("checkSupervise") ? map("inplan", 1) : aim.endsWith("getSupervise") ? plan : map();
                    return envelope(200, "ok", map("result", Json.write(map("errNo", 0, "errMsg", "", "data", data))));
                }
                if ("/appStore/installToPad".equals(p.get("aimUrl"))) { // an app sent to the pad to install is kept for the remote install record
                    Map<String, Object> q = (Map<String, Object>) Json.parse(str(p.get("param")));
                    Object name = "";
                    for (Map<String, Object> app : records.getOrDefault(a.get("pid") + ":iot-server/api/app/appStore/green", new ArrayList<>()))
                        if (same(app.get("id"), q.get("appId"))) name = app.get("name");
                    for (Map<String, Object> group : records.getOrDefault(a.get("pid") + ":iot-server/api/app/appStore/biz", new ArrayList<>()))
                        for (Map<String, Object> app : (List<Map<String, Object>>) group.get("apps"))
                            if (same(app.get("id"), q.get("appId"))) name = app.get("name");
                    records.computeIfAbsent(a.get("pid") + ":iot-server/api/app/appStore/installs", k -> new ArrayList<>()).add(map("id", ids.incrementAndGet(),
                            "sn", q.get("sn"), "childId", q.get("cid"), "pid", q.get("pid"), "appId", q.get("appId"), "appName", name,
                            "timestamp", System.currentTimeMillis(), "status", 1, "icon", "", "parentName", a.get("name")));
                    return envelope(200, "ok", map("result", Json.write(map("errNo", 0, "errMsg", "", "data", map()))));
                }
                if ("/system/getSecret".equals(p.get("aimUrl"))) { // the pad answers the keys of its lock-screen code
                    String[] k = padKeys(str(((Map<String, Object>) Json.parse(str(p.get("param")))).get("sn")));
                    return envelope(200, "ok", map("result", Json.write(map("errNo", 0, "errMsg", "", "data", map("secret", k[0], "fixSecret", k[1])))));
                }
                break;
            case "pad/server/router/common":
                if (String.valueOf(p.get("aimUrl")).endsWith("getSendingInner")) return lostMessages(p);
                break;
            default:
        }
        return generic(method, path, p, a);
    }

    /** The pushes the app missed, as the app's lost-message fetch reads them (an inner JSON string). */
    @SuppressWarnings("unchecked")
    private Object lostMessages(Map<String, Object> p) {
        Map<String, Object> q = (Map<String, Object>) Json.parse(str(p.get("param")));
        long from = num(q.get("receivedMsgId")), to = num(q.get("maxMsgId"));
        List<Object> msgs = new ArrayList<>();
        for (Map<String, Object> m : pushLog) {
            long id = num(m.get("msgId"));
            if (id > from && id < to) msgs.add(m);
        }
        String inner = Json.write(map("errNo", 0, "errMsg", "", "data", map("msgs", msgs)));
        return envelope(200, "ok", map("result", inner));
    }

    // ------------------------------------------------------------------ the generic store

    private static final Set<String> READ = set("get", "info", "list", "detail", "query", "history", "home", "index", "config",
            "show", "one", "latest", "records", "statistics", "check", "filelist");
    private static final Set<String> ADD = set("add", "create", "submit", "apply", "send", "upload", "uploadfilelist");
    private static final Set<String> DELETE = set("delete", "del", "remove", "clean", "revoke", "cancel", "unbind");
    private static final Set<String> SCOPE = set("device_id", "deviceId", "device_Id", "child_id", "childId", "cid", "sn", "pad_sn");
    private static final java.util.regex.Pattern PAID = java.util.regex.Pattern.compile("(?i)vip|sell|pay|order|coupon|membership|discount");
    /** Parameters sent as "1,2,3" that the beans read as lists of numbers. */
    private static final Set<String> LISTS = set("days", "weeks");

    private static List<Object> numbers(String csv) {
        List<Object> out = new ArrayList<>();
        for (String x : csv.replaceAll("[\\[\\] ]", "").split(",")) if (!x.isEmpty()) out.add(value(x));
        return out;
    }

    /** Parameters every call carries (sign-in and device facts), not part of what is written. */
    private static final Set<String> COMMON = set("token", "sig", "stamp", "rom", "os_version", "adid", "phone_model", "brand",
            "app_version", "__tips__", "cuid", "vc", "vcname", "channel", "sdk", "os", "appid", "tm");
    private static final String[][] KEY_VALUE = {{"switch_type", "value"}, {"update_key", "update_value"}, {"key", "value"},
            {"updateKey", "updateValue"}, {"update_type", "update_value"}};

    /** Reads whose data is a list, a list inside an object, or a number/boolean/string (from the app's interfaces). */
    private static final Map<String, String> SHAPES = new HashMap<>();

    static {
        String[] rows = {
                "center_manage/list L", "contact/reject/list L", "desk/memo/list L", "exampaper/list L", "feedback/list L",
                "homepage/resource/load/kingkong L", "homepage/resource/load/module L", "info/devicedesc L", "msgcenter/latest L",
                "msgcenter/listByType L", "pad/ctrl/app/list L", "pad/ctrl/super/config/home/v2 L", "pad/home/time L",
                "picsearch/history L", "pisou/history L", "school/get/list/bydomain L", "sport/date_list L", "sport/records L",
                "sport/step/log L", "watch/file/list L", "watch/word/book/booklist L", "watch/word/book/categorylist L",
                "watch/word/book/words L", "iot-study/appStore/channels L",
                "iot-coach/app/cloudStorage/fileList W:list", "iot-openapi/app/apprecommend/listByGrade W:recommend_list",
                "iot-parent/sapi/app/duxue/homework/list W:list", "app_center/list W:hots", "calllog/list W:callLogList",
                "contact/person/bindList W:contact_list", "contact/person/list W:contact_list", "desk/book/query W:list", "desk/focusMode/info W:timeRanges",
                "geo/correct/list W:correct_list", "mall/audio/list W:result", "pad/ctrl/download/history W:datas", "pad/ctrl/download/home W:todo_list",
                "pad/ctrl/web/apply/list W:datas", "pad/ctrl/web/history/list W:datas", "pad/ctrl/web/white/list W:datas",
                "school/get/list W:school_list", "share/list W:contacts", "share/sharedlist W:shareList",
                "sms/collection/list W:sms_list", "vocabulary/get W:vocabularies", "iot-study/app/appStore/getGreenAppList W:list",
                "iot-study/app/appStore/getRemoteInstallList W:list", "iot-study/app/behaviour/get W:list",
                "iot-system/app/remote/call/history W:list",
                "pad/ctrl/answer/config I", "pad/ctrl/answer/ds/config I", "sell/getValidCouponCnt I", "share/send I",
                "sell/isHaveSim B", "config/get S"};
        for (String r : rows) {
            String[] kv = r.split(" ");
            SHAPES.put(kv[0].startsWith("iot-") ? kv[0] : "iot-server/api/app/" + kv[0], kv[1]);
        }
    }

    /** The resource a path names: the path without its trailing verbs; "updateX"/"getX"/"setX" name X. */
    static String family(String path) {
        List<String> segs = new ArrayList<>(Arrays.asList(path.split("/")));
        String last = segs.get(segs.size() - 1);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(update|get|set|edit|add|delete)([A-Z]\\w*)$").matcher(last);
        if (m.matches()) segs.set(segs.size() - 1, m.group(2).toLowerCase(Locale.ROOT));
        while (segs.size() > 1) {
            String s = segs.get(segs.size() - 1).toLowerCase(Locale.ROOT);
            if (READ.contains(s) || ADD.contains(s) || DELETE.contains(s) || s.equals("set") || s.equals("update") || s.equals("edit")
                    || s.equals("unionset") || s.equals("setup") || s.equals("updateenable") || s.equals("done") || s.equals("switch"))
                segs.remove(segs.size() - 1);
            else break;
        }
        return String.join("/", segs);
    }

    static String verb(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(update|get|set|edit|add|delete)[A-Z]\\w*$").matcher(last);
        return (m.matches() ? m.group(1) : last).toLowerCase(Locale.ROOT);
    }

    @SuppressWarnings("unchecked")
    private Object generic(String method, String path, Map<String, Object> p, Map<String, Object> a) {
        String fam = a.get("pid") + ":" + family(path) + (p.containsKey("aimUrl") ? "#" + p.get("aimUrl") : "");
        List<Map<String, Object>> list = records.computeIfAbsent(fam, k -> new ArrayList<>());
        String v = verb(path);
        String[] kv = keyValue(p);
        boolean read = method.equals("GET") && !DELETE.contains(v) && !v.equals("done") || READ.contains(v)
                || (kv != null && !p.containsKey(kv[1]));
        // VIP and payment keep nothing the app writes: they answer unpaid (only makeVip changes that).
        // What the server offers (seeded) is read as it stands.
        if (PAID.matcher(path).find()) return ok(read ? answer(path, matching(list, p), kv, p) : map());
        if (read) {
            List<Map<String, Object>> found = matching(list, p);
            // A nested read (".../config/qq") with nothing of its own reads what was written to its parent.
            String parent = family(path);
            for (int up = 0; found.isEmpty() && up < 2 && SHAPES.getOrDefault(path, "O").equals("O") && parent.contains("/"); up++) {
                parent = parent.substring(0, parent.lastIndexOf('/'));
                if (parent.equals("iot-server/api/app")) break; // the catalogue's config stands there, no read's parent
                List<Map<String, Object>> above = records.get(a.get("pid") + ":" + parent);
                if (above != null) found = matching(above, p);
            }
            return ok(answer(path, found, kv, p));
        }
        if (DELETE.contains(v)) {
            Map<String, Object> ids = idParams(p);
            list.removeIf(r -> ids.isEmpty() ? matches(r, p) : ids.entrySet().stream().anyMatch(e -> idMatch(r, e.getKey(), e.getValue())));
            return ok(map());
        }
        Map<String, Object> rec;
        if (ADD.contains(v)) {
            rec = new LinkedHashMap<>();
            rec.put("id", ids.incrementAndGet());
            rec.put("create_time", System.currentTimeMillis() / 1000);
            String noun = family(path).substring(family(path).lastIndexOf('/') + 1);
            rec.put(noun + "Id", rec.get("id"));
            rec.put(noun + "_id", rec.get("id"));
            list.add(rec);
        } else {
            Map<String, Object> ids = idParams(p);
            rec = null;
            for (Map<String, Object> r : list)
                if (matches(r, p) && (ids.isEmpty() ? !r.containsKey("id") : ids.entrySet().stream().anyMatch(e -> idMatch(r, e.getKey(), e.getValue())))) { rec = r; break; }
            if (rec == null) { rec = new LinkedHashMap<>(); list.add(rec); }
        }
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (COMMON.contains(e.getKey())) continue;
            Object val = e.getValue();
            if (val instanceof String && ((String) val).startsWith("{")) {
                try { val = Json.parse((String) val); } catch (RuntimeException ignored) { }
            }
            if (val instanceof Map) rec.putAll((Map<String, Object>) val);
            val = LISTS.contains(e.getKey()) ? numbers(str(e.getValue())) : e.getValue();
            rec.put(e.getKey(), val);
            // the beans read some snake_case parameters under camelCase names (days_display -> daysDisplay)
            String camel = java.util.regex.Pattern.compile("_([a-z])").matcher(e.getKey()).replaceAll(r -> r.group(1).toUpperCase(Locale.ROOT));
            if (!p.containsKey(camel)) rec.put(camel, val);
        }
        if (kv != null) rec.put(str(p.get(kv[0])), p.get(kv[1]));
        // and a key set by name under its camelCase name too (holiday_disable -> holidayDisable)
        if (kv != null) rec.put(java.util.regex.Pattern.compile("_([a-z])").matcher(str(p.get(kv[0]))).replaceAll(r -> r.group(1).toUpperCase(Locale.ROOT)), p.get(kv[1]));
        String shape = SHAPES.getOrDefault(path, "O");
        if (shape.equals("I")) return ok(rec.get("id"));
        // a write answers that it succeeded, as the update beans read it ("result": true)
        Map<String, Object> done = new LinkedHashMap<>(rec);
        done.putIfAbsent("result", true);
        return ok(done);
    }

    /** An add through the generic store: the record it keeps (its answer is a copy). */
    private Map<String, Object> added(String method, String path, Map<String, Object> p, Map<String, Object> a) {
        generic(method, path, p, a);
        List<Map<String, Object>> kept = records.get(a.get("pid") + ":" + family(path));
        return kept.get(kept.size() - 1);
    }

    private static String[] keyValue(Map<String, Object> p) {
        for (String[] kv : KEY_VALUE) if (p.containsKey(kv[0])) return kv;
        return null;
    }

    /** The read's data in the shape the app's bean for this path takes. */
    private Object answer(String path, List<Map<String, Object>> found, String[] kv, Map<String, Object> p) {
        String shape = SHAPES.getOrDefault(path, "O");
        Map<String, Object> merged = new LinkedHashMap<>();
        for (Map<String, Object> r : found) merged.putAll(r);
        if (shape.equals("L")) return new ArrayList<>(found);
        if (shape.startsWith("W:")) {
            // items are what was added (they have ids); what was set on the resource itself stands beside them
            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, Object> top = new LinkedHashMap<>();
            for (Map<String, Object> r : found) if (r.containsKey("id")) items.add(r); else top.putAll(r);
            top.put(shape.substring(2), items);
            top.put("total", items.size());
            top.put("has_more", false);
            return top;
        }
        if (shape.equals("I")) return num(merged.getOrDefault("value", 0L));
        if (shape.equals("B")) return Boolean.parseBoolean(str(merged.getOrDefault("value", "false")));
        if (shape.equals("S")) return merged.containsKey("value") ? str(merged.get("value")) : "";
        if (kv != null) {
            String key = str(p.get(kv[0]));
            return map("name", key, "value", merged.getOrDefault(key, 0L));
        }
        return merged;
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> list, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> ids = idParams(p);
        for (Map<String, Object> r : list)
            if (matches(r, p) && (ids.isEmpty() || ids.entrySet().stream().allMatch(e -> !r.containsKey(e.getKey()) && !r.containsKey("id") || idMatch(r, e.getKey(), e.getValue()))))
                out.add(r);
        return out;
    }

    /** A record belongs to a request when every scope value both carry is the same. */
    private static boolean matches(Map<String, Object> r, Map<String, Object> p) {
        for (String k : SCOPE) if (p.containsKey(k) && r.containsKey(k) && !same(r.get(k), p.get(k))) return false;
        return true;
    }

    /** Parameters that name one record (id, memoId, range_id, ...), not a scope. */
    private static Map<String, Object> idParams(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            String k = e.getKey();
            if (SCOPE.contains(k)) continue;
            if (k.equals("id") || k.equals("ids") || k.endsWith("Id") || k.endsWith("_id") || k.endsWith("_ids")) out.put(k, e.getValue());
        }
        return out;
    }

    private static boolean idMatch(Map<String, Object> r, String key, Object value) {
        for (String one : str(value).split(",")) {
            if (one.isEmpty()) continue;
            if (same(r.get(key), one) || same(r.get("id"), one)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ accounts, children, devices

    @SuppressWarnings("unchecked")
    private Map<String, Object> account(String phone) {
        return accounts.computeIfAbsent(phone, ph -> {
            Map<String, Object> acct = new LinkedHashMap<>();
            acct.put("pid", ids.incrementAndGet());
            acct.put("phone", ph);
            acct.put("name", "");
            acct.put("photo", "");
            acct.put("children", new ArrayList<>());
            acct.put("devices", new ArrayList<>());
            offerCatalogue(acct.get("pid"));
            return acct;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> child(Map<String, Object> a, Object id) {
        if (id == null) return null;
        for (Map<String, Object> c : (List<Map<String, Object>>) a.get("children")) if (same(c.get("child_id"), id)) return c;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> device(Map<String, Object> a, Object id) {
        if (id == null) return null;
        for (Map<String, Object> d : (List<Map<String, Object>>) a.get("devices")) if (same(d.get("id"), id) || same(d.get("sn"), id)) return d;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> devicesOf(Map<String, Object> a, Object childId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : (List<Map<String, Object>>) a.get("devices"))
            if (((List<Object>) d.get("bind_child_ids")).stream().anyMatch(x -> same(x, childId))) out.add(d.get("id"));
        return out;
    }

    /** Devices as the app's Device bean reads them (deviceModel carries the series). */
    @SuppressWarnings("unchecked")
    private static List<Object> boundDevices(Map<String, Object> a) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : (List<Map<String, Object>>) a.get("devices")) {
            Map<String, Object> dev = new LinkedHashMap<>(d);
            dev.put("deviceModel", map("model", d.get("device_type"), "series", d.get("series"), "show_name", d.get("name"), "is_show", 1, "icon", ""));
            out.add(dev);
        }
        return out;
    }

    /** The phone as sent: the app may encode it with its alphabet (offset 2); digits are kept as they are. */
    static String phone(Object raw) {
        String s = str(raw);
        if (s.matches("\\+?\\d+")) return s;
        StringBuilder sb = new StringBuilder();
        for (char ch : s.toCharArray()) {
            int i = CODING_ALPHABET.indexOf(ch);
            if (i < 0) return s;
            sb.append((char) ((i - 2 + 64) % 64 + 0));
        }
        String perChar = sb.toString();
        if (perChar.matches("\\d+")) return perChar;
        try {
            String b64 = s.chars().mapToObj(c -> String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((CODING_ALPHABET.indexOf(c) - 2 + 64) % 64)))
                    .reduce("", String::concat);
            String dec = new String(Base64.getDecoder().decode(b64 + "==".substring(0, (4 - b64.length() % 4) % 4)), StandardCharsets.UTF_8);
            if (dec.matches("\\d+")) return dec;
            b64 = s.chars().mapToObj(c -> String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(CODING_ALPHABET.indexOf(c))))
                    .reduce("", String::concat);
            dec = new String(Base64.getDecoder().decode(b64 + "==".substring(0, (4 - b64.length() % 4) % 4)), StandardCharsets.UTF_8);
            if (dec.matches("\\d+")) return dec;
        } catch (IllegalArgumentException ignored) { }
        return s;
    }

    // ------------------------------------------------------------------ TCP (TLS) long connection

    /** Its own certificate (for 127.0.0.1 and localhost), made once with the JDK's keytool and kept under target/. */
    private SSLContext tlsContext() throws Exception {
        Path base = Files.isDirectory(Paths.get("target")) ? Paths.get("target") : Paths.get(System.getProperty("java.io.tmpdir"));
        Path dir = base.resolve("standin-tls");
        if (!Files.exists(dir.resolve("trust.p12"))) {
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Path tmp = Files.createTempDirectory(base, "standin-tls");
            Path k = tmp.resolve("server.p12"), c = tmp.resolve("server.cer"), t = tmp.resolve("trust.p12");
            run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore", k.toString(),
                    "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin");
            run(keytool, "-exportcert", "-alias", "standin", "-keystore", k.toString(), "-storepass", "standin", "-file", c.toString());
            run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", c.toString(), "-keystore", t.toString(),
                    "-storetype", "PKCS12", "-storepass", "standin");
            try {
                Files.move(tmp, dir, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException raced) {
                dir = tmp; // another run made one first; this run keeps its own
            }
        }
        Path keys = dir.resolve("server.p12"), trust = dir.resolve("trust.p12");
        trustStore = trust.toAbsolutePath().toString();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) { ks.load(in, "standin".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void run(String... cmd) throws IOException, InterruptedException {
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (pr.waitFor() != 0) throw new IOException(String.join(" ", cmd) + ": " + out);
    }

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                Socket s = tcp.accept();
                TcpConn c = new TcpConn(s);
                conns.add(c);
                daemon("standin-tcp-conn").newThread(c).start();
            } catch (IOException e) {
                if (tcp.isClosed()) return;
            }
        }
    }

    /** A lamp control (sub type 2) the lamp takes: its values become the status the lamp reports (lightstatus/get). */
    @SuppressWarnings("unchecked")
    private void keepLampControl(String phone, String payload) {
        Map<String, Object> msg = (Map<String, Object>) Json.parse(payload);
        if (phone == null || num(msg.get("sub_type")) != 2) return;
        Object data = msg.get("data") instanceof String ? Json.parse(str(msg.get("data"))) : msg.get("data");
        Map<String, Object> control = new LinkedHashMap<>((Map<String, Object>) data);
        control.values().removeIf(Objects::isNull);
        synchronized (lock) {
            Object pid = accounts.get(phone).get("pid");
            List<Map<String, Object>> list = records.computeIfAbsent(pid + ":iot-server/api/app/lightstatus", k -> new ArrayList<>());
            Map<String, Object> rec = list.stream().filter(r -> same(r.get("device_id"), control.get("deviceId"))).findFirst().orElse(null);
            if (rec == null) { rec = new LinkedHashMap<>(map("device_id", control.get("deviceId"))); list.add(rec); }
            rec.putAll(control);
        }
    }

    /**
     * The pad's side of a remote supervise session (a plain device stand-in; its screen stream is not made): it says it is
     * ready and accepts (sub types 20, 21), again each half second until the app's first heartbeat or its finish, as the app
     * takes them only once it holds the apply id.
     */
    private void padAcceptsSupervise(Map<String, Object> rec) {
        daemon("standin-pad").newThread(() -> {
            for (int i = 0; i < 120; i++) {
                String data;
                synchronized (lock) {
                    if (rec.containsKey("heartbeats") || Boolean.TRUE.equals(rec.get("isFinish"))) return;
                    rec.putIfAbsent("connectStartTime", System.currentTimeMillis());
                    data = Json.write(map("applyId", rec.get("applyId"), "timestamp", System.currentTimeMillis()));
                }
                push(20, data);
                push(21, data);
                try { Thread.sleep(500); } catch (InterruptedException e) { return; }
            }
        }).start();
    }

    /**
     * Call signalling (sub type 2001) as the server answers it: a dial ("apply") gets "apply_resp", code 0 with the channel
     * and its token, or the offline answer when the callee is not online; an online callee (a plain device stand-in) accepts
     * ("call_resp") and joins the call's channel in the RTC stand-in, which it leaves at the caller's end ("apply_control");
     * that end is kept as the call log of the callee's children (calllog/list).
     */
    @SuppressWarnings("unchecked")
    private void answerCall(String phone, String payload) {
        Map<String, Object> msg = (Map<String, Object>) Json.parse(payload);
        if (phone == null || num(msg.get("sub_type")) != 2001) return;
        Map<String, Object> call = (Map<String, Object>) (msg.get("data") instanceof String ? Json.parse(str(msg.get("data"))) : msg.get("data"));
        Object session = call.get("session"), from = call.get("fromId"), to = call.get("toId"), type = call.get("callType");
        List<String> answers = new ArrayList<>();
        String rtc = null; // the device joins or leaves the call's channel
        synchronized (lock) {
            Map<String, Object> a = accounts.get(phone), d = device(a, to);
            if ("apply".equals(call.get("type"))) {
                if (d == null || !str(d.get("online")).matches("true|1")) {
                    answers.add(Json.write(map("type", "apply_resp", "session", session, "fromId", from, "toId", to, "code", 1, "msg", "该设备已离线", "callType", type)));
                } else {
                    calls.put(str(session), map("from", from, "accepted", System.currentTimeMillis()));
                    answers.add(Json.write(map("type", "apply_resp", "session", session, "fromId", from, "toId", to, "code", 0, "msg", "ok",
                            "channel", "ch-" + session, "token", Long.toHexString(random.nextLong()), "callType", type)));
                    answers.add(Json.write(map("type", "call_resp", "session", session, "fromId", to, "toId", from, "operation", "accept", "callType", type)));
                    rtc = "join";
                }
            } else if ("apply_control".equals(call.get("type")) && calls.containsKey(str(session)) && d != null) {
                long start = num(calls.remove(str(session)).get("accepted")), now = System.currentTimeMillis();
                rtc = "leave";
                for (Object cid : (List<Object>) d.get("bind_child_ids")) {
                    Map<String, Object> kid = child(a, cid);
                    records.computeIfAbsent(a.get("pid") + ":iot-server/api/app/calllog", k -> new ArrayList<>()).add(map("id", ids.incrementAndGet(), "cid", cid,
                            "type", "video".equals(type) ? 1 : 0, "status", 3, "device_id", d.get("id"), "call_time", (now - start) / 1000, "create_at", now,
                            "call_start_time", start, "from_id", from, "from_profile", map("name", a.get("name"), "type", 0),
                            "to_id", to, "to_profile", map("name", kid == null ? d.get("name") : kid.get("name"), "type", 1, "device_type", d.get("device_type"), "device_id", d.get("id"), "sn", d.get("sn"))));
                }
            }
        }
        for (String answer : answers) push(2001, answer);
        if (rtc != null) deviceInChannel(rtc, "ch-" + session, (int) num(to));
    }

    /** The device's engine joins or leaves a call's channel in the RTC stand-in (io.agora.rtc2.RtcEngine.Channels, on the class path with the app). */
    private static void deviceInChannel(String joinOrLeave, String channel, int uid) {
        try {
            Class<?> channels = Class.forName("io.agora.rtc2.RtcEngine$Channels");
            if (joinOrLeave.equals("join")) channels.getMethod("join", String.class, int.class, java.util.function.BiConsumer.class)
                    .invoke(null, channel, uid, (java.util.function.BiConsumer<Integer, Boolean>) (other, joined) -> { });
            else channels.getMethod("leave", String.class, int.class).invoke(null, channel, uid);
        } catch (ClassNotFoundException e) {
            // run on its own, without the app: no RTC here
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private final class TcpConn implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        volatile boolean signedIn;
        volatile String phone;

        TcpConn(Socket s) throws IOException {
            socket = s;
            s.setTcpNoDelay(true);
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        }

        /** One packet: 3-byte length (of what follows), version, type, msgId (version 5), payload. */
        synchronized boolean send(int version, int type, int msgId, String payload) {
            byte[] body = payload.getBytes(StandardCharsets.UTF_8);
            int len = body.length + (version == 5 ? 6 : 2);
            try {
                out.write(new byte[]{(byte) (len >> 16), (byte) (len >> 8), (byte) len, (byte) version, (byte) type});
                if (version == 5) out.writeInt(msgId);
                out.write(body);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) {
                    int b0 = in.read();
                    if (b0 < 0) break;
                    int len = (b0 << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
                    byte[] frame = new byte[len];
                    in.readFully(frame);
                    int version = frame[0], type = frame[1] & 0xff, head = version == 5 ? 6 : 2;
                    String payload = new String(frame, head, len - head, StandardCharsets.UTF_8);
                    if (type == 1) {
                        send(1, 2, 0, "");
                    } else if (type == 80) {
                        Map<String, Object> login = payload.isEmpty() ? map() : (Map<String, Object>) Json.parse(payload);
                        synchronized (lock) { phone = tokens.get(str(login.get("token"))); }
                        Map<String, Object> res;
                        if (phone != null) {
                            signedIn = true;
                            res = map("status", 1, "user_id", String.valueOf(accounts.get(phone).get("pid")), "error_code", 0, "msg", "ok",
                                    "stamp", System.currentTimeMillis(), "max_msg_id", msgIds.get(), "proto_version", 5);
                        } else {
                            res = map("status", 0, "user_id", "", "error_code", 1, "msg", "token invalid", "stamp", System.currentTimeMillis());
                        }
                        send(5, 80, 0, Json.write(res));
                    } else if (type == 123) {
                        tcpReceived.add(payload);
                        keepLampControl(phone, payload);
                        answerCall(phone, payload);
                    }
                }
            } catch (IOException | RuntimeException ignored) {
            } finally {
                signedIn = false;
                conns.remove(this);
                try { socket.close(); } catch (IOException ignored) { }
            }
        }
    }

    // ------------------------------------------------------------------ request parsing

    private static void parseQuery(String q, Map<String, Object> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, value(v));
        }
    }

    /** Multipart: text parts become parameters; a file part is kept and its parameter is its URL. */
    private void parseMultipart(byte[] body, String type, Map<String, Object> into) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                String file = ids.incrementAndGet() + "-" + headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").replaceAll("[^\\w.-]", "_");
                files.put(file, content.getBytes(StandardCharsets.ISO_8859_1));
                into.put(name, baseUrl() + "files/" + file);
            } else {
                into.put(name, value(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
        }
    }

    /** Whole numbers (without a leading zero) are kept as numbers, everything else as text. */
    private static Object value(String v) {
        if (v.matches("-?(0|[1-9]\\d{0,17})")) return Long.parseLong(v);
        return v;
    }

    // ------------------------------------------------------------------ small helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Set<String> set(String... s) { return new HashSet<>(Arrays.asList(s)); }

    private static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    /** A value the app seals with the key it shares with the identity service (AES/ECB, Base64); "" when it does not open. */
    private static String unseal(Object sealed) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("540eb2e0cc0251d0b28d59b1e80bb1a4".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(str(sealed))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try { return Long.parseLong(str(o)); } catch (NumberFormatException e) { return 0; }
    }

    private static boolean same(Object a, Object b) { return a != null && b != null && str(a).equals(str(b)); }

    private static void copy(Map<String, Object> from, Map<String, Object> to, String... keys) {
        for (String k : keys) if (from.containsKey(k)) to.put(k, from.get(k));
    }

    /** A small JSON reader/writer (objects as LinkedHashMap, arrays as ArrayList, numbers as Long/Double). */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.read();
            j.ws();
            if (j.i != text.length()) throw new IllegalArgumentException("trailing text at " + j.i);
            return v;
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private Object read() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = (String) read();
                    ws(); expect(':');
                    m.put(k, read());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(read());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (true) {
                    char ch = s.charAt(i++);
                    if (ch == '"') return sb.toString();
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: sb.append(e);
                        }
                    } else sb.append(ch);
                }
            }
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            return n.matches("-?\\d{1,18}") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private void expect(char c) {
            if (s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
            i++;
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        private static void write(Object o, StringBuilder sb) {
            if (o == null) sb.append("null");
            else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof Collection) {
                sb.append('[');
                boolean first = true;
                for (Object x : (Collection<?>) o) {
                    if (!first) sb.append(',');
                    first = false;
                    write(x, sb);
                }
                sb.append(']');
            } else if (o instanceof Number || o instanceof Boolean) sb.append(o);
            else {
                String str = o.toString();
                sb.append('"');
                for (char c : str.toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
    }
}
