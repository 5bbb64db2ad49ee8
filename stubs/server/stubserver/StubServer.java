/*
 * STAND-IN for the real cloud-drive server (its uam, ufm and client services), which we cannot get.
 * Test code only: a small working server on 127.0.0.1 built on the JDK's com.sun.net.httpserver,
 * written from the requests the Android client sends (see server-api.md). All state lives in
 * memory and every reply is computed from it. Users, groups and a few settings come from
 * stubs/server/users.properties.
 *
 * In a test: StubServer s = new StubServer(0); s.start(); point the app at s.getBaseUrl(); ...;
 * s.stop(). Run alone: java -cp <test-classes>:<fastjson jar> stubserver.StubServer [port] [settings].
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers the client's HTTP calls from in-memory maps: the constructor loads accounts and settings
 * from a properties file, then registers routes (account calls here, then Drive's, then
 * Sharing's), and start binds the port. Each exchange parses the query and body, may wait on
 * uploadHold for upload content, then dispatch runs the first route whose regex matches the whole
 * path and whose method matches; a matched path with another method gives 405, no match 404.
 * Routes not registered as open need an Authorization token naming an unexpired session. A thrown
 * Fail becomes a JSON error body; a NumberFormatException gives 400, any other exception 500.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_SETTINGS = "stubs/server/users.properties";
    static final List<String> WRITE_ROLES = Arrays.asList("auther", "editor", "uploadAndView", "uploader");

    // ---- state; every request runs under the server's lock, tests should synchronize on it too ----
    public final Map<String, User> users = new LinkedHashMap<>();      // by login name
    public final Map<Long, Group> groups = new LinkedHashMap<>();
    public final Map<Long, Node> nodes = new LinkedHashMap<>();        // files, folders, old versions
    public final Map<String, byte[]> blobs = new HashMap<>();          // file bytes by lower-case md5
    public final List<Share> shares = new ArrayList<>();
    public final List<Link> links = new ArrayList<>();
    public final Map<Long, Team> teams = new LinkedHashMap<>();
    public final List<Membership> memberships = new ArrayList<>();
    public final List<JSONObject> mails = new ArrayList<>();           // every mail request body, plus "sender"
    public final Map<Long, String> signatures = new HashMap<>();       // user id -> declaration id signed
    public final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();               // phone -> {code, expiry ms}
    public String declarationId, declarationText;
    public int clientVersionNo;
    public String clientVersionName;
    public byte[] apk;                                                 // null: no upgrade offered
    /** While set, file content sent to an upload URL waits for it before it is taken in (a slow link). */
    public volatile java.util.concurrent.CountDownLatch uploadHold;
    public int pwdLevel, maxLinks;
    public long tokenMillis, codeMillis = 10 * 60_000L;

    final SecureRandom random = new SecureRandom();
    final Drive drive = new Drive(this);
    private final List<Route> routes = new ArrayList<>();
    private final int wantedPort;
    private long lastId;
    private HttpServer http;
    private ExecutorService pool;

    public static class User {
        public long id;                       // userId and cloudUserId (owner id of the personal space)
        public String loginName, password, name, email, phone, description;
        public boolean needDeclaration, needChangePassword, locked;
        public byte[] avatar;                 // null: a picture is drawn from the id
    }

    public static class Group {
        public long id;
        public String name, description;
        public final List<Long> members = new ArrayList<>();
    }

    public static class Node {
        public long id, ownedBy, parent, size, createdAt, modifiedAt, contentCreatedAt, contentModifiedAt, createdBy, modifiedBy;
        public byte type;                     // 0 folder, 1 file
        public String name, md5;
        public Node versionOf;                // set on old versions only
        public final List<Node> versions = new ArrayList<>();  // older versions, newest first
    }

    public static class Share {
        public long nodeId, targetId, modifiedAt;
        public String targetType, role;       // "user" (cloudUserId) or "group" (group id)
    }

    public static class Link {
        public String id, access, plainAccessCode, role, accessCodeMode;
        public long nodeId, effectiveAt, expireAt, createdAt, modifiedAt, createdBy;
    }

    public static class Team {
        public long id, createdAt, createdBy, spaceQuota;
        public String name, description;
        public byte status;
        public int maxVersions, maxMembers;
    }

    public static class Membership {
        public long id, teamId, memberId;
        public String memberType, teamRole, role;
    }

    public static class Session { public User user; public long expires; }

    static class Upload {
        String key, name;
        long owner, parent, size, fileId;
        User user;
        final Map<Integer, byte[]> parts = new java.util.TreeMap<>();
    }

    /** A failed request: answered with an ExceptionResponse body. */
    static class Fail extends RuntimeException {
        final int status;
        final String code;
        Fail(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    interface Handler { Reply handle(Req r) throws Exception; }

    static class Route {
        String method; Pattern path; boolean open; Handler handler;
    }

    static class Req {
        String method, path, base;
        final Map<String, String> query = new HashMap<>();
        Headers headers;
        byte[] body;
        Matcher m;
        User user;
        private JSONObject json;

        long id(int group) { return Long.parseLong(m.group(group)); }

        JSONObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = text.isEmpty() ? null : JSON.parseObject(text);
                } catch (RuntimeException e) {
                    throw new Fail(400, "InvalidParameter", "body is not JSON");
                }
                if (json == null) json = new JSONObject();
            }
            return json;
        }
    }

    static class Reply {
        int status;
        String type;
        byte[] body;
        final Map<String, String> headers = new HashMap<>();
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    public StubServer(int port) throws IOException { this(port, Paths.get(DEFAULT_SETTINGS)); }

    public StubServer(int port, Path settings) throws IOException {
        wantedPort = port;
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(settings, StandardCharsets.UTF_8)) { p.load(in); }
        for (String login : list(p.getProperty("users"))) {
            String k = "user." + login + ".";
            User u = addUser(login, p.getProperty(k + "password"), p.getProperty(k + "name", login),
                    p.getProperty(k + "email"), p.getProperty(k + "phone"));
            u.description = p.getProperty(k + "description");
            u.needDeclaration = Boolean.parseBoolean(p.getProperty(k + "needDeclaration"));
            u.needChangePassword = Boolean.parseBoolean(p.getProperty(k + "needChangePassword"));
            u.locked = Boolean.parseBoolean(p.getProperty(k + "locked"));
        }
        for (String key : list(p.getProperty("groups"))) {
            Group g = new Group();
            g.id = nextId();
            g.name = p.getProperty("group." + key + ".name", key);
            g.description = p.getProperty("group." + key + ".description");
            for (String login : list(p.getProperty("group." + key + ".members"))) g.members.add(users.get(login).id);
            groups.put(g.id, g);
        }
        declarationId = p.getProperty("declaration.id", "1");
        declarationText = p.getProperty("declaration.text", "");
        clientVersionNo = Integer.parseInt(p.getProperty("client.versionNo", "0"));
        clientVersionName = p.getProperty("client.version", "");
        if (p.getProperty("client.apk") != null) apk = Files.readAllBytes(settings.resolveSibling(p.getProperty("client.apk")));
        pwdLevel = Integer.parseInt(p.getProperty("pwdLevel", "3"));
        maxLinks = Integer.parseInt(p.getProperty("link.max", "3"));
        tokenMillis = Long.parseLong(p.getProperty("token.minutes", "120")) * 60_000L;
        accountRoutes();
        drive.routes();
        new Sharing(this).routes();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                Paths.get(args.length > 1 ? args[1] : DEFAULT_SETTINGS));
        s.start();
        System.out.println("Stand-in cloud-drive server at " + s.getBaseUrl());
    }

    public synchronized void start() throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        http.createContext("/", this::exchange);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** The value the app's server address preference must hold (no trailing slash). */
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    /** The last verify code generated for this phone number (no SMS goes out), or null. */
    public synchronized String getVerifyCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    public synchronized User addUser(String loginName, String password, String name, String email, String phone) {
        User u = new User();
        u.id = nextId();
        u.loginName = loginName;
        u.password = password;
        u.name = name;
        u.email = email;
        u.phone = phone;
        users.put(loginName, u);
        return u;
    }

    public synchronized User user(String loginName) { return users.get(loginName); }

    /** The nodes directly inside a folder (0 = root) of an owner (user id or team id). */
    public synchronized List<Node> children(long owner, long parent) {
        List<Node> l = new ArrayList<>();
        for (Node n : nodes.values()) if (n.ownedBy == owner && n.parent == parent && n.versionOf == null) l.add(n);
        return l;
    }

    /** The stored bytes of a file or version. */
    public synchronized byte[] content(Node n) { return blobs.get(n.md5); }

    /** Puts a file into a folder (0 = root) of an owner as that user would upload it (same name: new version). */
    public synchronized Node putFile(String loginName, long owner, long parent, String name, byte[] data) {
        return drive.putFile(users.get(loginName), owner, parent, name, data);
    }

    /** Makes a folder in a folder (0 = root) of an owner as that user would. */
    public synchronized Node addFolder(String loginName, long owner, long parent, String name) {
        return drive.newNode(nextId(), owner, parent, 0, name, users.get(loginName));
    }

    /** The node at a path like "docs/a.txt" under an owner's root, or null. */
    public synchronized Node find(long owner, String path) {
        Node n = null;
        for (String part : path.split("/")) {
            Node next = null;
            for (Node k : children(owner, n == null ? 0 : n.id)) if (k.name.equals(part)) next = k;
            if ((n = next) == null) return null;
        }
        return n;
    }

    /** A team space as its creator makes it (the admin), with the given users as members (editors). */
    public synchronized Team addTeam(String name, String adminLogin, String... memberLogins) {
        Team t = new Team();
        t.name = name;
        t.spaceQuota = t.maxVersions = t.maxMembers = -1;
        addTeam(t, users.get(adminLogin));
        for (String login : memberLogins) addMembership(t, "user", users.get(login).id, "member", "editor");
        return t;
    }

    /** Gives a team space its id and creator, who becomes its admin. */
    synchronized Team addTeam(Team t, User creator) {
        t.id = nextId();
        t.createdAt = now();
        t.createdBy = creator.id;
        teams.put(t.id, t);
        addMembership(t, "user", t.createdBy, "admin", "auther");
        return t;
    }

    public synchronized Membership addMembership(Team t, String type, long id, String teamRole, String role) {
        Membership m = new Membership();
        m.id = nextId();
        m.teamId = t.id;
        m.memberType = type;
        m.memberId = id;
        m.teamRole = teamRole;
        m.role = role;
        memberships.add(m);
        return m;
    }

    synchronized long nextId() { return ++lastId; }

    static long now() { return System.currentTimeMillis(); }

    static List<String> list(String csv) {
        List<String> l = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    // ---- HTTP plumbing ----

    void on(String method, String regex, Handler h) { route(method, regex, h, false); }

    void open(String method, String regex, Handler h) { route(method, regex, h, true); }

    private void route(String method, String regex, Handler h, boolean open) {
        Route r = new Route();
        r.method = method;
        r.path = Pattern.compile(regex);
        r.open = open;
        r.handler = h;
        routes.add(r);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.headers = ex.getRequestHeaders();
            String host = r.headers.getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                r.query.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
            r.body = readAll(ex.getRequestBody());
            java.util.concurrent.CountDownLatch hold = uploadHold;
            if (hold != null && r.path.startsWith("/uploads/") && r.body.length > 0) {
                try {
                    hold.await();
                } catch (InterruptedException stopping) {   // the server stops: the held request stays unanswered
                    ex.close();
                    return;
                }
            }
            reply = dispatch(r);
        } catch (Fail f) {
            reply = error(f.status, f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(e instanceof NumberFormatException ? 400 : 500,
                    e instanceof NumberFormatException ? "InvalidParameter" : "InternalServerError", String.valueOf(e));
        }
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        } catch (IOException ignored) {
            // the client went away (cancelled transfer)
        }
        ex.close();
    }

    private Reply dispatch(Req r) throws Exception {
        boolean known = false;
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(r.path);
            if (!m.matches()) continue;
            known = true;
            if (!rt.method.equals(r.method)) continue;
            r.m = m;
            synchronized (this) {
                if (!rt.open) r.user = authenticate(r);
                return rt.handler.handle(r);
            }
        }
        throw known ? new Fail(405, "MethodNotAllowed", r.method + " " + r.path) : new Fail(404, "NoSuchApi", r.path);
    }

    private User authenticate(Req r) {
        String token = r.headers.getFirst("Authorization");
        Session s = token == null ? null : sessions.get(token.trim());
        if (s == null || s.expires < now()) throw new Fail(401, "Unauthorized", "token missing or expired");
        return s.user;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static Reply ok(Object json) { return json(200, json); }

    static Reply created(Object json) { return json(201, json); }

    static Reply empty() { return new Reply(200, null, new byte[0]); }

    static Reply json(int status, Object json) {
        return new Reply(status, "application/json;charset=UTF-8", JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, String code, String message) {
        return json(status, obj("code", code, "message", message, "requestId", UUID.randomUUID().toString(),
                "type", "error", "statusCode", status));
    }

    static Fail notFound(String what) { return new Fail(404, "NoSuch" + what, what + " not found"); }

    static Fail forbidden() { return new Fail(403, "Forbidden", "no permission"); }

    /** One page of a list; a limit of 0 or less means a page of 100. */
    static <T> List<T> page(List<T> all, long offset, int limit) {
        int from = (int) Math.min(Math.max(offset, 0), all.size());
        return all.subList(from, (int) Math.min(all.size(), from + (long) (limit <= 0 ? 100 : limit)));
    }

    /** The page that the request body's "offset" and "limit" ask for. */
    static <T> List<T> page(Req r, List<T> all) {
        return page(all, r.json().getLongValue("offset"), r.json().getIntValue("limit"));
    }

    /** {"totalCount", key: the requested page of all}. */
    static Reply listed(Req r, String key, List<?> all) {
        return ok(obj("totalCount", all.size(), key, page(r, all)));
    }

    // ---- access ----

    User userById(long id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    String ownerName(long owner) {
        User u = userById(owner);
        Team t = teams.get(owner);
        return u != null ? u.name : t != null ? t.name : null;
    }

    /** The membership through which a user belongs to a team: direct, else through a group, else "system". */
    Membership membershipOf(long teamId, User u) {
        Membership viaGroup = null, viaSystem = null;
        for (Membership m : memberships) {
            if (m.teamId != teamId) continue;
            if ("user".equals(m.memberType) && m.memberId == u.id) return m;
            Group g = groups.get(m.memberId);
            if ("group".equals(m.memberType) && g != null && g.members.contains(u.id) && viaGroup == null) viaGroup = m;
            if ("system".equals(m.memberType)) viaSystem = m;
        }
        return viaGroup != null ? viaGroup : viaSystem;
    }

    boolean receives(Share s, User u) {
        Group g = groups.get(s.targetId);
        return "user".equals(s.targetType) ? s.targetId == u.id : g != null && g.members.contains(u.id);
    }

    /** The role a user has on a node (null = root) of an owner: owner, team member, or share on it or above. */
    String role(User u, long owner, Node n) {
        if (owner == u.id) return "auther";
        if (teams.containsKey(owner)) {
            Membership m = membershipOf(owner, u);
            if (m != null) return m.role;
        }
        for (Node x = n == null || n.versionOf == null ? n : n.versionOf; x != null; x = nodes.get(x.parent)) {
            for (Share s : shares) if (s.nodeId == x.id && receives(s, u)) return s.role;
        }
        return null;
    }

    String need(Req r, long owner, Node n, boolean write) {
        String role = role(r.user, owner, n);
        if (role == null || write && !WRITE_ROLES.contains(role)) throw forbidden();
        return role;
    }

    int linkCount(long nodeId) {
        int count = 0;
        for (Link l : links) if (l.nodeId == nodeId) count++;
        return count;
    }

    // ---- accounts, discovery, mail, declaration, verify codes, client upgrade (base and uam) ----

    private void accountRoutes() {
        open("POST", "/api/v2/login", this::login);
        open("GET", "/api/v2/serverurl", r -> {
            if (!"uam".equals(r.query.get("type")) && !"ufm".equals(r.query.get("type"))) throw notFound("ServerType");
            return ok(obj("serverUrl", r.base));
        });
        on("GET", "/api/v2/users/image", this::avatar);
        on("GET", "/api/v2/users/(\\d+)", r -> {
            User u = userById(r.id(1));
            if (u == null) throw notFound("User");
            return ok(userJson(u));
        });
        on("POST", "/api/v2/users/search", this::searchUsers);
        on("POST", "/api/v2/groups/items", this::searchGroups);
        on("POST", "/api/v2/mails", r -> {
            JSONArray to = r.json().getJSONArray("mailTo");
            if (to == null || to.isEmpty()) throw new Fail(400, "InvalidParameter", "mailTo is empty");
            mails.add(((JSONObject) r.json().clone()).fluentPut("sender", r.user.loginName));
            return empty();
        });
        on("GET", "/api/v2/declaration/([^/]+)", r -> ok(obj("id", declarationId, "declaration", declarationText)));
        on("PUT", "/api/v2/declaration/sign", r -> {
            if (!declarationId.equals(r.json().getString("id"))) throw notFound("Declaration");
            signatures.put(r.user.id, declarationId);
            r.user.needDeclaration = false;
            return ok(obj("isSigned", true));
        });
        open("POST", "/api/v2/client/createIdentifyCode", r -> {
            String phone = r.json().getString("contactPhone");
            User u = byPhone(phone);
            if (u != null) {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, new String[]{code, String.valueOf(now() + codeMillis)});
                System.out.println("verify code for " + phone + ": " + code);  // in place of the SMS
            }
            return ok(obj("isUserExist", u != null, "pwdLevel", pwdLevel, "isCodeSend", u != null));
        });
        open("POST", "/api/v2/client/checkMandatoryInfo", r -> {
            String phone = r.json().getString("contactPhone");
            return ok(obj("isUserExist", byPhone(phone) != null, "isValidCode", validCode(phone, r.json().getString("identifyCode"))));
        });
        open("POST", "/api/v2/client/setPasswordByUser", this::resetPassword);
        open("POST", "/api/v2/client/info", r -> {
            if (apk == null) return ok(obj("versionInfo", "", "downloadUrl", ""));
            String info = "VersionNo=" + clientVersionNo + "\nVersion=" + clientVersionName + "\nTotalSize=" + apk.length
                    + "\nChineseDesc=" + clientVersionName + "\nEnglishDesc=Version " + clientVersionName;
            return ok(obj("versionInfo", info, "downloadUrl", r.base + "/apk/latest.apk"));
        });
        open("GET", "/apk/latest\\.apk", r -> {
            if (apk == null) throw notFound("Apk");
            return new Reply(200, "application/vnd.android.package-archive", apk);
        });
    }

    private Reply login(Req r) {
        String name = r.json().getString("loginName");
        if (name != null) name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        User u = name == null ? null : users.get(name);
        if (u == null || u.password == null || !u.password.equals(r.json().getString("password"))) {
            throw new Fail(401, "Unauthorized", "wrong login name or password");
        }
        if (u.locked) throw new Fail(403, "UserLocked", "user is locked");
        Session s = new Session();
        s.user = u;
        s.expires = now() + tokenMillis;
        String token = new java.math.BigInteger(160, random).toString(36);
        sessions.put(token, s);
        return ok(obj("token", token, "userId", u.id, "cloudUserId", u.id, "loginName", u.loginName, "name", u.name,
                "email", u.email, "needChangePassword", u.needChangePassword, "needDeclaration", u.needDeclaration));
    }

    JSONObject userJson(User u) {
        return obj("id", u.id, "cloudUserId", u.id, "userId", u.id, "loginName", u.loginName, "name", u.name,
                "email", u.email, "phone", u.phone, "description", u.description, "type", "user");
    }

    private Reply avatar(Req r) throws IOException {
        User u = r.query.containsKey("id") ? userById(Long.parseLong(r.query.get("id"))) : r.user;
        if (u == null) throw notFound("User");
        if (u.avatar != null) return new Reply(200, "image/png", u.avatar);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((u.id * 0.13f) % 1f, 0.5f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(28, 14, 40, 40);
        g.fillOval(12, 58, 72, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    static boolean matches(String keyword, String... values) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String v : values) if (v != null && v.toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    private Reply searchUsers(Req r) {
        String kw = r.json().getString("keyword");
        List<JSONObject> all = new ArrayList<>();
        for (User u : users.values()) if (matches(kw, u.loginName, u.name, u.email)) all.add(userJson(u));
        return listed(r, "users", all);
    }

    private Reply searchGroups(Req r) {
        String kw = r.json().getString("keyword");
        List<JSONObject> all = new ArrayList<>();
        for (Group g : groups.values()) {
            if (matches(kw, g.name, g.description)) {
                all.add(obj("group", obj("id", g.id, "name", g.name, "description", g.description, "type", "group"),
                        "role", g.members.contains(r.user.id) ? "member" : null));
            }
        }
        return listed(r, "memberships", all);
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private boolean validCode(String phone, String code) {
        String[] c = codes.get(phone);
        return c != null && c[0].equals(code) && Long.parseLong(c[1]) >= now();
    }

    /** Errors of this call are 400 with a plain-text body, which the client compares as is. */
    private Reply resetPassword(Req r) {
        String phone = r.json().getString("contactPhone"), pwd = r.json().getString("newPassword");
        String[] c = codes.get(phone);
        User u = byPhone(phone);
        String fault = u == null ? "UserNotExistException"
                : c == null || Long.parseLong(c[1]) < now() ? "CodeExpiredException"
                : !c[0].equals(r.json().getString("identifyCode")) ? "CodeNotMatchException"
                : !passwordFits(pwd) ? "RuleNotMatchException" : null;
        if (fault != null) return new Reply(400, "text/plain;charset=UTF-8", fault.getBytes(StandardCharsets.UTF_8));
        u.password = pwd;
        u.needChangePassword = false;
        codes.remove(phone);
        return empty();
    }

    /** The password rules of the levels that the verify-code answer announces (same as the client's). */
    private boolean passwordFits(String p) {
        String set = "[0-9a-zA-Z!@#\\$\\^&\\*\\+\\.-]{8,127}";
        return p != null && (pwdLevel == 3 ? p.length() >= 6
                : pwdLevel == 2 ? p.matches("(?![a-zA-Z]+$)(?![0-9]+$)(?![!@#\\$\\^&\\*\\+\\.-]+$)" + set)
                : pwdLevel == 1 && p.matches("(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[!@#\\$\\^&\\*\\+\\.-])" + set));
    }
}
