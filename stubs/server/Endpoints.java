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

        // [shop]
        routes.put("/weshop/shop/wsindex.json", Endpoints::shopHome);
        routes.put("/weshop/shop/WsShopAvatar.json", Endpoints::shopAvatar);
        routes.put("/weshop/item/WsItemDetail.json", Endpoints::itemDetail);
        routes.put("/weshop/item/WsCommentList.json", Endpoints::commentList);
        routes.put("/weshop/item/WsReplyList.json", Endpoints::replyList);
        routes.put("/weshop/item/WsCommentPost.json", Endpoints::commentPost);
        routes.put("/weshop/item/WsCommentDelete.json", Endpoints::commentDelete);
        routes.put("/weshop/item/WsCommentApproval.json", Endpoints::commentApproval);
        routes.put("/weshop/item/WsCommentCheck.json", Endpoints::commentCheck);
        routes.put("/weshop/friend/WsFriendDynamic.json", Endpoints::friendDynamic);
        routes.put("/weshop/cart/WsCartList.json", Endpoints::cartList);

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

    // ---- [shop]

    static String price(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    static JSONArray urls(JSONArray list, String base) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = 0; list != null && i < list.length(); i++) a.put(new JSONObject().put("Url", list.getString(i).replace("{base}", base)));
        return a;
    }

    /** The products of a shop as menu items that open their product page (type 200011). */
    static Object shopHome(Request r) throws JSONException {
        JSONObject shop = r.state().shops.get(r.qInt("shopId", -1));
        if (shop == null) return answer(false, "No such shop");
        JSONArray items = new JSONArray();
        for (JSONObject p : r.state().products.values()) {
            if (p.getInt("ShopID") != shop.getInt("ShopID")) continue;
            items.put(new JSONObject().put("Title", p.getString("Title")).put("Images", urls(p.getJSONArray("Pictures"), r.base()))
                    .put("Price", new JSONObject().put("Text", "\u00a5" + p.getString("Price")))
                    .put("Action", new JSONObject().put("Type", 200011).put("Title", p.getString("Title"))
                            .put("ActionParam", "&listId=" + p.getInt("ListID"))));
        }
        return answer(true, "").put("Title", shop.getString("Name")).put("Items", items);
    }

    static Object shopAvatar(Request r) throws JSONException {
        JSONObject shop = r.state().shops.get(r.qInt("shopId", -1));
        if (shop == null) return answer(false, "No such shop");
        return answer(true, "").put("ImageUrl", shop.getString("Avatar").replace("{base}", r.base()));
    }

    /** A comment as answered to user u: Deletable when it is u's, CanReply when u owns its shop and has not checked it. */
    static JSONObject commentOut(State s, JSONObject c, User u, String base) throws JSONException {
        JSONObject out = (JSONObject) expand(c, base);
        out.put("Images", urls(c.optJSONArray("Images"), base));
        int uid = State.userId(u);
        JSONObject shop = s.shops.get(c.optInt("ShopID"));
        out.put("Deletable", u != null && c.optInt("UserID") == uid);
        out.put("CanReply", u != null && shop != null && shop.optInt("OwnerID") == uid && !c.optBoolean("Checked"));
        return out;
    }

    /** The product, its pictures, shop, links and its 3 newest comments. */
    static Object itemDetail(Request r) throws JSONException {
        State s = r.state();
        JSONObject p = s.products.get(r.qInt("listId", -1));
        if (p == null) return answer(false, "No such product");
        JSONObject shop = s.shops.get(p.getInt("ShopID"));
        JSONArray comments = new JSONArray();
        for (int i = s.comments.size() - 1; i >= 0 && comments.length() < 3; i--) {
            JSONObject c = s.comments.get(i);
            if (c.optInt("ListID") == p.getInt("ListID") && c.optLong("ParentID") == 0) comments.put(commentOut(s, c, r.user(), r.base()));
        }
        return answer(true, "")
                .put("Product", new JSONObject().put("ListID", p.getInt("ListID")).put("Title", p.getString("Title"))
                        .put("Price", new JSONObject().put("Text", "\u00a5" + p.getString("Price")))
                        .put("Description", p.getString("Description")).put("Url", "&listId=" + p.getInt("ListID")))
                .put("SkuID", p.getInt("SkuID"))
                .put("Pictures", urls(p.getJSONArray("Pictures"), r.base()))
                .put("Shop", new JSONObject().put("ShopID", shop.getInt("ShopID")).put("OwnerID", shop.getInt("OwnerID"))
                        .put("UserID", shop.getInt("UserID")).put("Name", shop.getString("Name"))
                        .put("OpenUrl", shop.getString("OpenUrl").replace("{base}", r.base()))
                        .put("AvatarUrl", "/weshop/shop/WsShopAvatar.json?shopId=" + shop.getInt("ShopID")))
                .put("Links", expand(p.getJSONArray("Links"), r.base()))
                .put("Comments", comments);
    }

    /** One page (newest first) of the comments matching keep, with its paging. */
    static Object commentPage(Request r, java.util.function.Predicate<JSONObject> keep) throws JSONException {
        State s = r.state();
        List<JSONObject> all = new java.util.ArrayList<>();
        for (int i = s.comments.size() - 1; i >= 0; i--) if (keep.test(s.comments.get(i))) all.add(s.comments.get(i));
        int size = Math.max(1, r.qInt("size", 20)), page = Math.max(1, r.qInt("page", 1));
        int pages = (all.size() + size - 1) / size;
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.put(commentOut(s, all.get(i), r.user(), r.base()));
        return answer(true, "").put("Comments", out).put("Paging", new JSONObject().put("Page", page).put("PageCount", pages)
                .put("Total", all.size()).put("Loaded", page >= pages));
    }

    /** A product's comments; self=1 only the user's own. */
    static Object commentList(Request r) throws JSONException {
        int listId = r.qInt("listId", -1);
        boolean self = r.q("self").equals("1");
        if (self && r.user() == null) return answer(false, "Please log in first");
        int uid = State.userId(r.user());
        return commentPage(r, c -> c.optInt("ListID") == listId && c.optLong("ParentID") == 0 && (!self || c.optInt("UserID") == uid));
    }

    static Object replyList(Request r) throws JSONException {
        long parent = r.qInt("commentId", -1);
        return commentPage(r, c -> c.optLong("ParentID") == parent);
    }

    static Object commentPost(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        State s = r.state();
        JSONObject p = s.products.get(r.qInt("listId", -1));
        if (p == null) return answer(false, "No such product");
        String text = r.q("content").trim();
        if (text.isEmpty()) return answer(false, "Please write something");
        JSONObject c = new JSONObject().put("CommentID", s.nextCommentId()).put("ListID", p.getInt("ListID"))
                .put("ShopID", p.getInt("ShopID")).put("UserID", State.userId(u)).put("NickName", u.userName)
                .put("Level", 0).put("Time", java.time.LocalDate.now().toString()).put("Content", text).put("ReplyCount", 0)
                .put("ParentID", r.qInt("replyCommentId", 0)).put("ReplyToUserID", r.qInt("replyUserId", 0));
        s.comments.add(c);
        return answer(true, "Posted").put("Comment", commentOut(s, c, u, r.base()));
    }

    static Object commentDelete(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        JSONObject c = r.state().comment(r.qInt("commentId", -1));
        if (c == null) return answer(false, "No such comment");
        if (c.optInt("UserID") != State.userId(u)) return answer(false, "Only your own comments can be deleted");
        r.state().comments.remove(c);
        return answer(true, "Deleted");
    }

    /** A like of a comment: its count goes up by one. */
    static Object commentApproval(Request r) throws JSONException {
        JSONObject c = r.state().comment(r.qInt("commentId", -1));
        if (c == null) return answer(false, "No such comment");
        c.put("ReplyCount", c.optInt("ReplyCount") + 1);
        return answer(true, "Liked");
    }

    /** The shop owner checks a comment. */
    static Object commentCheck(Request r) throws JSONException {
        JSONObject c = r.state().comment(r.qInt("commentId", -1));
        if (c == null) return answer(false, "No such comment");
        JSONObject shop = r.state().shops.get(c.optInt("ShopID"));
        if (r.user() == null || shop.optInt("OwnerID") != State.userId(r.user())) return answer(false, "Only the shop owner can check comments");
        c.put("Checked", true);
        return answer(true, "Checked");
    }

    /** A page of the feed, newest first. */
    static Object friendDynamic(Request r) throws JSONException {
        List<JSONObject> feed = r.state().feed;
        int size = Math.max(1, r.qInt("size", 20)), page = Math.max(1, r.qInt("page", 1));
        int pages = Math.max(1, (feed.size() + size - 1) / size);
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(feed.size(), page * size); i++) {
            JSONObject item = (JSONObject) expand(feed.get(feed.size() - 1 - i), r.base());
            JSONObject d = item.getJSONObject("Detail");
            d.put("Images", urls(feed.get(feed.size() - 1 - i).getJSONObject("Detail").optJSONArray("Images"), r.base()));
            items.put(item);
        }
        return answer(true, "").put("Items", items)
                .put("Paging", new JSONObject().put("CurrentPage", page).put("NextPage", page + 1).put("PageCount", pages));
    }

    /** The user's cart with each product's price and the total of the checked items. */
    static Object cartList(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        State s = r.state();
        JSONArray items = new JSONArray();
        double total = 0;
        for (JSONObject c : s.carts.getOrDefault(u.loginStr, List.of())) {
            JSONObject p = s.products.get(c.getInt("ListID"));
            double unit = Double.parseDouble(p.getString("Price"));
            if (c.optBoolean("Checked")) total += unit * c.getInt("Count");
            items.put(new JSONObject().put("Title", p.getString("Title")).put("Subtitle", s.shops.get(p.getInt("ShopID")).getString("Name"))
                    .put("ImageUrl", p.getJSONArray("Pictures").getString(0).replace("{base}", r.base()))
                    .put("Price", new JSONObject().put("Text", "\u00a5" + p.getString("Price"))).put("Count", c.getInt("Count"))
                    .put("Status", c.optString("Status")).put("Remark", c.optString("Remark")).put("Checked", c.optBoolean("Checked")));
        }
        return answer(true, "").put("Items", items).put("Total", new JSONObject().put("Text", "\u00a5" + price(total)))
                .put("Action", new JSONObject().put("Type", 230).put("Title", "Check out").put("ActionParam", "&FromCart=1"));
    }
}
