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
        // Accounts: login, registration, password and user name
        routes.put("/passport/UserLogin.json", Endpoints::userLogin);
        routes.put("/passport/UserReg.json", Endpoints::userReg);
        routes.put("/passport/UserPswEdit.json", Endpoints::userPswEdit);
        routes.put("/passport/UserNameEdit.json", Endpoints::userNameEdit);
        routes.put("/weshop/login/WsUserLoginSendPhoneCode.json", Endpoints::sendPhoneCode);
        routes.put("/weshop/login/WsUserLoginByPhone.json", Endpoints::userLoginByPhone);
        // Nearby shops and messages
        routes.put("/weshop/shoploc/wsloclist.json", Endpoints::aroundShops);
        routes.put("/weshop/shoploc/wslocdetails.json", Endpoints::aroundShopDetail);
        routes.put("/weshop/shoploc/page/*", Endpoints::aroundShopPage);
        routes.put("/weshop/shake/WsShake.json", Endpoints::shake);
        routes.put("/weshop/map/WsMapList.json", Endpoints::mapList);
        routes.put("/weshop/user/WsMsgLastList.json", Endpoints::conversations);
        routes.put("/weshop/user/WsMsgHistory.json", Endpoints::history);
        routes.put("/weshop/user/WsMsgAdd.json", Endpoints::msgAdd);

        // User home, personal center and person pages
        routes.put("/weshop/user/WsUserInfo.json", Endpoints::userInfo);
        routes.put("/weshop/user/WsUserFeed.json", Endpoints::userFeed);
        routes.put("/weshop/order/wsordernumber.json", Endpoints::orderNumber);
        routes.put("/weshop/user/WsHomePage.json", Endpoints::homePage);
        routes.put("/weshop/user/WsPersonalInfo.json", Endpoints::personalInfo);
        routes.put("/weshop/person/WsPersonDetail.json", Endpoints::personDetail);
        actions.put(0, Endpoints::feedFilter);

        // Shops, products, comments, albums, the friends' feed and the cart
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
        // Checkout: order forms, receiver addresses and coupons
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
        // Orders
        routes.put("/weshop/order/WsOrderList.json", Orders::list);
        routes.put("/weshop/order/WsOrderDetail.json", Orders::detail);
        routes.put("/weshop/order/WsOrderLogistic.json", Orders::logistic);
        routes.put("/weshop/order/WsOrderArgue.json", Orders::argue);
        routes.put("/weshop/order/WsOrderPay.json", Orders::pay);
        routes.put("/weshop/order/WsOrderPayCheck.json", Orders::payCheck);
        routes.put("/pay/PayGet.json", Orders::payGet);
        routes.put("/pay/web.html", Orders::webPay);
        routes.put("/umspaysh/upload/QMJF.apk", Orders::umsPlugin);
        // HTML mode, the advertisement, the picture viewer, media
        routes.put("/utility/HtmlMode.json", Endpoints::htmlMode);
        routes.put("/utility/Adv.json", Endpoints::adv);
        routes.put("/utility/Viewer.json", Endpoints::viewer);
        routes.put("/viewer.html", Endpoints::viewerPage);
        routes.put("/html/*", Endpoints::htmlPage);
        routes.put("/media/*", Endpoints::media);
        // Module pages, lists, grids and articles
        routes.put("/module/Page.json", Endpoints::modulePage);
        routes.put("/module/List.json", Endpoints::moduleList);
        routes.put("/module/Grid.json", Endpoints::moduleGrid);
        routes.put("/module/Content.json", Endpoints::moduleContent);

        actions.put(301, Endpoints::checkIn);
        actions.put(302, Endpoints::luckyDraw);
        // Orders
        actions.put(Orders.CONFIRM_RECEIPT, Orders::confirmReceipt);
        actions.put(Orders.CANCEL_ORDER, Orders::cancel);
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
                .put("FirstSourceID", s.firstSourceId)
                .put("SecondSourceID", s.secondSourceId)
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
    static Object newMessage(Request r) throws Exception {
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

    // ---- Accounts: login, registration, password and user name

    /** u, p: the user's login string when the password is right; logging in undoes a logout. */
    static Object userLogin(Request r) throws JSONException {
        User u = r.state().byName(r.q("u"));
        if (u == null || !u.password.equals(r.q("p"))) return answer(false, "Wrong user name or password");
        u.loggedOut = false;
        return answer(true, "Logged in").put("LoginStr", u.loginStr);
    }

    /** UserName, PassWord, Email, Mobile: a new account with a login string of its own. */
    static Object userReg(Request r) throws JSONException {
        State s = r.state();
        String name = r.q("UserName").trim(), password = r.q("PassWord"), mobile = r.q("Mobile").trim();
        if (name.isEmpty() || password.isEmpty()) return answer(false, "Enter a user name and a password");
        if (s.byName(name) != null) return answer(false, "The user name " + name + " is already taken");
        User u = s.replace(s.register(r.q("DevName")), name, password);
        if (!mobile.isEmpty()) s.phones.put(mobile, u.loginStr);
        return answer(true, "Registered as " + name).put("LoginStr", u.loginStr).put("UserName", name).put("Password", password);
    }

    static Object userPswEdit(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        if (!u.password.equals(r.q("OldPassWord"))) return answer(false, "The current password is wrong");
        if (r.q("NewPassWord").isEmpty()) return answer(false, "Enter a new password");
        r.state().replace(u, u.userName, r.q("NewPassWord"));
        return answer(true, "Password changed");
    }

    static Object userNameEdit(Request r) throws Exception {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        if (!u.userName.equals(r.q("UserName"))) return answer(false, "The current user name is wrong");
        String name = r.q("NewUserName").trim();
        if (name.isEmpty()) return answer(false, "Enter a new user name");
        if (r.state().byName(name) != null) return answer(false, "The user name " + name + " is already taken");
        for (JSONObject o : r.state().orders()) if (o.optString("User").equals(u.userName)) o.put("User", name);
        if (r.state().chats.containsKey(u.userName)) r.state().chats.put(name, r.state().chats.remove(u.userName));
        r.state().replace(u, name, u.password);
        return answer(true, "User name changed to " + name);
    }

    /** phone: 11 digits; a new 6-digit code replaces the one sent before. */
    static Object sendPhoneCode(Request r) throws JSONException {
        String phone = r.q("phone");
        if (!phone.matches("\\d{11}")) return answer(false, "Invalid phone number");
        r.state().phoneCodes.put(phone, String.format("%06d", r.state().random.nextInt(1_000_000)));
        return answer(true, "Code sent");
    }

    /** phone, code: the last code sent logs in once, as the phone's user (a new one for a new phone). */
    static Object userLoginByPhone(Request r) throws JSONException {
        State s = r.state();
        String phone = r.q("phone"), code = r.q("code");
        if (code.isEmpty() || !code.equals(s.phoneCodes.get(phone))) return answer(false, "Wrong code");
        s.phoneCodes.remove(phone);
        User u = s.users.get(s.phones.get(phone));
        if (u == null) {
            u = s.register(r.q("DevName"));
            s.phones.put(phone, u.loginStr);
        }
        u.loggedOut = false;
        return answer(true, "Logged in").put("Token", u.loginStr);
    }

    // Nearby shops and messages

    /** The "lat,lng" the app sends as Location, or null. */
    static double[] location(Request r) {
        String[] p = r.q("Location").split(",");
        try {
            return p.length == 2 ? new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres between a place and a shop (haversine). */
    static double metres(double[] from, JSONObject shop) {
        double lat1 = Math.toRadians(from[0]), lat2 = Math.toRadians(shop.optDouble("Latitude"));
        double dLat = lat2 - lat1, dLng = Math.toRadians(shop.optDouble("Longitude") - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distanceText(double m) {
        return m < 1000 ? Math.round(m) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", m / 1000);
    }

    /** Nearby shops of an area (0: all) whose name holds the keyword, nearest first when the location is known; a page of PageSize. */
    static Object aroundShops(Request r) throws JSONException {
        State s = r.state();
        int cityId = r.qInt("CityID", 0), page = Math.max(1, r.qInt("Page", 1)), size = Math.max(1, r.qInt("PageSize", 10));
        JSONObject city = s.find(s.cities, cityId);
        if (cityId != 0 && city == null) return answer(false, "Unknown area");
        String keyword = r.q("Keyword").trim().toLowerCase(java.util.Locale.ROOT);
        double[] here = location(r);
        List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject shop : s.aroundShops) {
            if ((cityId == 0 || shop.optInt("CityID") == cityId)
                    && shop.optString("Name").toLowerCase(java.util.Locale.ROOT).contains(keyword)) found.add(shop);
        }
        if (here != null) found.sort(java.util.Comparator.comparingDouble(shop -> metres(here, shop)));
        int pageCount = (found.size() + size - 1) / size;
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JSONObject shop = found.get(i);
            rows.put(new JSONObject().put("ID", shop.getInt("ID")).put("Name", shop.optString("Name"))
                    .put("ImageUrl", expand(shop.optString("ImageUrl"), r.base()))
                    .put("BusinessHours", shop.optString("BusinessHours")).put("PromotionType", shop.optInt("PromotionType"))
                    .put("Phone", shop.optString("Phone")).put("Distance", here == null ? "" : distanceText(metres(here, shop))));
        }
        JSONArray cities = new JSONArray().put(new JSONObject().put("ID", 0).put("Name", "All areas"));
        for (JSONObject c : s.cities) cities.put(c);
        return answer(true, "").put("PageInfo", new JSONObject().put("Page", page).put("PageCount", pageCount))
                .put("Shops", rows).put("Cities", cities)
                .put("TitleInfo", "Nearby shops" + (city == null ? "" : " · " + city.optString("Name")));
    }

    /** A shop's detail page data (locId). */
    static Object aroundShopDetail(Request r) throws JSONException {
        JSONObject shop = r.state().find(r.state().aroundShops, r.qInt("locId", 0));
        if (shop == null) return answer(false, "No such shop");
        JSONObject info = new JSONObject();
        for (String k : new String[] {"ID", "Name", "BusinessHours", "Detail", "Summary", "Phone", "Notice", "PromotionType"}) {
            info.put(k, shop.get(k));
        }
        String logo = (String) expand(shop.optString("ImageUrl"), r.base());
        return answer(true, "").put("ShopInfo", info.put("ImageUrl", logo).put("LogoUrl", logo)
                .put("BadgeType", shop.optInt("PromotionType"))
                .put("PageUrl", r.base() + "/weshop/shoploc/page/" + shop.getInt("ID") + ".html"));
    }

    /** /weshop/shoploc/page/ID.html: the shop's own web page. */
    static Object aroundShopPage(Request r) {
        String p = r.path().substring("/weshop/shoploc/page/".length());
        JSONObject shop = p.endsWith(".html") ? r.state().find(r.state().aroundShops, parseIntOr(p.substring(0, p.length() - 5))) : null;
        if (shop == null) return null;
        return Reply.html(page(shop.optString("Name")) + "<p>" + esc(shop.optString("Detail")) + "</p>\n</body></html>\n");
    }

    static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A shake finds the nearest shop (to the sent location) not found before; its action opens the shop (281). */
    static Object shake(Request r) throws JSONException {
        State s = r.state();
        double[] here = location(r);
        JSONObject best = null;
        for (JSONObject shop : s.aroundShops) {
            if (s.shaken.contains(shop.getInt("ID"))) continue;
            if (best == null || here != null && metres(here, shop) < metres(here, best)) best = shop;
        }
        if (best == null) return answer(false, "Nothing more nearby");
        s.shaken.add(best.getInt("ID"));
        JSONObject a = answer(true, "You found " + best.optString("Name")
                + (here == null ? "" : ", " + distanceText(metres(here, best)) + " away"));
        a.getJSONObject("StatusInfo").put("Actions", new JSONArray().put(item(281, best.getInt("ID"), best.optString("Name"))));
        return a;
    }

    /** The map page's items: each with its place and two actions, the map card (16) being the default. */
    static Object mapList(Request r) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject m : r.state().mapItems) {
            JSONObject mapItem = (JSONObject) expand(m, r.base());
            for (String k : new String[] {"Latitude", "Longitude", "ImagePath", "Phone"}) mapItem.put(k, m.optString(k));
            mapItem.put("ImagePath", expand(m.optString("ImagePath"), r.base()));
            items.put(new JSONObject().put("Image", mapItem.optString("ImagePath"))
                    .put("Detail", new JSONObject().put("MapItem", mapItem))
                    .put("Actions", new JSONArray().put(item(1, 301, "Check in"))
                            .put(item(16, 0, "Card").put("IsDefault", true))));
        }
        return answer(true, "").put("GridItems", items);
    }

    /** The user's conversations, newest first: contact, unread count (their messages not read), last message. */
    static Object conversations(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        State s = r.state();
        List<JSONObject> rows = new java.util.ArrayList<>();
        for (java.util.Map.Entry<Integer, List<JSONObject>> e : s.chats.getOrDefault(u.userName, java.util.Map.of()).entrySet()) {
            List<JSONObject> chat = e.getValue();
            JSONObject contact = s.find(s.contacts, e.getKey());
            if (chat.isEmpty() || contact == null) continue;
            JSONObject last = chat.get(chat.size() - 1);
            int unread = 0;
            for (JSONObject m : chat) if (!m.optBoolean("FromMe") && !m.optBoolean("Read")) unread++;
            rows.add(new JSONObject().put("ID", contact.getInt("ID")).put("Name", contact.optString("Name"))
                    .put("AvatarUrl", expand(contact.optString("AvatarUrl"), r.base())).put("UnreadCount", unread)
                    .put("LastMessage", last.optString("Text")).put("Time", last.optString("Time")));
        }
        rows.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
        int page = Math.max(1, r.qInt("Page", 1)), size = Math.max(1, r.qInt("PageSize", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.put(rows.get(i));
        return answer(true, "").put("Conversations", list)
                .put("PageInfo", new JSONObject().put("Page", page).put("PageCount", (rows.size() + size - 1) / size));
    }

    /** One message as the app reads it. */
    static JSONObject message(Request r, JSONObject m, JSONObject contact) throws JSONException {
        JSONObject att = r.state().find(r.state().attachments, m.optInt("AttachmentID"));
        boolean mine = m.optBoolean("FromMe");
        return new JSONObject().put("ID", m.getInt("ID")).put("IsMine", mine).put("UserID", mine ? 0 : contact.getInt("ID"))
                .put("AvatarUrl", mine ? r.base() + "/img/me.png" : expand(contact.optString("AvatarUrl"), r.base()))
                .put("Text", m.optString("Text")).put("Time", m.optString("Time"))
                .put("AttachmentID", m.optInt("AttachmentID"))
                .put("AttachmentUrl", att == null ? "" : expand(att.optString("ImageUrl"), r.base()));
    }

    /** A page of the chat with ToUID, newest first; the contact's messages on it count as read. */
    static Object history(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        State s = r.state();
        JSONObject contact = s.find(s.contacts, r.qInt("ToUID", 0));
        if (contact == null) return answer(false, "No such user");
        List<JSONObject> chat = s.chat(u.userName, contact.getInt("ID"));
        int page = Math.max(1, r.qInt("Page", 1)), size = Math.max(1, r.qInt("PageSize", 10));
        JSONArray messages = new JSONArray(), attachments = new JSONArray();
        String lastTime = "";
        for (int i = (page - 1) * size; i < Math.min(chat.size(), page * size); i++) {
            JSONObject m = chat.get(chat.size() - 1 - i);
            if (!m.optBoolean("FromMe")) m.put("Read", true);
            messages.put(message(r, m, contact));
            JSONObject att = s.find(s.attachments, m.optInt("AttachmentID"));
            if (att != null) attachments.put(expand(att, r.base()));
            lastTime = m.optString("Time");
        }
        return answer(true, "").put("Messages", messages).put("Attachments", attachments)
                .put("PageInfo", new JSONObject().put("TotalPages", (chat.size() + size - 1) / size).put("LastTime", lastTime));
    }

    /** Sends Msg to ToUID: the message joins the chat, unread by the contact; it is echoed back. */
    static Object msgAdd(Request r) throws JSONException {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        State s = r.state();
        JSONObject contact = s.find(s.contacts, r.qInt("ToUID", 0));
        if (contact == null) return answer(false, "No such user");
        String text = r.q("Msg").trim();
        if (text.isEmpty()) return answer(false, "The message is empty");
        JSONObject m = new JSONObject().put("ID", ++s.lastMessageId).put("FromMe", true).put("Text", text)
                .put("Time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()))
                .put("Read", false);
        s.chat(u.userName, contact.getInt("ID")).add(m);
        return answer(true, "").put("MessageInfo", message(r, m, contact));
    }

    // User home, personal center and person pages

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
    static Object orderNumber(Request r) throws Exception {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        int[] n = new int[6];
        List<String> states = java.util.Arrays.asList("unpaid", "paid", "shipped", "received", "disputed");
        for (JSONObject o : r.state().orders()) {
            int st = states.indexOf(o.optString("State")) + 1; // to pay, to ship, to receive, to review, refund
            if (o.optString("User").equals(u.userName) && st >= 1) n[st]++;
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
    static Object personalInfo(Request r) throws Exception {
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        int count = 0;
        for (JSONObject o : r.state().orders()) if (o.optString("User").equals(u.userName)) count++;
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

    // ---- Shops, products, comments, albums, the friends' feed and the cart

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

    // Checkout: order forms, receiver addresses and coupons

    static String money(State s, double v) throws Exception {
        return s.checkout().getString("pricePrefix") + String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static JSONObject price(State s, double v) throws Exception {
        return new JSONObject().put("Value", String.format(java.util.Locale.ROOT, "%.2f", v)).put("Amount", String.format(java.util.Locale.ROOT, "%.2f", v)).put("Text", money(s, v));
    }

    static JSONObject product(State s, int skuId) throws Exception {
        JSONArray ps = s.checkout().getJSONArray("products");
        for (int i = 0; i < ps.length(); i++) if (ps.getJSONObject(i).getInt("SkuID") == skuId) return ps.getJSONObject(i);
        for (JSONObject p : s.products.values()) { // a shop's product, sold by its shop's seller; the shop keeps no stock count
            if (p.getInt("SkuID") == skuId) return new JSONObject().put("SkuID", skuId).put("ListID", p.getInt("ListID")).put("Name", p.getString("Title")).put("Spec", "")
                    .put("Price", p.getDouble("Price")).put("Stock", Integer.MAX_VALUE).put("SellerID", p.getInt("ShopID"));
        }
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

    /** An order confirmation: FromCart=1 the checked items of the user's shop cart, Type 230 buys SkuID x BuyCount, else the user's cart; kept under a new CartID. */
    static Object orderCart(Request r) throws Exception {
        State s = r.state();
        User u = r.user();
        if (u == null) return answer(false, "Please log in first");
        JSONArray lines;
        if (r.q("FromCart").equals("1")) {
            lines = new JSONArray();
            for (JSONObject c : s.carts.getOrDefault(u.loginStr, List.of())) {
                if (c.optBoolean("Checked")) lines.put(new JSONObject().put("SkuID", s.products.get(c.getInt("ListID")).getInt("SkuID")).put("Count", c.getInt("Count")));
            }
        } else if (r.qInt("Type", 0) == 230) {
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
        s.orderCarts.put(cartId, new JSONObject().put("User", u.loginStr).put("Lines", lines).put("Identity", identity));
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
        JSONObject cart = r.state().orderCarts.get(r.q("CartID").isEmpty() ? r.q("cartId") : r.q("CartID"));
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
            JSONArray items = new JSONArray(); // the same order in my orders' list, to be paid and tracked there
            for (int i = 0; i < cart.getJSONArray("Lines").length(); i++) {
                JSONObject line = cart.getJSONArray("Lines").getJSONObject(i), p = product(s, line.getInt("SkuID"));
                if (p.getInt("SellerID") == e.getKey()) items.put(new JSONObject().put("ItemID", p.getInt("SkuID")).put("Title", p.getString("Name"))
                        .put("Subtitle", p.getString("Spec")).put("Style", "").put("Price", Math.round(p.getDouble("Price") * 100))
                        .put("Quantity", line.getInt("Count")).put("ImageUrl", "").put("Product", new JSONObject().put("Type", 200011).put("Title", p.getString("Name"))
                        .put("ActionParam", "&listId=" + p.getInt("ListID"))));
            }
            s.orders().add(new JSONObject().put("ID", tid).put("User", r.user().userName).put("ToUID", "seller-" + e.getKey()).put("Amount", Math.round(amount * 100))
                    .put("Title", seller.getString("Name")).put("Subtitle", "").put("State", amount == 0 ? "paid" : "unpaid")
                    .put("PayTypes", s.checkout().getJSONArray("payTypes").join(",")).put("Items", items)
                    .put("Shipments", new JSONArray()).put("Disputes", new JSONArray()));
            tids.append(tids.length() == 0 ? "" : ",").append(tid);
            due += amount;
        }
        s.orderCarts.remove(r.q("CartID"));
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

    /** The single-item order's best coupon (the discount) and its freight to a city. */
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
        JSONObject a = answer(true, "").put("CouponSummary", new JSONObject().put("Count", count).put("Coupon", price(s, best)));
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

    // ---- HTML mode, the web pages' advertisement, the picture viewer, media

    static Object htmlMode(Request r) throws JSONException {
        JSONObject m = r.state().htmlMode;
        return m == null ? answer(false, "HTML mode is off") : answer(true, "").put("HtmlMode", expand(m, r.base()));
    }

    static Object adv(Request r) throws JSONException {
        JSONObject a = r.state().adv;
        return a == null ? answer(false, "No advertisement") : answer(true, "").put("Adv", expand(a, r.base()));
    }

    /** A source's viewer page and menu (refresh 105, home 100); each call counts as a view. */
    static Object viewer(Request r) throws JSONException {
        String id = r.q("SourceID");
        JSONObject src = r.state().viewerSources.get(id);
        if (src == null) return answer(false, "No such source: " + id);
        src.put("Views", src.optInt("Views") + 1);
        return answer(true, "").put("Url", r.base() + "/viewer.html?SourceID=" + java.net.URLEncoder.encode(id, java.nio.charset.StandardCharsets.UTF_8))
                .put("Actions", new JSONArray().put(item(105, 0, "Refresh")).put(item(100, 0, "Home")));
    }

    static Object viewerPage(Request r) throws JSONException {
        JSONObject src = r.state().viewerSources.get(r.q("SourceID"));
        if (src == null) return null;
        StringBuilder b = new StringBuilder(page(src.optString("Title")));
        JSONArray images = src.getJSONArray("Images");
        for (int i = 0; i < images.length(); i++) {
            b.append("<p><img src=\"").append(esc((String) expand(images.getString(i), r.base()))).append("\"></p>\n");
        }
        return Reply.html(b.append("<p>Views: ").append(src.optInt("Views")).append("</p>\n</body></html>\n").toString());
    }

    /** A page of the HTML-mode site: a link to the next page, the hidden groups, a file and an upload field. */
    static Object htmlPage(Request r) {
        String name = r.path().substring("/html/".length()).replace(".html", "");
        int n = name.matches("page\\d{1,4}") ? Integer.parseInt(name.substring(4)) : 1;
        StringBuilder b = new StringBuilder(page("Page " + n)).append("<ul>\n");
        link(b, r.base() + "/html/page" + (n + 1) + ".html", "Next page");
        State s = r.state();
        for (JSONObject g : s.groups.values()) {
            int id = g.optInt("ID");
            if (!s.configGroups.contains(id)) link(b, "actionitems:" + id, g.optString("Title"));
        }
        link(b, r.base() + "/media/intro.wav", "Download");
        return Reply.html(b.append("</ul>\n<form><input type=\"file\" name=\"photo\"></form>\n</body></html>\n").toString());
    }

    /** /media/NAME.wav?s=N: N seconds (default 2, at most 60) of silence as 8 kHz 8-bit mono WAV. */
    static Object media(Request r) {
        if (!r.path().endsWith(".wav")) return null;
        int len = 8000 * Math.max(1, Math.min(60, r.qInt("s", 2)));
        java.nio.ByteBuffer w = java.nio.ByteBuffer.allocate(44 + len).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes()).putInt(36 + len).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(len);
        while (w.hasRemaining()) w.put((byte) 128);
        return new Reply(200, "audio/wav", w.array());
    }

    // Module pages, lists, grids and articles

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
