/*
 * STAND-IN for the real cloud-drive server (test code): the sharing part of StubServer. Shares
 * with users and groups, links with access codes, roles and validity, and team spaces with their
 * members, as the client's ShareOperation, LinkOperation and TeamOperation use them.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Group;
import stubserver.StubServer.Link;
import stubserver.StubServer.Membership;
import stubserver.StubServer.Node;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Share;
import stubserver.StubServer.Team;
import stubserver.StubServer.User;

import static stubserver.StubServer.created;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.forbidden;
import static stubserver.StubServer.listed;
import static stubserver.StubServer.matches;
import static stubserver.StubServer.notFound;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

class Sharing {
    private final StubServer s;
    private final Drive drive;

    Sharing(StubServer s) {
        this.s = s;
        this.drive = s.drive;
    }

    void routes() {
        s.on("PUT", "/api/v2/shareships/(\\d+)/(\\d+)", this::share);
        s.on("DELETE", "/api/v2/shareships/(\\d+)/(\\d+)", this::unshare);
        s.on("GET", "/api/v2/shareships/(\\d+)/(\\d+)", this::shareships);
        s.on("POST", "/api/v2/shares/(received|distributed)", this::shareFiles);
        s.on("POST", "/api/v2/links/(\\d+)/(\\d+)", this::createLink);
        s.on("PUT", "/api/v2/links/(\\d+)/(\\d+)", r -> {
            Link l = link(r, true);
            edit(l, r.json());
            return ok(linkJson(l));
        });
        s.on("DELETE", "/api/v2/links/(\\d+)/(\\d+)", r -> {
            Node n = drive.node(r, -1, true);
            if (r.query.get("linkCode") != null) s.links.remove(link(r, n));
            else s.links.removeIf(l -> l.nodeId == n.id);
            return empty();
        });
        s.on("GET", "/api/v2/links/(\\d+)/(\\d+)", r -> ok(linkJson(link(r, false))));
        s.on("GET", "/api/v2/nodes/(\\d+)/(\\d+)/links", r -> {
            Node n = drive.node(r, -1, false);
            JSONArray out = new JSONArray();
            for (Link l : s.links) if (l.nodeId == n.id) out.add(linkJson(l));
            return ok(obj("totalCount", out.size(), "links", out));
        });
        s.on("GET", "/api/v2/links/node", this::linkNode);
        s.on("POST", "/api/v2/teamspaces", this::createTeam);
        s.on("POST", "/api/v2/teamspaces/items", this::myTeams);
        s.on("POST", "/api/v2/teamspaces/all", r -> {
            String kw = r.json().getString("keyword");
            List<JSONObject> all = new ArrayList<>();
            for (Team t : s.teams.values()) if (matches(kw, t.name)) all.add(teamJson(t));
            return listed(r, "teamSpaces", all);
        });
        s.on("GET", "/api/v2/teamspaces/(\\d+)", r -> ok(teamJson(team(r, false))));
        s.on("PUT", "/api/v2/teamspaces/(\\d+)", r -> {
            Team t = team(r, true);
            setTeam(t, r.json());
            return ok(teamJson(t));
        });
        s.on("DELETE", "/api/v2/teamspaces/(\\d+)", this::deleteTeam);
        s.on("POST", "/api/v2/teamspaces/(\\d+)/memberships", this::addMember);
        s.on("POST", "/api/v2/teamspaces/(\\d+)/memberships/items", this::members);
        s.on("GET", "/api/v2/teamspaces/(\\d+)/memberships/(\\d+)", r -> {
            team(r, false);
            return ok(memberJson(membership(r)));
        });
        s.on("PUT", "/api/v2/teamspaces/(\\d+)/memberships/(\\d+)", this::updateMember);
        s.on("DELETE", "/api/v2/teamspaces/(\\d+)/memberships/(\\d+)", r -> removeMember(r, false));
        s.on("DELETE", "/api/v2/teamspaces/(\\d+)/memberships/(\\d+)/exit", r -> removeMember(r, true));
    }

    // ---- shares ----

    /** The shared user or group: {id, name, loginName, description}. */
    private String[] target(String type, long id) {
        User u = "user".equals(type) ? s.userById(id) : null;
        Group g = "group".equals(type) ? s.groups.get(id) : null;
        if (u != null) return new String[]{u.name, u.loginName, u.description != null ? u.description : u.email};
        if (g != null) return new String[]{g.name, g.name, g.description};
        throw notFound("user".equals(type) ? "User" : "Group");
    }

    private Reply share(Req r) {
        Node n = drive.node(r, -1, true);
        JSONObject to = r.json().getJSONObject("sharedUser");
        if (to == null) throw new Fail(400, "InvalidParameter", "sharedUser is missing");
        String type = to.getString("type") == null ? "user" : to.getString("type");
        long id = to.getLongValue("id");
        target(type, id);
        if ("user".equals(type) && id == n.ownedBy) throw new Fail(400, "InvalidParameter", "cannot share with the owner");
        Share sh = null;
        for (Share x : s.shares) if (x.nodeId == n.id && x.targetId == id && x.targetType.equals(type)) sh = x;
        if (sh == null) {
            s.shares.add(sh = new Share());
            sh.nodeId = n.id;
            sh.targetId = id;
            sh.targetType = type;
        }
        String role = r.json().getString("roleName");
        if (role != null || sh.role == null) sh.role = role != null ? role : "viewer";
        sh.modifiedAt = now();
        return empty();
    }

    /** Owner (writer): removes one recipient or, without userId, all. A recipient: removes its own entry. */
    private Reply unshare(Req r) {
        Node n = drive.node(r.id(1), r.id(2), -1);
        String type = r.query.getOrDefault("type", "user");
        Long id = r.query.containsKey("userId") ? Long.valueOf(r.query.get("userId")) : null;
        boolean owner = StubServer.WRITE_ROLES.contains(s.role(r.user, n.ownedBy, null));
        List<Share> gone = new ArrayList<>();
        for (Share x : s.shares) {
            if (x.nodeId == n.id && (id == null || x.targetId == id && x.targetType.equals(type))) gone.add(x);
        }
        for (Share x : gone) if (!owner && !s.receives(x, r.user)) throw forbidden();
        if (id != null && gone.isEmpty()) throw notFound("ShareShip");
        s.shares.removeAll(gone);
        return empty();
    }

    private Reply shareships(Req r) {
        Node n = drive.node(r, -1, false);
        List<JSONObject> all = new ArrayList<>();
        for (Share x : s.shares) {
            if (x.nodeId != n.id) continue;
            String[] t = target(x.targetType, x.targetId);
            all.add(obj("ownerId", n.ownedBy, "nodeId", n.id, "sharedUserId", x.targetId, "sharedUserType", x.targetType,
                    "sharedUserName", t[0], "sharedUserLoginName", t[1], "sharedUserDescrip", t[2], "sharedUserDescription", t[2],
                    "roleName", x.role, "modifiedAt", x.modifiedAt));
        }
        return ok(obj("totalCount", all.size(), "contents", page(all,
                Long.parseLong(r.query.getOrDefault("offset", "0")), Integer.parseInt(r.query.getOrDefault("limit", "1000")))));
    }

    /** Shares received by the caller (one per node), or given by the caller (one per recipient). */
    private Reply shareFiles(Req r) {
        boolean received = r.m.group(1).equals("received");
        String kw = r.json().getString("keyword");
        List<Share> all = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (Share x : s.shares) {
            Node n = s.nodes.get(x.nodeId);
            boolean mine = received ? s.receives(x, r.user) && seen.add(n.id) : n.ownedBy == r.user.id;
            if (mine && matches(kw, n.name)) all.add(x);
        }
        Drive.sort(all, r.json().getJSONArray("order"), x -> s.nodes.get(x.nodeId));
        int[] thumb = Drive.thumbOf(r.json());
        JSONArray out = new JSONArray();
        for (Share x : page(r, all)) {
            Node n = s.nodes.get(x.nodeId);
            String[] t = target(x.targetType, x.targetId);
            JSONObject o = obj("type", n.type, "ownerId", n.ownedBy, "ownerName", s.ownerName(n.ownedBy),
                    "sharedUserId", x.targetId, "sharedUserType", x.targetType, "sharedUserName", t[0],
                    "sharedUserLoginName", t[1], "sharedUserDescription", t[2], "nodeId", n.id, "name", n.name,
                    "modifiedAt", n.modifiedAt, "modifiedBy", n.modifiedBy, "status", 0, "size", n.size,
                    "roleName", x.role, "previewalbe", n.type == 1 && Drive.isImage(n.name));
            if (thumb != null && n.type == 1 && Drive.isImage(n.name)) {
                o.put("thumbnailUrlList", Arrays.asList(obj("thumbnailUrl", drive.thumbUrl(r, n, thumb))));
            }
            out.add(o);
        }
        return ok(obj("totalCount", all.size(), "contents", out));
    }

    // ---- links ----

    /** The link named by ?linkCode= on the node of the path (without a code: the node's first link). */
    private Link link(Req r, boolean write) { return link(r, drive.node(r, -1, write)); }

    private Link link(Req r, Node n) {
        String code = r.query.get("linkCode");
        for (Link l : s.links) if (l.nodeId == n.id && (code == null || code.isEmpty() || l.id.equals(code))) return l;
        throw notFound("Link");
    }

    private Reply createLink(Req r) {
        Node n = drive.node(r, -1, true);
        if (s.linkCount(n.id) >= s.maxLinks) throw new Fail(412, "ExceedMaxLinkNum", "at most " + s.maxLinks + " links per node");
        Link l = new Link();
        do {
            l.id = new BigInteger(52, s.random).toString(36);
        } while (linkById(l.id) != null);
        l.nodeId = n.id;
        l.createdAt = now();
        l.createdBy = r.user.id;
        l.access = r.json().getString("access") != null ? r.json().getString("access") : "direct";
        l.accessCodeMode = "static";
        l.role = "viewer";
        edit(l, r.json());
        s.links.add(l);
        return created(linkJson(l));
    }

    /** Sets what a create/modify body gives; a missing access code or time removes it, a missing role keeps it. */
    private void edit(Link l, JSONObject req) {
        l.plainAccessCode = req.getString("plainAccessCode");
        l.effectiveAt = Math.max(0, req.getLongValue("effectiveAt"));
        l.expireAt = Math.max(0, req.getLongValue("expireAt"));
        if (l.expireAt > 0 && l.expireAt <= l.effectiveAt) throw new Fail(400, "InvalidParameter", "expireAt is not after effectiveAt");
        if (req.getString("role") != null) l.role = req.getString("role");
        if (req.getString("accessCodeMode") != null) l.accessCodeMode = req.getString("accessCodeMode");
        l.modifiedAt = now();
    }

    private Link linkById(String id) {
        for (Link l : s.links) if (l.id.equals(id)) return l;
        return null;
    }

    private JSONObject linkJson(Link l) {
        Node n = s.nodes.get(l.nodeId);
        return obj("id", l.id, "ownedBy", n.ownedBy, "nodeId", l.nodeId, "role", l.role, "plainAccessCode", l.plainAccessCode,
                "effectiveAt", l.effectiveAt, "expireAt", l.expireAt, "createdAt", l.createdAt, "modifiedAt", l.modifiedAt,
                "createdBy", l.createdBy, "access", l.access, "accessCodeMode", l.accessCodeMode);
    }

    /** The node behind a link: ?linkCode=X[&accessCode=Y]; checks the access code and the validity period. */
    private Reply linkNode(Req r) {
        Link l = linkById(r.query.getOrDefault("linkCode", ""));
        if (l == null) throw notFound("Link");
        long t = now();
        if (l.effectiveAt > t || l.expireAt > 0 && l.expireAt < t) throw new Fail(403, "LinkNotEffective", "the link is not valid now");
        String code = l.plainAccessCode;
        if (code != null && !code.isEmpty() && !code.equals(r.query.get("accessCode"))) throw new Fail(403, "BadAccessCode", "wrong access code");
        Node n = s.nodes.get(l.nodeId);
        return ok(obj("folder", drive.json(r, n, Drive.THUMB), "linker", linkJson(l)));
    }

    // ---- team spaces ----

    private static final List<String> MANAGERS = Arrays.asList("admin", "manager");

    private Team team(Req r, boolean manage) {
        Team t = s.teams.get(r.id(1));
        if (t == null) throw notFound("TeamSpace");
        Membership mine = s.membershipOf(t.id, r.user);
        if (mine == null || manage && !MANAGERS.contains(mine.teamRole)) throw forbidden();
        return t;
    }

    private Membership membership(Req r) {
        for (Membership m : s.memberships) if (m.id == r.id(2) && m.teamId == r.id(1)) return m;
        throw notFound("TeamMember");
    }

    private Membership admin(long teamId) {
        for (Membership m : s.memberships) if (m.teamId == teamId && "admin".equals(m.teamRole)) return m;
        return null;
    }

    private void setTeam(Team t, JSONObject req) {
        String name = req.getString("name");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "InvalidParameter", "name is empty");
        t.name = name;
        t.description = req.getString("description");
        t.spaceQuota = req.containsKey("spaceQuota") ? req.getLongValue("spaceQuota") : -1;
        t.status = req.getByteValue("status");
        t.maxVersions = req.containsKey("maxVersions") ? req.getIntValue("maxVersions") : -1;
        t.maxMembers = req.containsKey("maxMembers") ? req.getIntValue("maxMembers") : -1;
    }

    private Reply createTeam(Req r) {
        Team t = new Team();
        setTeam(t, r.json());
        return created(teamJson(s.addTeam(t, r.user)));
    }

    private JSONObject teamJson(Team t) {
        int members = 0;
        for (Membership m : s.memberships) if (m.teamId == t.id) members++;
        long used = 0;
        for (Node n : s.nodes.values()) if (n.ownedBy == t.id && n.type == 1) used += n.size;
        Membership admin = admin(t.id);
        long owner = admin != null ? admin.memberId : t.createdBy;
        return obj("id", t.id, "name", t.name, "description", t.description, "curNumbers", members,
                "createdAt", t.createdAt, "createdBy", t.createdBy, "createdByUserName", s.ownerName(t.createdBy),
                "ownedBy", owner, "ownedByUserName", s.ownerName(owner), "status", t.status, "spaceQuota", t.spaceQuota,
                "spaceUsed", used, "maxVersions", t.maxVersions, "maxMembers", t.maxMembers);
    }

    private JSONObject memberJson(Membership m) {
        JSONObject member;
        if ("system".equals(m.memberType)) {
            member = obj("id", m.memberId, "type", "system", "name", "all users");
        } else {
            String[] t = target(m.memberType, m.memberId);
            member = obj("id", m.memberId, "type", m.memberType, "name", t[0], "loginName", t[1], "description", t[2]);
        }
        return obj("id", m.id, "teamId", m.teamId, "teamRole", m.teamRole, "role", m.role,
                "teamspace", teamJson(s.teams.get(m.teamId)), "member", member);
    }

    private Reply myTeams(Req r) {
        Long userId = r.json().getLong("userId");
        if (userId != null && userId != r.user.id) throw forbidden();
        List<JSONObject> all = new ArrayList<>();
        for (Team t : s.teams.values()) {
            Membership m = s.membershipOf(t.id, r.user);
            if (m != null) all.add(memberJson(m));
        }
        return listed(r, "memberships", all);
    }

    private Reply members(Req r) {
        Team t = team(r, false);
        String teamRole = r.json().getString("teamRole"), kw = r.json().getString("keyword");
        List<JSONObject> all = new ArrayList<>();
        for (Membership m : s.memberships) {
            if (m.teamId != t.id || teamRole != null && !teamRole.equals(m.teamRole)) continue;
            JSONObject j = memberJson(m);
            JSONObject member = j.getJSONObject("member");
            if (kw == null || (member.getString("name") + " " + member.getString("loginName")).toLowerCase().contains(kw.toLowerCase())) all.add(j);
        }
        return listed(r, "memberships", all);
    }

    private Reply addMember(Req r) {
        Team t = team(r, true);
        JSONObject member = r.json().getJSONObject("member");
        if (member == null) throw new Fail(400, "InvalidParameter", "member is missing");
        String type = member.getString("type") == null ? "user" : member.getString("type");
        long id = member.getLongValue("id");
        target(type, id);
        int count = 0;
        for (Membership m : s.memberships) {
            if (m.teamId != t.id) continue;
            count++;
            if (m.memberId == id && m.memberType.equals(type)) throw new Fail(409, "ExistMemberConflict", "already a member");
        }
        if (t.maxMembers > 0 && count >= t.maxMembers) throw new Fail(412, "ExceedMaxMembers", "the team space is full");
        String teamRole = r.json().getString("teamRole");
        if (teamRole == null || "admin".equals(teamRole)) teamRole = "member";
        String role = r.json().getString("role");
        return created(memberJson(s.addMembership(t, type, id, teamRole, role != null ? role : "viewer")));
    }

    /** Changes roles; teamRole "admin" hands the space over (admin only) and the old admin becomes a member. */
    private Reply updateMember(Req r) {
        Team t = team(r, true);
        Membership m = membership(r), mine = s.membershipOf(t.id, r.user), admin = admin(t.id);
        String teamRole = r.json().getString("teamRole"), role = r.json().getString("role");
        if (m == admin && mine != admin) throw forbidden();
        if ("admin".equals(teamRole) && m != admin) {
            if (mine != admin || !"user".equals(m.memberType)) throw forbidden();
            admin.teamRole = "member";
            if (role == null) role = "auther";
        }
        if (teamRole != null && m != admin) m.teamRole = teamRole;
        if (role != null) m.role = role;
        return ok(memberJson(m));
    }

    private Reply removeMember(Req r, boolean exit) {
        team(r, !exit);
        Membership m = membership(r);
        if (exit && !("user".equals(m.memberType) && m.memberId == r.user.id)) throw forbidden();
        if ("admin".equals(m.teamRole)) throw new Fail(403, "Forbidden", "the admin must hand the team space over first");
        s.memberships.remove(m);
        return empty();
    }

    private Reply deleteTeam(Req r) {
        Team t = team(r, true);
        if (admin(t.id) != s.membershipOf(t.id, r.user)) throw forbidden();
        for (Node n : s.children(t.id, 0)) drive.remove(n);
        s.memberships.removeIf(m -> m.teamId == t.id);
        s.teams.remove(t.id);
        return empty();
    }
}
