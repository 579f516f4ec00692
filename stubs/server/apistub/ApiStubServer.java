// Stand-in for the app's API server (the real one can't be had): serves every ApiService call over
// HTTP on loopback from stubs/server/data.json plus state kept in memory, and the images over TLS
// with a key made at start. The SMS code is written to the log, as a person would read it.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ApiStubServer {
    /**
     * Password for the generated PKCS12 store and its key; it must match the -storepass and
     * -keypass given to keytool and the trustStorePassword property set in makeTls.
     */
    private static final char[] PASS = "changeit".toCharArray();

    private final Gson gson = new Gson();
    /**
     * Unseeded, so SMS codes and the random endpoint's order differ from run to run.
     */
    private final Random random = new Random();
    private final File dataFile;
    private JsonObject data;
    /**
     * These lists hold the live objects from data, not copies: record() changes counts on them in
     * place and views deep-copy them, so counts last until reset() re-reads the file.
     */
    private final List<JsonObject> wallpapers = new ArrayList<>();
    private final List<JsonObject> themes = new ArrayList<>();
    private final List<JsonObject> authors = new ArrayList<>();
    /**
     * A copy-on-write list because handler threads append while a test reads it; log() hands out
     * this live list.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();

    /**
     * Maps each phone to the last code sent; a new sendCode overwrites it and a successful login
     * removes it, so each code works once.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Maps each session token to a user id; every login adds a token and none is removed before
     * reset(), so older tokens stay valid.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Both maps point at the same User objects: one by phone for login and markPaid, one by id for
     * token lookups.
     */
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();

    private HttpServer http;
    private HttpsServer https;
    /** The day check-ins count against; tests may move it. */
    public LocalDate today = LocalDate.now();
    /** A test's own call: the next request to this path is answered as a server error. */
    public volatile String failNext;

    static final class User {
        final int id;
        final String phone;
        /**
         * Entries are keys of the form itemType:id, e.g. wallpaper:7; insertion order lets items()
         * list the most recent last.
         */
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> collects = new LinkedHashSet<>();
        final Set<String> downloads = new LinkedHashSet<>();
        final Set<Integer> follows = new LinkedHashSet<>();
        /**
         * Null until the first check-in; together with streak it decides whether api/checkin
         * continues or restarts the run.
         */
        LocalDate lastCheckIn;
        int streak;
        int points;
        /**
         * Set only by markPaid and never cleared, so after one payment every later purchase
         * succeeds.
         */
        boolean paid;
        String vipExpire;

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /**
     * Reads the data file at once, so a missing or malformed file fails here; nothing listens
     * until start().
     */
    public ApiStubServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
    }

    /** Back to the data file: no users, sessions, codes, counts, failure or log from an earlier run. */
    public synchronized void reset() throws IOException {
        // Parsing the file again is what drops counts that record() wrote into the shared objects;
        // the file must hold wallpapers, themes and authors arrays.
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        wallpapers.clear();
        themes.clear();
        authors.clear();
        for (JsonElement e : data.getAsJsonArray("wallpapers")) wallpapers.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("themes")) themes.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("authors")) authors.add(e.getAsJsonObject());
        codes.clear();
        tokens.clear();
        usersByPhone.clear();
        users.clear();
        today = LocalDate.now();
        failNext = null;
        log.clear();
    }

    /** Starts both listeners on loopback; the JVM's default TLS trust then accepts the image server. */
    public synchronized ApiStubServer start() throws Exception {
        // Built before either listener; besides serving the image listener it replaces the JVM's
        // default TLS settings.
        SSLContext tls = makeTls();
        // Port 0 lets the system pick a free port; baseUrl() and imageBase() read the chosen port
        // back, so they only work after start().
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Every path on the image server yields a PNG; there is no not-found answer.
        https.createContext("/", this::serveImage);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // No executor is set on either server, so each runs its handlers one at a time on the
        // thread start() created.
        http.createContext("/", this::serveApi);
        http.start();
        log("stand-in API at " + baseUrl() + ", images at " + imageBase());
        return this;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String imageBase() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/";
    }

    public List<String> log() {
        return log;
    }

    /** A test's own call: the user with this phone has paid, so the next purchase succeeds. */
    public synchronized void markPaid(String phone) {
        // The phone must have logged in before, since only login() puts users into usersByPhone.
        usersByPhone.get(phone).paid = true;
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[api-stub] " + line);
    }

    // ---- TLS: a key pair made at start with the JDK's keytool, trusted by this JVM ----

    private SSLContext makeTls() throws Exception {
        File dir = Files.createTempDirectory("api-stub").toFile();
        File store = new File(dir, "stub.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        // The output, with stderr merged in, is read to the end before waitFor, so the child
        // cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust managers come from this one store, so the context trusts the generated
        // certificate and nothing else.
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // The properties, the default SSLContext and the HttpsURLConnection factory all point at
        // this key, so TLS clients in this JVM that rely on the defaults trust only the image
        // server.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        return ctx;
    }

    // ---- images and pages ----

    private void serveImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        CRC32 crc = new CRC32();
        crc.update(path.getBytes(StandardCharsets.UTF_8));
        // The path's CRC32 picks the colour, so a URL always gets the same image; the mask and the
        // OR keep each channel in 64..127, e.g. a checksum ending 0xFF00A5 gives 0x7F, 0x40, 0x65.
        int rgb = (int) crc.getValue() & 0x7F7F7F | 0x404040;
        byte[] png = png(8, 12, rgb);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }

    /**
     * Builds a one-colour RGB PNG: raw scanlines, zlib-deflated, in IHDR, IDAT and IEND chunks
     * after the PNG signature. w and h must be below 256, since IHDR gets only their low byte.
     */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            // Each scanline starts with filter type 0, so 8 by 12 pixels make 12 rows of 1 + 3*8 =
            // 25 bytes, 300 in all.
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // Big-endian width and height, then bit depth 8, colour type 2 for RGB, and compression,
        // filter and interlace methods 0.
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * Writes one chunk as the PNG format lays it out: the body length in four big-endian bytes,
     * the type, the body, then a CRC32 over the type and body only.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---- API ----

    private static final class Refused extends Exception {
        /**
         * Carried in the JSON code field; the HTTP status stays 200 either way.
         */
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Every response is HTTP 200; the outcome travels in the JSON code and msg fields, with data
     * only on success.
     */
    private void serveApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String token = ex.getRequestHeaders().getFirst("token");
        JsonObject body = new JsonObject();
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        // .html paths get a generated page before the failure check, so failNext, the handlers and
        // the log never see them.
        if (path.endsWith(".html")) {
            String title = path.contains("privacy") ? "隐私政策" : "用户协议";
            bytes = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>星屿壁纸" + title + "。</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            try {
                // The one-shot failure matches the path without its leading slash, e.g.
                // api/checkin, ignores the query, and is cleared on use.
                if (path.substring(1).equals(failNext)) {
                    failNext = null;
                    throw new Refused(500, "服务器繁忙");
                }
                Object result;
                // Handlers run under the server's lock, so they never interleave with reset() or
                // markPaid() called from a test thread.
                synchronized (this) {
                    result = handle(path.substring(1), q, token == null ? "" : token);
                }
                body.addProperty("code", 200);
                body.addProperty("msg", "success");
                body.add("data", gson.toJsonTree(result));
            } catch (Refused r) {
                body.addProperty("code", r.code);
                body.addProperty("msg", r.getMessage());
            }
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + body.get("code") + " " + body.get("msg").getAsString());
            bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Keeps only parts with a non-empty name before =, decodes the value but not the name; a
     * repeated name keeps its last value, so a=1&a=2 gives 2.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private Object handle(String api, Map<String, String> q, String token) throws Refused {
        switch (api) {
            case "api/wallpaper/list":
            case "api/wallpaper/curated":
                // With no type parameter every wallpaper passes; otherwise the value must equal
                // the wallpaper's typename.
                return page(wallpaperList(w -> q.get("type") == null || q.get("type").equals(str(w, "typename")), token), q);
            case "api/wallpaper/search":
                // Case-insensitive search over title, category and tags; a missing keyword matches
                // every item.
                return page(wallpaperList(w -> matches(w, q.get("keyword"), "title", "category"), token), q);
            case "api/wallpaper/types":
                return data.get("categories");
            case "api/wallpaper/statistics":
                JsonObject stats = new JsonObject();
                stats.add("hotCategories", data.get("hotSearches"));
                return stats;
            case "api/wallpaper/recommend":
                return wallpaperList(w -> w.has("recommend"), token);
            case "api/wallpaper/random": {
                List<JsonObject> all = wallpaperList(w -> true, token);
                Collections.shuffle(all, random);
                // Shuffles a fresh list of copies and keeps count items, default 10, capped at
                // what exists: count=50 over 30 wallpapers returns all 30.
                return all.subList(0, Math.min(intParam(q, "count", 10), all.size()));
            }
            case "api/anime/categories":
                return data.get("animeSubCategories");
            case "api/scenery/categories":
                return data.get("scenerySubCategories");
            case "api/anime/list":
            case "api/scenery/list": {
                String typename = api.contains("anime") ? "anime" : "scenery";
                // The default subCategory value lets every item of that typename through; any
                // other value must equal the item's subCategory.
                String sub = q.getOrDefault("subCategory", "全部");
                return page(wallpaperList(w -> typename.equals(str(w, "typename"))
                        && ("全部".equals(sub) || sub.equals(str(w, "subCategory"))), token), q);
            }
            case "api/theme/categories":
                return data.get("themeCategories");
            case "api/theme/list": {
                String category = q.get("category");
                return page(themeList(t -> category == null || "精选".equals(category) || category.equals(str(t, "category")), token), q);
            }
            case "api/theme/search":
                return page(themeList(t -> matches(t, q.get("keyword"), "title", "category"), token), q);
            case "api/theme/detail": {
                JsonObject t = find(themes, intParam(q, "id", 0));
                if (t == null) throw new Refused(404, "主题不存在");
                // Built with no user, so the detail never carries isCollected, even for a
                // signed-in caller.
                return themeView(t, null);
            }
            case "api/author/ranking": {
                User u = userOrNull(token);
                List<JsonObject> ranked = new ArrayList<>();
                for (JsonObject a : authors) ranked.add(authorView(a, u));
                // Most downloads first; List.sort is stable, so ties keep the data file's order.
                ranked.sort((a, b) -> b.get("downloads").getAsInt() - a.get("downloads").getAsInt());
                return ranked;
            }
            case "api/auth/sendCode": {
                String phone = q.getOrDefault("phone", "");
                // Accepts 11 digits starting with 1 and a second digit from 3 to 9.
                if (!phone.matches("^1[3-9]\\d{9}$")) throw new Refused(400, "手机号格式不正确");
                // Zero-padded to six digits, so a draw of 42 becomes 000042.
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                // The code only reaches the log; a test reads it back through log() to log in.
                log("SMS code for " + phone + ": " + code);
                return null;
            }
            case "api/auth/login":
                return login(q.getOrDefault("phone", ""), q.getOrDefault("code", ""));
            case "api/action/record":
                return record(userOrNull(token), q.getOrDefault("action", ""), intParam(q, "itemId", 0), q.getOrDefault("itemType", "wallpaper"));
            default:
                // Anything not matched above needs a session, so an unknown path without a valid
                // token gets 401 before handleUser can answer 404.
                return handleUser(api, q, user(token));
        }
    }

    /** Calls that need a session. */
    private Object handleUser(String api, Map<String, String> q, User u) throws Refused {
        switch (api) {
            case "api/author/follow": {
                int id = intParam(q, "authorId", 0);
                if (find(authors, id) == null) throw new Refused(404, "作者不存在");
                // Toggles: remove() is true when the id was followed and drops it; otherwise the
                // id is added.
                if (!u.follows.remove(id)) u.follows.add(id);
                JsonObject r = new JsonObject();
                r.addProperty("isFollowed", u.follows.contains(id));
                return r;
            }
            case "api/author/following": {
                List<JsonObject> list = new ArrayList<>();
                for (int id : u.follows) list.add(authorView(find(authors, id), u));
                return list;
            }
            case "api/user/works":
                return page(wallpaperList(w -> u.phone.equals(str(w, "uploader")), u), q);
            case "api/collect/status": {
                Map<String, Boolean> status = new LinkedHashMap<>();
                String itemType = q.getOrDefault("itemType", "wallpaper");
                for (String id : q.getOrDefault("ids", "").split(",")) {
                    // Empty pieces are skipped and each id is compared as written, so 07 does not
                    // match the key stored for item 7.
                    if (!id.isEmpty()) status.put(id, u.collects.contains(itemType + ":" + id));
                }
                return status;
            }
            case "api/collect/list":
                return page(items(u.collects, q.getOrDefault("itemType", "wallpaper"), u), q);
            case "api/download/list":
                return page(items(u.downloads, q.getOrDefault("itemType", "wallpaper"), u), q);
            case "api/theme/collect/list":
                return page(items(u.collects, "theme", u), q);
            case "api/theme/download/list":
                return page(items(u.downloads, "theme", u), q);
            case "api/checkin/status":
                return checkInView(u, 0);
            case "api/checkin": {
                // One check-in per value of today; moving today ahead lets a test check in again.
                if (today.equals(u.lastCheckIn)) throw new Refused(409, "今日已签到");
                // The run continues only when the last check-in was yesterday: Monday with streak
                // 3 gives 4 on Tuesday but 1 on Wednesday.
                u.streak = today.minusDays(1).equals(u.lastCheckIn) ? u.streak + 1 : 1;
                u.lastCheckIn = today;
                int points = 10;
                u.points += points;
                return checkInView(u, points);
            }
            case "api/vip/status": {
                JsonObject vip = new JsonObject();
                vip.addProperty("isVip", u.vipExpire != null);
                if (u.vipExpire != null) vip.addProperty("expireDate", u.vipExpire);
                return vip;
            }
            case "api/vip/purchase":
                // Refused until markPaid has been called for this user's phone.
                if (!u.paid) throw new Refused(402, "支付未完成，会员未开通");
                // vipType 2 buys 365 days, any other or missing value 30, counted from today
                // rather than from an earlier expiry.
                u.vipExpire = today.plusDays(intParam(q, "vipType", 1) == 2 ? 365 : 30).toString();
                return null;
            default:
                throw new Refused(404, "接口不存在: " + api);
        }
    }

    private Object login(String phone, String code) throws Refused {
        // The code must equal the last one sent to this phone; an empty code is refused outright.
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Refused(401, "验证码错误");
        codes.remove(phone);
        User u = usersByPhone.computeIfAbsent(phone, p -> {
            // Ids run 1, 2, 3 in order of first login, since users only grows until reset().
            User created = new User(users.size() + 1, p);
            users.put(created.id, created);
            return created;
        });
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("phone", u.phone);
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        r.add("user", user);
        return r;
    }

    /** Views and downloads count without a session; likes and collects need one. */
    private Object record(User u, String action, int id, String itemType) throws Refused {
        // itemType theme looks in themes and any other value in wallpapers, while the key below
        // keeps the given itemType.
        JsonObject item = find("theme".equals(itemType) ? themes : wallpapers, id);
        if (item == null) throw new Refused(404, "内容不存在");
        String key = itemType + ":" + id;
        switch (action) {
            case "view":
                item.addProperty("views", item.has("views") ? item.get("views").getAsInt() + 1 : 1);
                return null;
            case "download":
                item.addProperty("downloads", item.get("downloads").getAsInt() + 1);
                if (u != null) {
                    // Removing first moves a repeated download to the end of the set, so lists
                    // show it as most recent.
                    u.downloads.remove(key);
                    u.downloads.add(key);
                }
                return null;
            default:
                break;
        }
        // Only view and download pass without a session, so an anonymous unknown action gets 401,
        // not 400.
        if (u == null) throw new Refused(401, "请先登录");
        switch (action) {
            case "like":
                // add() is false when already liked; that path removes the like and lowers the
                // count instead of raising it.
                boolean liked = u.likes.add(key);
                if (!liked) u.likes.remove(key);
                item.addProperty("likes", item.get("likes").getAsInt() + (liked ? 1 : -1));
                return null;
            case "collect":
                if (!u.collects.add(key)) u.collects.remove(key);
                return null;
            default:
                throw new Refused(400, "未知操作: " + action);
        }
    }

    /**
     * points is what this call earned, 10 for a check-in and 0 for a status query, not the user's
     * total.
     */
    private JsonObject checkInView(User u, int points) {
        JsonObject r = new JsonObject();
        r.addProperty("checkedIn", today.equals(u.lastCheckIn));
        // A run shows only if the last check-in was today or yesterday; older runs report 0 days
        // while streak keeps its value until the next check-in.
        boolean current = today.equals(u.lastCheckIn) || today.minusDays(1).equals(u.lastCheckIn);
        r.addProperty("days", current ? u.streak : 0);
        r.addProperty("points", points);
        return r;
    }

    private User user(String token) throws Refused {
        User u = userOrNull(token);
        if (u == null) throw new Refused(401, "请先登录");
        return u;
    }

    /**
     * Unknown tokens give null; handlers that need a session go through user(), which turns null
     * into 401.
     */
    private User userOrNull(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private List<JsonObject> wallpaperList(Predicate<JsonObject> filter, String token) {
        return wallpaperList(filter, userOrNull(token));
    }

    private List<JsonObject> wallpaperList(Predicate<JsonObject> filter, User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : wallpapers) if (filter.test(w)) out.add(wallpaperView(w, u));
        return out;
    }

    private List<JsonObject> themeList(Predicate<JsonObject> filter, String token) {
        User u = userOrNull(token);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : themes) if (filter.test(t)) out.add(themeView(t, u));
        return out;
    }

    /** The collected or downloaded items of one type, most recent last. */
    private List<JsonObject> items(Set<String> keys, String itemType, User u) {
        List<JsonObject> out = new ArrayList<>();
        for (String key : keys) {
            // Each key splits at the colon into type and id; keys of other types are skipped.
            String[] parts = key.split(":");
            if (!parts[0].equals(itemType)) continue;
            int id = Integer.parseInt(parts[1]);
            out.add("theme".equals(itemType) ? themeView(find(themes, id), u) : wallpaperView(find(wallpapers, id), u));
        }
        return out;
    }

    private JsonObject wallpaperView(JsonObject w, User u) {
        // Views are deep copies, so the added URL and flags never touch the stored wallpaper.
        JsonObject v = w.deepCopy();
        v.addProperty("image", imageBase() + str(w, "image"));
        // Without a user both flags are false; keys use the id's string form, matching those
        // record() builds.
        v.addProperty("isLiked", u != null && u.likes.contains("wallpaper:" + str(w, "id")));
        v.addProperty("isCollected", u != null && u.collects.contains("wallpaper:" + str(w, "id")));
        return v;
    }

    private JsonObject themeView(JsonObject t, User u) {
        JsonObject v = t.deepCopy();
        // Themes expose their picture as displayImage, so the image field is dropped from the
        // copy.
        v.remove("image");
        v.addProperty("displayImage", imageBase() + str(t, "image"));
        // isCollected is left out, not set false, when no user is known.
        if (u != null) v.addProperty("isCollected", u.collects.contains("theme:" + str(t, "id")));
        return v;
    }

    private JsonObject authorView(JsonObject a, User u) {
        JsonObject v = a.deepCopy();
        v.addProperty("avatar", imageBase() + str(a, "avatar"));
        v.addProperty("isFollowed", u != null && u.follows.contains(a.get("id").getAsInt()));
        return v;
    }

    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> q) {
        // Page numbers start at 1, size defaults to 20, values below 1 become 1; with 45 items,
        // page 3 returns items 40 to 44 and page 5 an empty list.
        int page = Math.max(1, intParam(q, "page", 1));
        int size = Math.max(1, intParam(q, "pageSize", 20));
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static boolean matches(JsonObject o, String keyword, String... fields) {
        // Locale.ROOT keeps matching independent of the system locale.
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (String f : fields) if (str(o, f).toLowerCase(Locale.ROOT).contains(k)) return true;
        JsonArray tags = o.getAsJsonArray("tags");
        if (tags != null) for (JsonElement t : tags) if (t.getAsString().toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    private static JsonObject find(List<JsonObject> list, int id) {
        // Linear search on the integer id field; null when no item has that id.
        for (JsonObject o : list) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        // Missing fields and JSON nulls read as empty; numbers read in string form, so id 7 gives
        // 7.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            // A missing parameter reaches parseInt as null, which throws NumberFormatException
            // just as non-numeric text does, so both fall back.
            return Integer.parseInt(q.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
