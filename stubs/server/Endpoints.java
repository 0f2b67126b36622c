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
        // [checkout]
        routes.put("/weshop/order/WsOrderCart.json", Endpoints::orderCart);
        routes.put("/weshop/order/WsOrderCartYunfeiCalculator.json", Endpoints::cartFreight);
        routes.put("/weshop/order/WsOrderCartSubmit.json", Endpoints::cartSubmit);
        routes.put("/weshop/order/WsOrderForm.json", Endpoints::orderForm);
        routes.put("/weshop/order/WsOrderFormCalculator.json", Endpoints::orderFormTotals);
        routes.put("/weshop/user/WsReceiverInfo.json", Endpoints::receiverInfo);
        routes.put("/weshop/user/WsReceiverAdd.json", Endpoints::receiverAdd);
        routes.put("/weshop/user/WsReceiverSave.json", Endpoints::receiverSave);
        routes.put("/weshop/user/WsCityList.json", Endpoints::cityList);
        routes.put("/weshop/coupon/wsusercouponlist.json", Endpoints::couponList);
        routes.put("/weshop/coupon/WsDrawCoupon.json", Endpoints::drawCoupon);
        routes.put("/weshop/coupon/WsAcceptCoupon.json", r -> couponDecision(r, true));
        routes.put("/weshop/coupon/WsRejectCoupon.json", r -> couponDecision(r, false));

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

    // [checkout]

    static String money(State s, double v) throws Exception {
        return s.checkout().getString("pricePrefix") + String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static JSONObject price(State s, double v) throws Exception {
        return new JSONObject().put("Value", String.format(java.util.Locale.ROOT, "%.2f", v)).put("Amount", String.format(java.util.Locale.ROOT, "%.2f", v)).put("Text", money(s, v));
    }

    static JSONObject product(State s, int skuId) throws Exception {
        JSONArray ps = s.checkout().getJSONArray("products");
        for (int i = 0; i < ps.length(); i++) if (ps.getJSONObject(i).getInt("SkuID") == skuId) return ps.getJSONObject(i);
        return null;
    }

    static JSONObject seller(State s, int id) throws Exception {
        JSONArray ss = s.checkout().getJSONArray("sellers");
        for (int i = 0; i < ss.length(); i++) if (ss.getJSONObject(i).getInt("ID") == id) return ss.getJSONObject(i);
        return null;
    }

    /** A seller's freight for goods worth amount to a city: free over its FreeOver, else by city or its default. */
    static double freight(JSONObject seller, double amount, int cityId) {
        if (seller.optDouble("FreeOver") > 0 && amount >= seller.optDouble("FreeOver")) return 0;
        JSONObject byCity = seller.optJSONObject("FreightByCity");
        return byCity != null && byCity.has("" + cityId) ? byCity.optDouble("" + cityId) : seller.optDouble("Freight");
    }

    static JSONObject defaultReceiver(State s, User u) throws Exception {
        List<JSONObject> list = s.receivers(u);
        for (JSONObject a : list) if (a.optBoolean("IsDefault")) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    /** The address as answered: with its full address made from the area names. */
    static JSONObject receiverJson(State s, JSONObject a) throws Exception {
        String full = "";
        for (String k : new String[] {"ProvinceID", "CityID", "DistrictID"}) {
            JSONObject area = s.area(a.optInt(k));
            full += (area == null ? "" : area.getString("Name")) + " ";
        }
        return new JSONObject(a.toString()).put("FullAddress", full + a.optString("Address"));
    }

    /** The amount of each seller's goods in the cart lines, by seller id in order of appearance. */
    static Map<Integer, Double> amounts(State s, JSONArray lines) throws Exception {
        Map<Integer, Double> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject p = product(s, lines.getJSONObject(i).getInt("SkuID"));
            m.merge(p.getInt("SellerID"), p.getDouble("Price") * lines.getJSONObject(i).getInt("Count"), Double::sum);
        }
        return m;
    }

    static JSONObject quote(State s, JSONObject seller, double amount, int cityId) throws Exception {
        double fee = freight(seller, amount, cityId);
        return fee == 0 ? new JSONObject().put("Type", 0).put("Text", "Free shipping")
                : new JSONObject().put("Type", 1).put("Text", "Express").put("Fee", price(s, fee));
    }

    /** An order confirmation: Type 230 buys SkuID x BuyCount, else the user's cart; kept under a new CartID. */
    static Object orderCart(Request r) throws Exception {
        State s = r.state();
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        JSONArray lines;
        if (r.qInt("Type", 0) == 230) {
            JSONObject p = product(s, r.qInt("SkuID", 0));
            int count = r.qInt("BuyCount", 0);
            if (p == null) return answer(false, "No such product");
            if (count < 1 || count > p.getInt("Stock")) return answer(false, "Only " + p.getInt("Stock") + " left");
            lines = new JSONArray().put(new JSONObject().put("SkuID", p.getInt("SkuID")).put("Count", count));
        } else {
            lines = new JSONArray(s.checkout().getJSONArray("cart").toString());
        }
        String cartId = "C" + s.nextId++;
        String identity = Long.toHexString(s.random.nextLong());
        s.carts.put(cartId, new JSONObject().put("User", u.loginStr).put("Lines", lines).put("Identity", identity));
        JSONObject receiver = defaultReceiver(s, u);
        int cityId = receiver == null ? 0 : receiver.getInt("CityID");
        Map<Integer, Double> amounts = amounts(s, lines);
        JSONArray groups = new JSONArray();
        double total = 0, freight = 0;
        for (Map.Entry<Integer, Double> e : amounts.entrySet()) {
            JSONObject seller = seller(s, e.getKey());
            JSONArray items = new JSONArray();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject p = product(s, lines.getJSONObject(i).getInt("SkuID"));
                if (p.getInt("SellerID") != e.getKey()) continue;
                items.put(new JSONObject().put("Name", p.getString("Name")).put("Quantity", lines.getJSONObject(i).getInt("Count"))
                        .put("Spec", p.optString("Spec")).put("Price", price(s, p.getDouble("Price")))
                        .put("Label", p.optString("Label")).put("Remark", p.optString("Remark")));
            }
            double fee = freight(seller, e.getValue(), cityId);
            JSONObject q = quote(s, seller, e.getValue(), cityId);
            JSONArray options = new JSONArray().put(new JSONObject().put("Type", 0).put("Selected", true).put("Price", price(s, 0)));
            JSONArray cs = seller.getJSONArray("Coupons");
            for (int i = 0; i < cs.length(); i++) {
                JSONObject c = cs.getJSONObject(i);
                options.put(new JSONObject().put("Type", 1).put("ID", c.getInt("ID")).put("Available", 1).put("Price", price(s, c.getDouble("Value")))
                        .put("NameInfo", new JSONObject().put("Value", c.getString("Name"))).put("ValueInfo", new JSONObject().put("Value", money(s, c.getDouble("Value")))));
            }
            if (seller.has("Gift")) {
                options.put(new JSONObject().put("Type", 3).put("Price", price(s, 0)).put("ValueInfo", new JSONObject().put("Value", seller.getString("Gift"))));
            }
            groups.put(new JSONObject().put("SellerID", e.getKey()).put("Title", seller.getString("Name"))
                    .put("Amount", String.format(java.util.Locale.ROOT, "%.2f", e.getValue())).put("Items", items)
                    .put("Freight", new JSONObject().put("Name", q.getString("Text")).put("Price", money(s, fee))).put("Options", options));
            total += e.getValue();
            freight += fee;
        }
        JSONObject a = answer(true, "").put("CartID", cartId).put("OrderIdentity", identity).put("PricePrefix", s.checkout().getString("pricePrefix"))
                .put("Total", String.format(java.util.Locale.ROOT, "%.2f", total)).put("Freight", String.format(java.util.Locale.ROOT, "%.2f", freight)).put("Groups", groups);
        if (receiver != null) a.put("Receiver", receiverJson(s, receiver));
        if (r.qInt("Type", 0) == 230) a.put("Action", new JSONObject().put("Type", 231).put("Title", "Whole cart"));
        return a;
    }

    static JSONObject userCart(Request r) throws Exception {
        JSONObject cart = r.state().carts.get(r.q("CartID").isEmpty() ? r.q("cartId") : r.q("CartID"));
        return cart == null || r.user() == null || !cart.getString("User").equals(r.user().loginStr) ? null : cart;
    }

    /** Each seller's freight of a cart to a city. */
    static Object cartFreight(Request r) throws Exception {
        JSONObject cart = userCart(r);
        if (cart == null) return answer(false, "No such cart");
        JSONArray entries = new JSONArray();
        for (Map.Entry<Integer, Double> e : amounts(r.state(), cart.getJSONArray("Lines")).entrySet()) {
            entries.put(new JSONObject().put("SellerID", e.getKey()).put("Quote", quote(r.state(), seller(r.state(), e.getKey()), e.getValue(), r.qInt("cityId", 0))));
        }
        return answer(true, "").put("Entries", entries);
    }

    /** Turns a cart into one order per seller (coupon counponId_SELLER, remark sellerComment_SELLER); unpaid orders need paying. */
    static Object cartSubmit(Request r) throws Exception {
        State s = r.state();
        JSONObject cart = userCart(r);
        if (cart == null) return answer(false, "This order was already submitted");
        if (!cart.getString("Identity").equals(r.q("OrderIdentity"))) return answer(false, "Please reload the order");
        JSONObject receiver = null;
        for (JSONObject a : s.receivers(r.user())) if (a.getInt("ID") == r.qInt("ReceiverId", -1)) receiver = a;
        if (receiver == null) return answer(false, "Please choose a receiving address");
        StringBuilder tids = new StringBuilder();
        double due = 0;
        for (Map.Entry<Integer, Double> e : amounts(s, cart.getJSONArray("Lines")).entrySet()) {
            JSONObject seller = seller(s, e.getKey());
            double coupon = 0;
            JSONArray cs = seller.getJSONArray("Coupons");
            for (int i = 0; i < cs.length(); i++) if (cs.getJSONObject(i).getInt("ID") == r.qInt("counponId_" + e.getKey(), -1)) coupon = cs.getJSONObject(i).getDouble("Value");
            double fee = freight(seller, e.getValue(), receiver.getInt("CityID"));
            double amount = Math.max(0, e.getValue() - coupon + fee);
            int tid = s.nextId++;
            s.submittedOrders.add(new JSONObject().put("TID", tid).put("User", r.user().loginStr).put("SellerID", e.getKey()).put("Amount", amount)
                    .put("Freight", fee).put("Coupon", coupon).put("Comment", r.q("sellerComment_" + e.getKey())).put("ReceiverID", receiver.getInt("ID")).put("Paid", amount == 0));
            tids.append(tids.length() == 0 ? "" : ",").append(tid);
            due += amount;
        }
        s.carts.remove(r.q("CartID"));
        JSONArray types = new JSONArray();
        JSONArray seeded = s.checkout().getJSONArray("payTypes");
        for (int i = 0; i < seeded.length(); i++) types.put(new JSONObject().put("PayType", seeded.getInt(i)));
        return answer(true, "Order submitted").put("NeedPay", due > 0).put("TIDs", tids.toString()).put("PayTypes", types);
    }

    /** The single-item order form of SkuID x BuyCount; its action opens the order confirmation. */
    static Object orderForm(Request r) throws Exception {
        State s = r.state();
        if (r.user() == null) return answer(false, "Please log in first");
        JSONObject p = product(s, r.qInt("SkuID", 0));
        if (p == null) return answer(false, "No such product");
        int count = Math.max(1, Math.min(p.getInt("Stock"), r.qInt("BuyCount", 1)));
        JSONArray options = new JSONArray();
        JSONArray cs = seller(s, p.getInt("SellerID")).getJSONArray("Coupons");
        for (int i = 0; i < cs.length(); i++) {
            options.put(new JSONObject().put("Type", 1).put("NameInfo", new JSONObject().put("Value", cs.getJSONObject(i).getString("Name")))
                    .put("ValueInfo", new JSONObject().put("Value", money(s, cs.getJSONObject(i).getDouble("Value")))));
        }
        JSONObject a = answer(true, "").put("Name", p.getString("Name") + " " + p.optString("Spec")).put("PriceText", money(s, p.getDouble("Price")))
                .put("Quantity", count).put("MaxQuantity", p.getInt("Stock")).put("PricePrefix", s.checkout().getString("pricePrefix"))
                .put("Total", String.format(java.util.Locale.ROOT, "%.2f", p.getDouble("Price") * count)).put("Options", options)
                .put("Action", new JSONObject().put("Type", 230).put("Title", "Confirm order").put("ActionParam", "SkuID=" + p.getInt("SkuID") + "&BuyCount=" + count));
        JSONObject receiver = defaultReceiver(s, r.user());
        if (receiver != null) a.put("Receiver", receiverJson(s, receiver));
        return a;
    }

    /** The single-item order's best coupon (as a negative amount) and its freight to a city. */
    static Object orderFormTotals(Request r) throws Exception {
        State s = r.state();
        JSONObject p = product(s, r.qInt("SkuID", 0));
        if (p == null) return answer(false, "No such product");
        double amount = p.getDouble("Price") * r.qInt("BuyCount", 1);
        JSONObject seller = seller(s, p.getInt("SellerID"));
        JSONArray cs = seller.getJSONArray("Coupons");
        double best = 0;
        int count = 0;
        for (int i = 0; i < cs.length(); i++) {
            double v = cs.getJSONObject(i).getDouble("Value");
            if (v <= amount) {
                count++;
                best = Math.max(best, v);
            }
        }
        JSONObject a = answer(true, "").put("CouponSummary", new JSONObject().put("Count", count).put("Coupon", price(s, -best)));
        return a.put("Freight", new JSONObject().put("Info", price(s, freight(seller, amount, r.qInt("cityId", 0)))));
    }

    static Object receiverInfo(Request r) throws Exception {
        if (r.user() == null) return answer(false, "Please log in first");
        JSONArray items = new JSONArray();
        for (JSONObject a : r.state().receivers(r.user())) items.put(receiverJson(r.state(), a));
        return answer(true, "").put("Items", items);
    }

    /** Checks an address form: the three areas nested in order, street, name and mobile given. */
    static String receiverError(Request r) throws Exception {
        JSONObject p = r.state().area(r.qInt("Province", 0)), c = r.state().area(r.qInt("City", 0)), d = r.state().area(r.qInt("District", 0));
        if (p == null || c == null || d == null || !contains(p, c) || !contains(c, d)) return "Please choose the area";
        if (r.q("address").isBlank() || r.q("receiverName").isBlank() || r.q("mobileNumber").isBlank()) return "Please fill in the address";
        return null;
    }

    static boolean contains(JSONObject parent, JSONObject child) throws JSONException {
        JSONArray children = parent.optJSONArray("Children");
        for (int i = 0; children != null && i < children.length(); i++) if (children.getJSONObject(i).getInt("ID") == child.getInt("ID")) return true;
        return false;
    }

    static void fill(Request r, JSONObject a, List<JSONObject> all) throws JSONException {
        a.put("ProvinceID", r.qInt("Province", 0)).put("CityID", r.qInt("City", 0)).put("DistrictID", r.qInt("District", 0))
                .put("Address", r.q("address")).put("ReceiverName", r.q("receiverName")).put("MobileNumber", r.q("mobileNumber"))
                .put("PostCode", r.q("postCode")).put("IsDefault", r.q("IsDefault").equals("true") || all.isEmpty());
        if (a.getBoolean("IsDefault")) for (JSONObject o : all) if (o != a) o.put("IsDefault", false);
    }

    static Object receiverAdd(Request r) throws Exception {
        if (r.user() == null) return answer(false, "Please log in first");
        String error = receiverError(r);
        if (error != null) return answer(false, error);
        List<JSONObject> all = r.state().receivers(r.user());
        JSONObject a = new JSONObject().put("ID", r.state().nextId++);
        fill(r, a, all);
        all.add(a);
        return answer(true, "Saved").put("AddressID", a.getInt("ID"));
    }

    static Object receiverSave(Request r) throws Exception {
        if (r.user() == null) return answer(false, "Please log in first");
        JSONObject a = null;
        List<JSONObject> all = r.state().receivers(r.user());
        for (JSONObject o : all) if (o.getInt("ID") == r.qInt("ID", -1)) a = o;
        if (a == null) return answer(false, "No such address");
        String error = receiverError(r);
        if (error != null) return answer(false, error);
        fill(r, a, all);
        return answer(true, "Saved");
    }

    static Object cityList(Request r) throws Exception {
        JSONObject area = r.state().area(r.qInt("ParentID", 0));
        if (area == null) return answer(false, "No such area");
        JSONArray cities = new JSONArray();
        JSONArray children = area.optJSONArray("Children");
        for (int i = 0; children != null && i < children.length(); i++) {
            cities.put(new JSONObject().put("ID", children.getJSONObject(i).getInt("ID")).put("Name", children.getJSONObject(i).getString("Name")));
        }
        return answer(true, "").put("Cities", cities);
    }

    /** The user's coupons, 20 a page (ft=-2: the first page); a page past the end answers the last. */
    static Object couponList(Request r) throws Exception {
        if (r.user() == null) return answer(false, "Please log in first");
        List<JSONObject> all = r.state().coupons(r.user());
        int size = 20, pages = Math.max(1, (all.size() + size - 1) / size);
        int page = Math.max(1, Math.min(pages, r.qInt("CurrentPage", 1)));
        JSONArray coupons = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) coupons.put(expand(all.get(i), r.base()));
        return answer(true, "").put("Coupons", coupons).put("Page", new JSONObject().put("CurrentPage", page).put("PageCount", pages));
    }

    /** Redeems a coupon code once: the user gets its coupon. */
    static Object drawCoupon(Request r) throws Exception {
        if (r.user() == null) return answer(false, "Please log in first");
        JSONObject codes = r.state().checkout().getJSONObject("couponCodes");
        if (!codes.has(r.q("key"))) return answer(false, "This code is not valid");
        JSONObject coupon = new JSONObject(codes.getJSONObject(r.q("key")).toString()).put("RecordID", 0);
        codes.remove(r.q("key"));
        r.state().coupons(r.user()).add(0, coupon);
        return answer(true, "").put("Data", coupon);
    }

    /** Accepts (keeps, as the user's own) or declines (drops) the coupon offered under logId. */
    static Object couponDecision(Request r, boolean accept) throws Exception {
        if (r.user() == null) return answer(false, "Please log in first");
        List<JSONObject> all = r.state().coupons(r.user());
        for (JSONObject c : all) {
            if (c.optInt("RecordID") != 0 && c.optInt("RecordID") == r.qInt("logId", 0)) {
                if (accept) c.put("RecordID", 0);
                else all.remove(c);
                return answer(true, "");
            }
        }
        return answer(false, "No such offer");
    }
}
