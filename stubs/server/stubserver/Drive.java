/*
 * STAND-IN for the real cloud-drive server (test code): the file part of StubServer. Folders and
 * files per owner (user or team space), upload in one piece or in parts, download with Range,
 * versions, thumbnails and search, as the client's FileFolderOperation and transfer tasks use them.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Node;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;
import stubserver.StubServer.User;

import static stubserver.StubServer.created;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.notFound;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

class Drive {
    static final int[] THUMB = {96, 96};
    private static final String[] IMAGES = {".png", ".jpg", ".gif", ".bmp", ".jpeg", ".pg"};
    private final StubServer s;

    Drive(StubServer s) { this.s = s; }

    void routes() {
        s.on("POST", "/api/v2/folders/(\\d+)/(\\d+)/items", this::list);
        s.on("POST", "/api/v2/folders/(\\d+)", this::createFolder);
        s.on("GET", "/api/v2/folders/(\\d+)/(\\d+)", r -> info(r, 0));
        s.on("GET", "/api/v2/files/(\\d+)/(\\d+)", r -> info(r, 1));
        s.on("DELETE", "/api/v2/(folders|files)/(\\d+)/(\\d+)", r -> {
            Node n = node(r.id(2), r.id(3), r.m.group(1).equals("files") ? 1 : 0);
            s.need(r, n.ownedBy, n, true);
            remove(n);
            return empty();
        });
        s.on("PUT", "/api/v2/(folders|files)/(\\d+)/(\\d+)/(move|copy)", this::moveOrCopy);
        s.on("PUT", "/api/v2/nodes/(\\d+)/(\\d+)", this::rename);
        s.on("POST", "/api/v2/nodes/(\\d+)/search", this::search);
        s.on("GET", "/api/v2/files/(\\d+)/(\\d+)/versions", this::versions);
        s.on("GET", "/api/v2/files/(\\d+)/(\\d+)/url", r -> {
            Node n = readable(r);
            return ok(obj("downloadUrl", r.base + "/content/" + n.ownedBy + "/" + n.id));
        });
        s.on("GET", "/content/(\\d+)/(\\d+)", this::content);
        s.on("GET", "/api/v2/files/(\\d+)/(\\d+)/thumbUrl", r -> ok(obj("thumbnailUrl", thumbUrl(r, readable(r),
                new int[]{Integer.parseInt(r.query.get("width")), Integer.parseInt(r.query.get("height"))}))));
        s.on("GET", "/thumbnails/(\\d+)/(\\d+)", r -> new Reply(200, "image/png", thumbnail(s.content(readable(r)),
                Integer.parseInt(r.query.get("width")), Integer.parseInt(r.query.get("height")))));
        s.on("GET", "/api/v2/permissions/(\\d+)/(\\d+)", r -> {
            Node n = r.id(2) == 0 ? folder(r.id(1), 0) : node(r.id(1), r.id(2), -1);
            String role = s.need(r, r.id(1), n, false);
            return ok(obj("ownerId", r.id(1), "nodeId", r.id(2), "role", role, "writable", StubServer.WRITE_ROLES.contains(role)));
        });
        s.on("PUT", "/api/v2/files/(\\d+)", this::preUpload);
        s.on("PUT", "/api/v2/files/(\\d+)/(\\d+)/refreshurl", r -> {
            String url = r.json().getString("uploadUrl");
            Upload u = url == null ? null : s.uploads.get(url.substring(url.lastIndexOf('/') + 1));
            if (u == null || u.fileId != r.id(2) || u.owner != r.id(1) || u.user != r.user) throw notFound("Upload");
            return ok(obj("uploadUrl", r.base + "/uploads/" + u.key));
        });
        s.on("PUT", "/uploads/(\\w+)", this::upload);
        s.on("GET", "/uploads/(\\w+)", r -> {
            JSONArray parts = new JSONArray();
            for (Map.Entry<Integer, byte[]> p : session(r).parts.entrySet()) parts.add(obj("partId", p.getKey(), "size", p.getValue().length));
            return ok(obj("parts", parts));
        });
    }

    // ---- lookups ----

    /** A current node of the owner; type 0/1 demands a folder/file, -1 any. */
    Node node(long owner, long id, int type) {
        Node n = s.nodes.get(id);
        if (n == null || n.ownedBy != owner || n.versionOf != null || type >= 0 && n.type != type) {
            throw notFound(type == 0 ? "Folder" : type == 1 ? "File" : "Item");
        }
        return n;
    }

    /** The node of the path (owner, id) as node(owner, id, type) finds it, once the caller may read or write it. */
    Node node(Req r, int type, boolean write) {
        Node n = node(r.id(1), r.id(2), type);
        s.need(r, n.ownedBy, n, write);
        return n;
    }

    /** A folder of the owner; 0 is the root, returned as null once the owner is known to exist. */
    Node folder(long owner, long id) {
        if (id != 0) return node(owner, id, 0);
        if (s.userById(owner) == null && !s.teams.containsKey(owner)) throw notFound("Owner");
        return null;
    }

    /** A file or an old version of one (path: owner, id) that the caller may read. */
    private Node readable(Req r) {
        Node n = s.nodes.get(r.id(2));
        if (n == null || n.ownedBy != r.id(1) || n.type != 1) throw notFound("File");
        s.need(r, n.ownedBy, n, false);
        return n;
    }

    private Node child(long owner, long parent, String name) {
        for (Node n : s.children(owner, parent)) if (n.name.equals(name)) return n;
        return null;
    }

    private static String checkName(String name) {
        if (name == null || name.trim().isEmpty() || name.length() > 255 || name.contains("/") || name.contains("\\")) {
            throw new Fail(400, "InvalidParameter", "bad name");
        }
        return name;
    }

    private Fail conflict() { return new Fail(409, "RepeatNameConflict", "the name is already used in this folder"); }

    /** "a.txt" -> "a(1).txt", "a(2).txt", ... whichever is free first. */
    private String freeName(long owner, long parent, String name) {
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        for (int i = 1; child(owner, parent, candidate) != null; i++) candidate = stem + "(" + i + ")" + ext;
        return candidate;
    }

    Node newNode(long id, long owner, long parent, int type, String name, User by) {
        Node n = new Node();
        n.id = id;
        n.ownedBy = owner;
        n.parent = parent;
        n.type = (byte) type;
        n.name = name;
        n.createdAt = n.modifiedAt = n.contentCreatedAt = n.contentModifiedAt = now();
        n.createdBy = n.modifiedBy = by.id;
        s.nodes.put(id, n);
        return n;
    }

    static boolean isImage(String name) {
        for (String ext : IMAGES) if (name.toLowerCase().endsWith(ext)) return true;
        return false;
    }

    // ---- JSON (FileInfo / FolderInfo / FileVersionInfo, plus the flat thumbnailUrl of FileFolderInfo) ----

    JSONObject json(Req r, Node n, int[] thumb) {
        User m = s.userById(n.modifiedBy);
        int linkCount = s.linkCount(n.id);
        boolean shared = s.shares.stream().anyMatch(x -> x.nodeId == n.id);
        JSONObject o = obj("id", n.id, "ownedBy", n.ownedBy, "parent", n.parent, "type", n.type, "name", n.name, "status", 0,
                "createdAt", n.createdAt, "modifiedAt", n.modifiedAt, "contentCreatedAt", n.contentCreatedAt,
                "contentModifiedAt", n.contentModifiedAt, "createdBy", n.createdBy, "modifiedBy", n.modifiedBy,
                "mender", m == null ? null : m.loginName, "menderName", m == null ? null : m.name, "isShare", shared,
                "isSync", false, "isSharelink", linkCount > 0, "isEncrypt", false, "linkCount", linkCount);
        if (n.type == 1) {
            int dot = n.name.lastIndexOf('.');
            o.fluentPut("size", n.size).fluentPut("md5", n.md5).fluentPut("objectId", n.md5)
                    .fluentPut("versions", 1 + (n.versionOf == null ? n : n.versionOf).versions.size())
                    .fluentPut("previewable", isImage(n.name)).fluentPut("kiaStatus", 0)
                    .fluentPut("extraType", dot > 0 ? n.name.substring(dot + 1).toLowerCase() : "");
            if (thumb != null && isImage(n.name)) {
                String url = thumbUrl(r, n, thumb);
                o.fluentPut("thumbnailUrlList", Arrays.asList(obj("thumbnailUrl", url, "width", thumb[0], "height", thumb[1])))
                        .fluentPut("thumbnailUrl", url);
            }
        }
        return o;
    }

    String thumbUrl(Req r, Node n, int[] wh) {
        return r.base + "/thumbnails/" + n.ownedBy + "/" + n.id + "?width=" + wh[0] + "&height=" + wh[1];
    }

    /** The thumbnail size asked for in a list request ("thumbnail": [{"width", "height"}]), or null. */
    static int[] thumbOf(JSONObject req) {
        JSONArray t = req.getJSONArray("thumbnail");
        if (t == null || t.isEmpty()) return null;
        JSONObject first = t.getJSONObject(0);
        return new int[]{first.getIntValue("width") > 0 ? first.getIntValue("width") : 96,
                first.getIntValue("height") > 0 ? first.getIntValue("height") : 96};
    }

    /** Folders first, then files, each by the request's "order" ([{"field", "direction"}]; default name ASC). */
    static <T> List<T> sort(List<T> l, JSONArray order, java.util.function.Function<T, Node> node) {
        Comparator<T> c = Comparator.comparing(x -> node.apply(x).type);
        if (order == null || order.isEmpty()) order = JSONArray.parseArray("[{\"field\":\"name\",\"direction\":\"ASC\"}]");
        for (int i = 0; i < order.size(); i++) {
            String field = order.getJSONObject(i).getString("field");
            Comparator<T> k = "size".equals(field) ? Comparator.comparingLong(x -> node.apply(x).size)
                    : "modifiedAt".equals(field) ? Comparator.comparingLong(x -> node.apply(x).modifiedAt)
                    : "createdAt".equals(field) ? Comparator.comparingLong(x -> node.apply(x).createdAt)
                    : Comparator.comparing(x -> node.apply(x).name, String.CASE_INSENSITIVE_ORDER);
            c = c.thenComparing("DESC".equalsIgnoreCase(order.getJSONObject(i).getString("direction")) ? k.reversed() : k);
        }
        l.sort(c);
        return l;
    }

    private Reply listReply(Req r, List<Node> all) {
        JSONObject req = r.json();
        int[] thumb = thumbOf(req);
        JSONArray folders = new JSONArray(), files = new JSONArray();
        for (Node n : StubServer.page(r, sort(all, req.getJSONArray("order"), x -> x))) {
            (n.type == 0 ? folders : files).add(json(r, n, thumb));
        }
        return ok(obj("totalCount", all.size(), "folders", folders, "files", files));
    }

    // ---- folders and files ----

    private Reply list(Req r) {
        Node dir = folder(r.id(1), r.id(2));
        s.need(r, r.id(1), dir, false);
        return listReply(r, s.children(r.id(1), r.id(2)));
    }

    private Reply search(Req r) {
        long owner = r.id(1);
        s.need(r, owner, folder(owner, 0), false);
        String name = r.json().getString("name");
        List<Node> all = new ArrayList<>();
        for (Node n : s.nodes.values()) {
            if (n.ownedBy == owner && n.versionOf == null && StubServer.matches(name, n.name)) all.add(n);
        }
        return listReply(r, all);
    }

    private Reply info(Req r, int type) {
        return ok(json(r, node(r, type, false), THUMB));
    }

    private Reply createFolder(Req r) {
        long owner = r.id(1);
        JSONObject req = r.json();
        long parent = req.getLongValue("parent");
        s.need(r, owner, folder(owner, parent), true);
        String name = checkName(req.getString("name"));
        Node same = child(owner, parent, name);
        if (same != null) {
            if (same.type == 0 && req.getBooleanValue("autoMerge")) return created(json(r, same, null));
            throw conflict();
        }
        Node n = newNode(s.nextId(), owner, parent, 0, name, r.user);
        if (req.getLongValue("contentCreatedAt") > 0) n.contentCreatedAt = req.getLongValue("contentCreatedAt");
        return created(json(r, n, null));
    }

    private Reply rename(Req r) {
        Node n = node(r, -1, true);
        String name = checkName(r.json().getString("name"));
        Node same = child(n.ownedBy, n.parent, name);
        if (same != null && same != n) throw conflict();
        n.name = name;
        n.modifiedAt = now();
        n.modifiedBy = r.user.id;
        return ok(json(r, n, THUMB));
    }

    void remove(Node n) {
        if (n.type == 0) for (Node k : s.children(n.ownedBy, n.id)) remove(k);
        for (Node v : n.versions) s.nodes.remove(v.id);
        s.nodes.remove(n.id);
        s.shares.removeIf(x -> x.nodeId == n.id);
        s.links.removeIf(x -> x.nodeId == n.id);
    }

    private Reply moveOrCopy(Req r) {
        boolean copy = r.m.group(4).equals("copy");
        long owner = r.id(2);
        Node n = node(owner, r.id(3), r.m.group(1).equals("files") ? 1 : 0);
        s.need(r, owner, n, !copy);
        JSONObject req = r.json();
        long destOwner = req.containsKey("destOwnerId") ? req.getLongValue("destOwnerId") : owner;
        long destParent = req.getLongValue("destParent");
        Node dest = folder(destOwner, destParent);
        s.need(r, destOwner, dest, true);
        if (dest == n) throw new Fail(409, "SameNodeConflict", "the target is the node itself");
        if (!copy && destOwner == owner && n.parent == destParent) throw new Fail(409, "SameParentConflict", "already in this folder");
        for (Node x = dest; x != null; x = s.nodes.get(x.parent)) {
            if (x == n) throw new Fail(409, "SubFolderConflict", "the target is inside the folder");
        }
        String name = n.name;
        if (child(destOwner, destParent, name) != null) {
            if (!req.getBooleanValue("autoRename")) throw conflict();
            name = freeName(destOwner, destParent, name);
        }
        if (copy) return ok(json(r, copyTree(r.user, n, destOwner, destParent, name), THUMB));
        n.parent = destParent;
        n.name = name;
        n.modifiedAt = now();
        n.modifiedBy = r.user.id;
        setOwner(n, destOwner);
        return ok(json(r, n, THUMB));
    }

    private void setOwner(Node n, long owner) {
        if (n.type == 0) for (Node k : s.children(n.ownedBy, n.id)) setOwner(k, owner);
        for (Node v : n.versions) v.ownedBy = owner;
        n.ownedBy = owner;
    }

    private Node copyTree(User by, Node n, long owner, long parent, String name) {
        Node c = newNode(s.nextId(), owner, parent, n.type, name, by);
        c.md5 = n.md5;
        c.size = n.size;
        c.contentCreatedAt = n.contentCreatedAt;
        c.contentModifiedAt = n.contentModifiedAt;
        if (n.type == 0) for (Node k : s.children(n.ownedBy, n.id)) copyTree(by, k, owner, c.id, k.name);
        return c;
    }

    // ---- versions ----

    private Reply versions(Req r) {
        Node n = node(r, 1, false);
        List<Node> all = new ArrayList<>();
        all.add(n);
        all.addAll(n.versions);
        JSONArray out = new JSONArray();
        for (Node v : StubServer.page(all, Long.parseLong(r.query.getOrDefault("offset", "0")),
                Integer.parseInt(r.query.getOrDefault("limit", "100")))) out.add(json(r, v, null));
        return ok(obj("totalCount", all.size(), "versions", out));
    }

    /**
     * Puts content into a folder: a new file, or, when a file of that name is there, a new version
     * of it (its old content kept as a version node with an id of its own). Same content: no change.
     */
    private Node store(User by, long owner, long parent, String name, String md5, long reservedId) {
        folder(owner, parent);
        Node cur = child(owner, parent, name);
        if (cur != null && cur.type == 0) throw conflict();
        if (cur != null && md5.equals(cur.md5)) return cur;
        if (cur == null) {
            cur = newNode(reservedId > 0 && !s.nodes.containsKey(reservedId) ? reservedId : s.nextId(), owner, parent, 1, name, by);
        } else {
            Node old = newNode(s.nextId(), owner, parent, 1, cur.name, by);
            old.md5 = cur.md5;
            old.size = cur.size;
            old.createdAt = cur.createdAt;
            old.createdBy = cur.createdBy;
            old.modifiedAt = old.contentModifiedAt = cur.modifiedAt;
            old.modifiedBy = cur.modifiedBy;
            old.versionOf = cur;
            cur.versions.add(0, old);
            StubServer.Team team = s.teams.get(owner);
            while (team != null && team.maxVersions > 0 && cur.versions.size() + 1 > team.maxVersions) {
                s.nodes.remove(cur.versions.remove(cur.versions.size() - 1).id);
            }
        }
        cur.md5 = md5;
        cur.size = s.blobs.get(md5).length;
        cur.modifiedAt = cur.contentModifiedAt = now();
        cur.modifiedBy = by.id;
        return cur;
    }

    /** Stores bytes under their md5 and returns it. */
    String putBlob(byte[] data) {
        try {
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
            s.blobs.put(md5, data);
            return md5;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Node putFile(User by, long owner, long parent, String name, byte[] data) {
        return store(by, owner, parent, name, putBlob(data), -1);
    }

    // ---- upload: pre-upload, then the upload URL (whole, or ?parts, ?partId=N, ?commit=true) ----

    private Reply preUpload(Req r) {
        long owner = r.id(1);
        JSONObject req = r.json();
        long parent = req.getLongValue("parent"), size = req.getLongValue("size");
        s.need(r, owner, folder(owner, parent), true);
        String name = checkName(req.getString("name"));
        String md5 = req.getString("md5") == null ? "" : req.getString("md5").toLowerCase();
        Node same = child(owner, parent, name);
        if (same != null && same.type == 0) throw conflict();
        byte[] known = s.blobs.get(md5);
        if (known != null && known.length == size) return created(json(r, store(r.user, owner, parent, name, md5, -1), THUMB));
        Upload u = new Upload();
        u.key = new BigInteger(128, s.random).toString(36);
        u.owner = owner;
        u.parent = parent;
        u.name = name;
        u.size = size;
        u.user = r.user;
        u.fileId = same != null ? same.id : s.nextId();
        s.uploads.put(u.key, u);
        return ok(obj("fileId", u.fileId, "uploadUrl", r.base + "/uploads/" + u.key));
    }

    private Upload session(Req r) {
        Upload u = s.uploads.get(r.m.group(1));
        if (u == null) throw notFound("Upload");
        if (u.user != r.user) throw StubServer.forbidden();
        return u;
    }

    private Reply upload(Req r) throws IOException {
        Upload u = session(r);
        if (r.query.containsKey("parts")) {
            u.parts.clear();
            return ok(obj("code", "OK", "uploadUrl", r.base + "/uploads/" + u.key));
        }
        if (r.query.containsKey("partId")) {
            int partId = Integer.parseInt(r.query.get("partId"));
            if (partId < 1) throw new Fail(400, "InvalidParameter", "partId starts at 1");
            u.parts.put(partId, r.body);
            return ok(obj("code", "OK", "partId", partId));
        }
        byte[] data = r.body;
        if ("true".equals(r.query.get("commit"))) {
            TreeSet<Integer> ids = new TreeSet<>();
            JSONArray parts = r.json().getJSONArray("parts");
            for (int i = 0; parts != null && i < parts.size(); i++) ids.add(parts.getJSONObject(i).getIntValue("partId"));
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int id : ids) {
                if (!u.parts.containsKey(id)) throw new Fail(400, "InvalidPart", "part " + id + " was not uploaded");
                all.write(u.parts.get(id));
            }
            data = all.toByteArray();
        }
        if (data.length != u.size) throw new Fail(400, "InvalidFileSize", data.length + " bytes instead of " + u.size);
        Node n = store(u.user, u.owner, u.parent, u.name, putBlob(data), u.fileId);
        s.uploads.remove(u.key);
        return ok(obj("code", "OK", "fileId", n.id));
    }

    // ---- download and thumbnails ----

    private Reply content(Req r) {
        Node n = readable(r);
        byte[] d = s.content(n);
        String type = URLConnection.guessContentTypeFromName(n.name);
        Reply reply = new Reply(200, type != null ? type : "application/octet-stream", d);
        reply.headers.put("Accept-Ranges", "bytes");
        String range = r.headers.getFirst("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",") || d.length == 0) return reply;
        String[] se = range.substring(6).trim().split("-", 2);
        long start, end = d.length - 1;
        if (se[0].isEmpty()) {
            start = Math.max(0, d.length - Long.parseLong(se[1]));
        } else {
            start = Long.parseLong(se[0]);
            if (!se[1].isEmpty()) end = Math.min(end, Long.parseLong(se[1]));
        }
        if (start >= d.length || start > end) {
            Reply bad = StubServer.error(416, "InvalidRange", range + " outside 0-" + (d.length - 1));
            bad.headers.put("Content-Range", "bytes */" + d.length);
            return bad;
        }
        reply.status = 206;
        reply.body = Arrays.copyOfRange(d, (int) start, (int) end + 1);
        reply.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + d.length);
        return reply;
    }

    /** The image scaled down to fit w x h, as PNG; bytes that are no readable image come back as they are. */
    static byte[] thumbnail(byte[] data, int w, int h) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
        if (src == null) return data;
        double scale = Math.min(1.0, Math.min((double) w / src.getWidth(), (double) h / src.getHeight()));
        int tw = Math.max(1, (int) Math.round(src.getWidth() * scale)), th = Math.max(1, (int) Math.round(src.getHeight() * scale));
        BufferedImage dst = new BufferedImage(tw, th, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, tw, th, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(dst, "png", out);
        return out.toByteArray();
    }
}
