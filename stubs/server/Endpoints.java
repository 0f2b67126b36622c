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
        // [modules]
        routes.put("/module/Page.json", Endpoints::modulePage);
        routes.put("/module/List.json", Endpoints::moduleList);
        routes.put("/module/Grid.json", Endpoints::moduleGrid);
        routes.put("/module/Content.json", Endpoints::moduleContent);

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

    // [modules]

    /** A module page; one marked LoginRequired fails for guests with its actions and a "more" (retry) entry. */
    static Object modulePage(Request r) throws JSONException {
        JSONObject page = r.state().modulePages.get(r.q("PageID"));
        if (page == null) return answer(false, "No such page " + r.q("PageID"));
        if (page.optBoolean("LoginRequired") && r.user() == null) {
            JSONObject a = answer(false, "Please log in first");
            a.getJSONObject("StatusInfo").put("Actions", expand(page.optJSONArray("Actions"), r.base())).put("IsLastPage", false);
            return a;
        }
        return answer(true, "").put("Page", expand(page, r.base()));
    }

    /** Page Page (from 1) of list ListID, PageSize items a page. */
    static Object moduleList(Request r) throws JSONException {
        List<JSONObject> items = r.state().itemLists.get(r.q("ListID"));
        if (items == null) return answer(false, "No such list " + r.q("ListID"));
        int size = Math.max(1, r.qInt("PageSize", 20));
        int pages = Math.max(1, (items.size() + size - 1) / size);
        int page = Math.max(1, Math.min(pages, r.qInt("Page", 1)));
        JSONArray slice = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) slice.put(expand(items.get(i), r.base()));
        return answer(true, "").put("Items", slice).put("PageInfo", new JSONObject().put("Page", page).put("TotalPages", pages));
    }

    /** The sections as actions, and the image items of section SectionID (0: the first) or the grid items of image item ItemID. */
    static Object moduleGrid(Request r) throws JSONException {
        JSONArray sections = r.state().gridSections;
        JSONArray actions = new JSONArray();
        JSONObject section = null;
        for (int i = 0; i < sections.length(); i++) {
            JSONObject s = sections.getJSONObject(i);
            actions.put(new JSONObject().put("Type", 0).put("ID", s.getInt("ID")).put("Title", s.getString("Title"))
                    .put("IconType", s.optInt("IconType")));
            if (s.getInt("ID") == r.qInt("SectionID", 0) || (r.qInt("SectionID", 0) == 0 && i == 0)) section = s;
        }
        if (section == null) {
            JSONObject a = answer(false, "No such section " + r.q("SectionID"));
            a.getJSONObject("StatusInfo").put("Actions", actions).put("IsLastPage", true);
            return a;
        }
        JSONArray images = section.getJSONArray("ImageItems");
        int itemId = r.qInt("ItemID", 0);
        if (itemId == 0) return answer(true, "").put("Actions", actions).put("ImageItems", expand(images, r.base()));
        for (int i = 0; i < images.length(); i++) {
            if (images.getJSONObject(i).getInt("ID") == itemId) {
                return answer(true, "").put("Actions", actions)
                        .put("GridItems", expand(images.getJSONObject(i).getJSONArray("GridItems"), r.base()));
            }
        }
        return answer(false, "No such item " + itemId);
    }

    private static final Pattern ARTICLE_ID = Pattern.compile("[?&]ID=(\\d+)");
    private static final Pattern STYLE = Pattern.compile(" style=\"[^\"]*\"");

    /** Page Page of the article of Url's ID (else ID); unless NoOptimize=1 its inline styles are dropped. */
    static Object moduleContent(Request r) throws JSONException {
        Matcher m = ARTICLE_ID.matcher(r.q("Url"));
        int id = m.find() ? Integer.parseInt(m.group(1)) : r.qInt("ID", 0);
        JSONObject article = r.state().articles.get(id);
        if (article == null) {
            JSONObject a = answer(false, "No such article " + id);
            a.getJSONObject("StatusInfo").put("Actions", new JSONArray().put(item(1, 301, "Check in"))).put("IsLastPage", false);
            return a;
        }
        JSONArray pages = article.getJSONArray("Pages");
        int page = Math.max(1, Math.min(pages.length(), r.qInt("Page", 1)));
        String html = (String) expand(pages.getString(page - 1), r.base());
        if (r.qInt("NoOptimize", 0) != 1) html = STYLE.matcher(html).replaceAll("");
        return answer(true, "").put("Content", new JSONObject().put("Title", article.getString("Title")).put("Html", html)
                .put("OrgUrl", expand(article.optString("OrgUrl"), r.base())).put("Page", page).put("PageCount", pages.length())
                .put("Share", expand(article.getJSONObject("Share"), r.base())));
    }
}
