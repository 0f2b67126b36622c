// Stand-in of the app's HTTP server: its endpoints and generic server actions, each computed from the state.
package server;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import server.AppServer.Handler;
import server.AppServer.Reply;
import server.AppServer.Request;
import server.AppServer.ServerAction;
import server.State.User;

public final class Endpoints {
    private Endpoints() {}

    /** One line per endpoint (a path ending in "*" is a prefix) and per server action ID of /utility/Action.json. */
    static void register(Map<String, Handler> routes, Map<Integer, ServerAction> actions) {
        routes.put("/utility/Config.json", Endpoints::config);
        routes.put("/passport/UserRegAuto.json", Endpoints::userRegAuto);
        routes.put("/utility/Action.json", Endpoints::action);
        routes.put("/utility/ActionItems.json", Endpoints::actionItems);
        routes.put("/img/*", Endpoints::image);
        routes.put("/home.html", Endpoints::home);
        routes.put("/notice.html", Endpoints::notice);
        routes.put("/utility/Update.json", Endpoints::update);
        routes.put("/weshop/login/WsUserLogout.json", Endpoints::userLogout);
        routes.put("/weshop/message/WsNewMessage.json", Endpoints::newMessage);

        // [personal]
        routes.put("/weshop/user/WsUserInfo.json", Endpoints::userInfo);
        routes.put("/weshop/user/WsUserFeed.json", Endpoints::userFeed);
        routes.put("/weshop/order/wsordernumber.json", Endpoints::orderNumber);
        routes.put("/weshop/user/WsHomePage.json", Endpoints::homePage);
        routes.put("/weshop/user/WsPersonalInfo.json", Endpoints::personalInfo);
        routes.put("/weshop/person/WsPersonDetail.json", Endpoints::personDetail);
        actions.put(0, Endpoints::feedFilter);

        actions.put(301, Endpoints::checkIn);
        actions.put(302, Endpoints::luckyDraw);
    }

    // ---- endpoints

    static Object config(Request r) throws JSONException {
        State s = r.state();
        User u = r.user();
        JSONArray groups = new JSONArray();
        for (int id : s.configGroups) if (s.groups.containsKey(id)) groups.put(expand(s.groups.get(id), r.base()));
        return answer(true, "")
                .put("Template", s.template)
                .put("MenuType", s.menuType)
                .put("HomeUrl", r.base() + "/home.html")
                .put("HideAccount", s.hideAccount)
                .put("ShowBadge", s.showBadge)
                .put("BadgeCount", u == null ? 0 : u.unread())
                .put("Splash", expand(s.splash, r.base()))
                .put("Notice", expand(s.notice, r.base()))
                .put("Actions", expand(s.actions, r.base()))
                .put("ActionGroups", groups);
    }

    static Object userRegAuto(Request r) throws JSONException {
        String devName = r.q("DevName").trim();
        if (devName.isEmpty()) return answer(false, "DevName is required");
        User u = r.state().register(devName);
        return answer(true, "Registered").put("LoginStr", u.loginStr).put("UserName", u.userName).put("Password", u.password);
    }

    static Object action(Request r) throws Exception {
        ServerAction a = r.server().actions.get(r.qInt("ID", Integer.MIN_VALUE));
        return a != null ? a.run(r) : answer(false, "Unknown action " + r.q("ID"));
    }

    static Object actionItems(Request r) throws JSONException {
        JSONObject group = r.state().groups.get(r.qInt("GroupID", Integer.MIN_VALUE));
        if (group == null) return answer(false, "No such group");
        JSONObject a = answer(true, "");
        a.getJSONObject("StatusInfo").put("IsLastPage", true);
        return a.put("Group", expand(group, r.base()));
    }

    private static final Pattern SIZED = Pattern.compile("(.*)_(\\d{1,4})x(\\d{1,4})");

    /** /img/NAME.png?w=W&h=H; a NAME ending in _WxH gives the default size (else 64x64); colour from NAME without it. */
    static Object image(Request r) {
        String p = r.path();
        if (!p.endsWith(".png") || p.length() <= "/img/.png".length()) return null;
        String name = p.substring("/img/".length(), p.length() - ".png".length());
        int w = 64, h = 64;
        Matcher m = SIZED.matcher(name);
        if (m.matches()) {
            name = m.group(1);
            w = Integer.parseInt(m.group(2));
            h = Integer.parseInt(m.group(3));
        }
        w = Math.max(1, Math.min(1024, r.qInt("w", w)));
        h = Math.max(1, Math.min(1024, r.qInt("h", h)));
        return Reply.png(Png.solid(w, h, Png.colourOf(name)));
    }

    /** The web home: a link per config action, per config group, per hidden group, and to the notice. */
    static Object home(Request r) throws JSONException {
        State s = r.state();
        StringBuilder b = new StringBuilder(page("Home")).append("<ul>\n");
        for (int i = 0; i < s.actions.length(); i++) link(b, "action:" + i, s.actions.getJSONObject(i).optString("Title"));
        for (JSONObject g : s.groups.values()) {
            int id = g.getInt("ID");
            link(b, (s.configGroups.contains(id) ? "actiongroup:" : "actionitems:") + id, g.optString("Title"));
        }
        link(b, r.base() + "/notice.html", "Notice");
        return Reply.html(b.append("</ul>\n</body></html>\n").toString());
    }

    static Object notice(Request r) {
        JSONObject n = r.state().notice;
        return Reply.html(page("Notice") + "<p>" + esc(n.optString("Text")) + "</p>\n<p>"
                + esc(n.optString("Date")) + "</p>\n</body></html>\n");
    }

    /** The newest release against the one the app's clients run; no newer one is Success false. */
    static Object update(Request r) throws JSONException {
        State s = r.state();
        if (s.latestVersion.equals(s.clientVersion)) return answer(false, s.clientVersion + " is the current version");
        return answer(true, "").put("CurrentVersion", s.clientVersion).put("LatestVersion", s.latestVersion)
                .put("DownloadUrl", expand(s.downloadUrl, r.base()));
    }

    static Object userLogout(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Not logged in");
        u.loggedOut = true;
        return answer(true, "Logged out");
    }

    /** How many unread messages were not yet told of, and the newest one's text; they count as told then. */
    static Object newMessage(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        int count = 0;
        String text = "";
        for (JSONObject m : u.messages) {
            if (m.optBoolean("Read") || m.optBoolean("Notified")) continue;
            count++;
            text = m.optString("Text");
            m.put("Notified", true);
        }
        return answer(true, "").put("Count", count).put("Text", text);
    }

    // ---- server actions (/utility/Action.json?ID=...)

    static JSONObject checkIn(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        u.checkIns++;
        return answer(true, "Checked in " + u.checkIns + " time(s)");
    }

    static JSONObject luckyDraw(Request r) throws JSONException {
        List<String> pool = r.state().prizes;
        if (pool.isEmpty()) return answer(false, "No prizes left");
        JSONObject a = answer(true, "You won: " + pool.remove(0));
        a.getJSONObject("StatusInfo").put("Actions", new JSONArray().put(item(1, 302, "Draw again")));
        return a;
    }

    // ---- helpers

    /** {"StatusInfo": {"Success": ok, "Message": message}}; add answer keys with put(). */
    public static JSONObject answer(boolean ok, String message) throws JSONException {
        return new JSONObject().put("StatusInfo", new JSONObject().put("Success", ok).put("Message", message));
    }

    public static JSONObject item(int type, int id, String title) throws JSONException {
        return new JSONObject().put("Type", type).put("ID", id).put("Title", title);
    }

    /** A copy of state JSON as answered: "{base}" replaced by the base URL, empty strings and nulls dropped. */
    public static Object expand(Object v, String base) throws JSONException {
        if (v instanceof JSONObject o) {
            JSONObject c = new JSONObject();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                Object x = o.get(k);
                if (x != JSONObject.NULL && !"".equals(x)) c.put(k, expand(x, base));
            }
            return c;
        }
        if (v instanceof JSONArray a) {
            JSONArray c = new JSONArray();
            for (int i = 0; i < a.length(); i++) c.put(expand(a.get(i), base));
            return c;
        }
        return v instanceof String s ? s.replace("{base}", base) : v;
    }

    static String page(String title) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n<body>\n<h1>"
                + esc(title) + "</h1>\n";
    }

    static void link(StringBuilder b, String href, String text) {
        b.append("<li><a href=\"").append(esc(href)).append("\">").append(esc(text)).append("</a></li>\n");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // [personal]

    /** The logged-in user's home: avatar, name, tabs, and the newest post of someone else as recommendation. */
    static Object userInfo(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        State s = r.state();
        JSONObject p = s.profile(u);
        JSONObject a = answer(true, "").put("AvatarUrl", r.base() + "/img/avatar_70x70.png").put("Name", p.optString("Name"))
                .put("Tabs", expand(s.userTabs, r.base()));
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            JSONObject post = s.posts.get(i);
            JSONObject author = s.person(post.optInt("Uid"));
            if (post.optInt("Uid") == p.optInt("Uid") || author == null) continue;
            a.put("Recommend", new JSONObject().put("Item", new JSONObject().put("Title", author.optString("Name"))
                    .put("Content", post.optString("Content"))));
            break;
        }
        return a;
    }

    /** The posts of user hpUid (else of the logged-in user), of the type the asking user filters on (0 all). */
    static Object userFeed(Request r) throws JSONException {
        User u = r.user();
        State s = r.state();
        int uid = r.qInt("hpUid", Integer.MIN_VALUE);
        if (uid == Integer.MIN_VALUE) {
            if (u == null) return answer(false, "Please log in first");
            uid = s.profile(u).optInt("Uid");
        }
        int filter = u == null ? 0 : s.feedFilters.getOrDefault(u.loginStr, 0);
        JSONArray items = new JSONArray();
        for (JSONObject post : s.posts) {
            if (post.optInt("Uid") != uid || (filter != 0 && post.optInt("Type") != filter)) continue;
            items.put(new JSONObject().put("Type", post.optInt("Type"))
                    .put("Detail", new JSONObject().put("Content", post.optString("Content")))
                    .put("Group", new JSONObject().put("Items", expand(post.getJSONArray("Items"), r.base()))));
        }
        return answer(true, "").put("Items", items);
    }

    /** The logged-in user's orders counted by state 1..5. */
    static Object orderNumber(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        int[] n = new int[6];
        for (JSONObject o : r.state().userOrders) {
            int st = o.optInt("State");
            if (o.optString("LoginStr").equals(u.loginStr) && st >= 1 && st <= 5) n[st]++;
        }
        return answer(true, "").put("FirstCount", n[1]).put("SecondCount", n[2]).put("ThirdCount", n[3])
                .put("FourthCount", n[4]).put("FifthCount", n[5]);
    }

    static JSONObject profileInfo(JSONObject p, String base) throws JSONException {
        return new JSONObject().put("AvatarUrl", base + "/img/avatar_70x70.png").put("Name", p.optString("Name"))
                .put("Phone", p.optString("Phone")).put("Address", p.optString("Address")).put("Level", p.optString("Level"));
    }

    /** The personal center: the profile, the banner and page Page (of PageSize rows) of the menu. */
    static Object homePage(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        State s = r.state();
        int size = Math.max(1, r.qInt("PageSize", 20)), from = Math.max(0, r.qInt("Page", 1) - 1) * size;
        JSONArray menu = new JSONArray();
        for (int i = from; i < Math.min(from + size, s.centerMenu.length()); i++) menu.put(expand(s.centerMenu.get(i), r.base()));
        JSONObject a = answer(true, "").put("Info", profileInfo(s.profile(u), r.base())).put("Menu", menu)
                .put("Banner", expand(s.centerBanner, r.base()));
        a.getJSONObject("StatusInfo").put("IsLastPage", from + size >= s.centerMenu.length());
        return a;
    }

    /** The personal center's profile again, with the number of the user's orders. */
    static Object personalInfo(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        int count = 0;
        for (JSONObject o : r.state().userOrders) if (o.optString("LoginStr").equals(u.loginStr)) count++;
        return answer(true, "").put("Info", profileInfo(r.state().profile(u), r.base())).put("Count", count);
    }

    /** The page of the person whose Uid is ItemID; an unknown one fails and offers the user home. */
    static Object personDetail(Request r) throws JSONException {
        JSONObject p = r.state().person(r.qInt("ItemID", Integer.MIN_VALUE));
        if (p == null) {
            JSONObject a = answer(false, "No such person");
            a.getJSONObject("StatusInfo").put("Actions", new JSONArray().put(item(200009, 0, "My home")));
            return a;
        }
        return answer(true, "").put("Title", p.optString("Name")).put("Detail", new JSONObject().put("Content",
                "<h2>" + esc(p.optString("Name")) + "</h2>\n<p>" + esc(p.optString("Level")) + "</p>\n<p>"
                        + esc(p.optString("Intro")) + "</p>"));
    }

    /** Server action 0 (user home filter): the asking user's feed then shows posts of FilterType only (0 all). */
    static JSONObject feedFilter(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        int filter = r.qInt("FilterType", 0);
        r.state().feedFilters.put(u.loginStr, filter);
        return answer(true, filter == 0 ? "Showing all posts" : "Showing posts of type " + filter);
    }
}
