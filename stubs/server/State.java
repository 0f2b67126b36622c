// Stand-in of the app's HTTP server: its in-memory state, seeded from /server/seed.json.
package server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything the server knows. Fields are public so tests can change them; the server handles each
 * request while holding this object's lock, so a test changing it while the app runs should do so in
 * {@code synchronized (server.state) {...}}. Strings in the JSON parts may contain "{base}", which is
 * replaced by the server's base URL when answered.
 */
public final class State {

    public static final class User {
        public final String loginStr, userName, password, devName;
        public int checkIns;
        /** Set by /weshop/login/WsUserLogout: the login string then names no one. */
        public boolean loggedOut;
        /** Messages: {"ID", "Title", "Text", "Read"}, plus "Notified" once the new-message check told of them. */
        public final List<JSONObject> messages = new ArrayList<>();

        User(String loginStr, String userName, String password, String devName) {
            this.loginStr = loginStr;
            this.userName = userName;
            this.password = password;
            this.devName = devName;
        }

        public int unread() {
            return (int) messages.stream().filter(m -> !m.optBoolean("Read")).count();
        }
    }

    // The config (/utility/Config.json).
    public int template, menuType; // MenuType: 0 icon grid, 1 group list, 2 web home
    public boolean hideAccount, showBadge;
    public String firstSourceId, secondSourceId;                         // the pages of the login screen's two links
    public JSONObject notice, splash;
    public JSONArray actions;                                            // the config's ActionItems
    public final List<Integer> configGroups = new ArrayList<>();         // ids of the groups in the config
    public final Map<Integer, JSONObject> groups = new LinkedHashMap<>(); // every ActionGroup by ID, hidden ones too

    public final List<String> prizes = new ArrayList<>();                // the lucky draw's pool, drawn from the front
    public JSONArray welcomeMessages;                                    // copied, unread, to every new user
    public final Map<String, User> users = new LinkedHashMap<>();        // LoginStr -> user
    public final Random random = new Random();

    // The update check (/utility/Update.json): the release the app's clients run, the newest one and its link.
    public String clientVersion = "1.0", latestVersion = "1.0", downloadUrl = "{base}/download/client.apk";

    static State fromSeed() throws Exception {
        String text;
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IllegalStateException("classpath resource /server/seed.json not found");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject seed = new JSONObject(text), config = seed.getJSONObject("config");
        State s = new State();
        s.template = config.getInt("Template");
        s.menuType = config.getInt("MenuType");
        s.hideAccount = config.getBoolean("HideAccount");
        s.firstSourceId = config.optString("FirstSourceID");
        s.secondSourceId = config.optString("SecondSourceID");
        s.showBadge = config.getBoolean("ShowBadge");
        s.notice = config.getJSONObject("Notice");
        s.splash = config.getJSONObject("Splash");
        s.actions = config.getJSONArray("Actions");
        JSONArray ids = config.getJSONArray("ActionGroups");
        for (int i = 0; i < ids.length(); i++) s.configGroups.add(ids.getInt(i));
        JSONArray groups = seed.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) s.groups.put(groups.getJSONObject(i).getInt("ID"), groups.getJSONObject(i));
        JSONArray prizes = seed.getJSONArray("prizes");
        for (int i = 0; i < prizes.length(); i++) s.prizes.add(prizes.getString(i));
        s.welcomeMessages = seed.getJSONArray("welcomeMessages");
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            s.addUser(u.getString("LoginStr"), u.getString("UserName"), u.getString("Password"), "seed");
        }
        s.seedPersonal(seed.getJSONObject("personal"));
        s.loadShop(seed);
        s.loadWeb(seed.getJSONObject("web"));
        return s;
    }

    /** The user with that login string, or null (empty, unknown or logged out = not logged in). */
    public synchronized User user(String loginStr) {
        User u = loginStr == null || loginStr.isEmpty() ? null : users.get(loginStr);
        return u == null || u.loggedOut ? null : u;
    }

    public synchronized User addUser(String loginStr, String userName, String password, String devName) throws JSONException {
        User u = new User(loginStr, userName, password, devName);
        for (int i = 0; i < welcomeMessages.length(); i++) {
            u.messages.add(new JSONObject(welcomeMessages.getJSONObject(i).toString()).put("Read", false));
        }
        users.put(loginStr, u);
        return u;
    }

    /** A new user with a unique generated name ("u" + 8 digits), a 6-digit password and a random token. */
    public synchronized User register(String devName) throws JSONException {
        String name;
        do {
            name = String.format("u%08d", random.nextInt(100_000_000));
        } while (nameTaken(name));
        String token;
        do {
            token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        } while (users.containsKey(token));
        return addUser(token, name, String.format("%06d", random.nextInt(1_000_000)), devName);
    }

    private boolean nameTaken(String name) {
        for (User u : users.values()) if (u.userName.equals(name)) return true;
        return false;
    }

    // Accounts: login, registration, password and user name
    public final Map<String, String> phones = new LinkedHashMap<>();     // phone -> LoginStr of its user
    public final Map<String, String> phoneCodes = new LinkedHashMap<>(); // phone -> the last code sent to it

    /** The user with that name, logged out or not, or null. */
    public synchronized User byName(String name) {
        for (User u : users.values()) if (u.userName.equals(name)) return u;
        return null;
    }

    /** Gives u's login string a user of that name and password, keeping the rest of u. */
    public synchronized User replace(User u, String userName, String password) {
        User c = new User(u.loginStr, userName, password, u.devName);
        c.checkIns = u.checkIns;
        c.loggedOut = u.loggedOut;
        c.messages.addAll(u.messages);
        users.put(u.loginStr, c);
        return c;
    }
    // Nearby shops {"ID","Name","ImageUrl","BusinessHours","PromotionType","Phone","CityID","Latitude","Longitude",
    // "Detail","Summary","Notice"}, their areas {"ID","Name"}, the map page's items (MapItem objects), the shops a
    // shake has found, the chat contacts {"ID","Name","AvatarUrl"}, pictures messages point at {"ID","ImageUrl",
    // "Title","Time"}, and each user's chats: user name -> contact ID -> messages, oldest first
    // {"ID","FromMe","Text","Time","AttachmentID","Read"} (Read: read by the receiver).
    public final List<JSONObject> aroundShops = new ArrayList<>(), cities = new ArrayList<>(), mapItems = new ArrayList<>(),
            contacts = new ArrayList<>(), attachments = new ArrayList<>();
    public final java.util.Set<Integer> shaken = new java.util.HashSet<>();
    public final Map<String, Map<Integer, List<JSONObject>>> chats = new LinkedHashMap<>();
    public int lastMessageId;

    {
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            JSONObject around = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("around");
            for (String key : new String[] {"shops", "cities", "mapItems", "contacts", "attachments"}) {
                List<JSONObject> list = key.equals("shops") ? aroundShops : key.equals("cities") ? cities
                        : key.equals("mapItems") ? mapItems : key.equals("contacts") ? contacts : attachments;
                JSONArray a = around.getJSONArray(key);
                for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
            }
            JSONObject seedChats = around.getJSONObject("chats");
            for (String user : (Iterable<String>) seedChats::keys) {
                JSONObject byContact = seedChats.getJSONObject(user);
                for (String contact : (Iterable<String>) byContact::keys) {
                    JSONArray a = byContact.getJSONArray(contact);
                    for (int i = 0; i < a.length(); i++) {
                        JSONObject m = a.getJSONObject(i).put("ID", ++lastMessageId);
                        chat(user, Integer.parseInt(contact)).add(m);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json around", e);
        }
    }

    /** The messages between a user and a contact, oldest first (made empty on first use). */
    public synchronized List<JSONObject> chat(String userName, int contactId) {
        return chats.computeIfAbsent(userName, k -> new LinkedHashMap<>()).computeIfAbsent(contactId, k -> new ArrayList<>());
    }

    public synchronized JSONObject find(List<JSONObject> list, int id) {
        for (JSONObject o : list) if (o.optInt("ID") == id) return o;
        return null;
    }

    // The user home, personal center and person pages. A profile is {"Uid", "LoginStr" (may be ""), "Name", "Phone",
    // "Address", "Level", "Intro"}; a post {"Uid", "Type", "Content", "Items": [MenuItem]}. The order counts come
    // from the orders.
    public final List<JSONObject> profiles = new ArrayList<>();
    public final List<JSONObject> posts = new ArrayList<>();
    public final Map<String, Integer> feedFilters = new LinkedHashMap<>(); // LoginStr -> post Type shown, 0 all
    public JSONArray userTabs, centerMenu;
    public JSONObject centerBanner;

    void seedPersonal(JSONObject p) throws JSONException {
        for (int i = 0; i < p.getJSONArray("profiles").length(); i++) profiles.add(p.getJSONArray("profiles").getJSONObject(i));
        for (int i = 0; i < p.getJSONArray("posts").length(); i++) posts.add(p.getJSONArray("posts").getJSONObject(i));
        userTabs = p.getJSONArray("tabs");
        centerMenu = p.getJSONArray("menu");
        centerBanner = p.getJSONObject("banner");
    }

    /** The user's profile: the seeded one of its login string, else one named after the user with no Uid. */
    public synchronized JSONObject profile(User u) throws JSONException {
        for (JSONObject p : profiles) if (p.optString("LoginStr").equals(u.loginStr)) return p;
        return new JSONObject().put("Uid", -1).put("Name", u.userName);
    }

    /** The profile with that Uid, or null. */
    public synchronized JSONObject person(int uid) {
        for (JSONObject p : profiles) if (p.optInt("Uid", -2) == uid) return p;
        return null;
    }

    // Shops, their products, the products' comments (oldest first), the friends' feed and the carts
    public final Map<Integer, JSONObject> shops = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    public final List<JSONObject> comments = new ArrayList<>();
    public final List<JSONObject> feed = new ArrayList<>();
    public final Map<String, List<JSONObject>> carts = new LinkedHashMap<>(); // LoginStr -> cart items

    void loadShop(JSONObject seed) throws JSONException {
        JSONObject shop = seed.getJSONObject("shop");
        JSONArray a = shop.getJSONArray("shops");
        for (int i = 0; i < a.length(); i++) shops.put(a.getJSONObject(i).getInt("ShopID"), a.getJSONObject(i));
        a = shop.getJSONArray("products");
        for (int i = 0; i < a.length(); i++) products.put(a.getJSONObject(i).getInt("ListID"), a.getJSONObject(i));
        a = shop.getJSONArray("comments");
        for (int i = 0; i < a.length(); i++) comments.add(a.getJSONObject(i));
        a = shop.getJSONArray("feed");
        for (int i = 0; i < a.length(); i++) feed.add(a.getJSONObject(i));
        JSONObject c = shop.getJSONObject("carts");
        for (String login : c.keySet()) {
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < c.getJSONArray(login).length(); i++) items.add(c.getJSONArray(login).getJSONObject(i));
            carts.put(login, items);
        }
    }

    /** The numeric id of a user in comments and shops. */
    public static int userId(User u) {
        return u == null ? 0 : 1000 + Math.floorMod(u.loginStr.hashCode(), 100000);
    }

    public synchronized JSONObject comment(long id) {
        for (JSONObject c : comments) if (c.optLong("CommentID") == id) return c;
        return null;
    }

    public synchronized long nextCommentId() {
        long max = 0;
        for (JSONObject c : comments) max = Math.max(max, c.optLong("CommentID"));
        return max + 1;
    }
    // Checkout: order forms, receiver addresses and coupons
    /** The order pages' shop data, seed.json's "checkout": products, sellers, cart, city tree, coupon codes, pay types. */
    private JSONObject checkout;
    /** Per user (LoginStr): receiver addresses and coupons; the seeded ones are the demo user's. */
    public final Map<String, List<JSONObject>> receivers = new LinkedHashMap<>(), coupons = new LinkedHashMap<>();
    /** Order confirmations by CartID: {"User", "Lines": [{SkuID, Count}], "Identity"}; removed when submitted. */
    public final Map<String, JSONObject> orderCarts = new LinkedHashMap<>();
    /** Orders submitted: {"TID", "User", "SellerID", "Amount", "Freight", "Coupon", "Comment", "ReceiverID", "Paid"}. */
    public final List<JSONObject> submittedOrders = new ArrayList<>();
    public int nextId = 5000;

    public synchronized JSONObject checkout() throws Exception {
        if (checkout == null) {
            try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
                checkout = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("checkout");
            }
        }
        return checkout;
    }

    private List<JSONObject> seeded(Map<String, List<JSONObject>> map, User u, String key) throws Exception {
        List<JSONObject> list = map.get(u.loginStr);
        if (list == null) {
            list = new ArrayList<>();
            JSONArray seed = checkout().getJSONArray(key);
            for (int i = 0; u.loginStr.equals("demo-token") && i < seed.length(); i++) list.add(new JSONObject(seed.getJSONObject(i).toString()));
            map.put(u.loginStr, list);
        }
        return list;
    }

    public synchronized List<JSONObject> receivers(User u) throws Exception {
        return seeded(receivers, u, "receivers");
    }

    public synchronized List<JSONObject> coupons(User u) throws Exception {
        return seeded(coupons, u, "coupons");
    }

    /** The area with that id in the city tree, or null. */
    public JSONObject area(int id) throws Exception {
        return findArea(checkout().getJSONObject("cities"), id);
    }

    private static JSONObject findArea(JSONObject node, int id) throws JSONException {
        if (node.optInt("ID") == id) return node;
        JSONArray children = node.optJSONArray("Children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject found = findArea(children.getJSONObject(i), id);
            if (found != null) return found;
        }
        return null;
    }

    // Orders
    /**
     * The shop's orders, seeded from seed.json "orders" on first use: {"ID", "Amount" (cents due), "User" (user name),
     * "ToUID" (the seller), "Title", "Subtitle", "State" (unpaid, paid, shipped, received, cancelled, disputed), "PayTypes" ("1,3"),
     * "Items": [{"ItemID", "Title", "Subtitle", "Style", "Price" (cents), "Quantity", "ImageUrl", "Product" (an
     * ActionItem)}], "Shipments": [{"Title", "Events": [{"HoursAgo" or "Time", "Content"}], newest first}], "Disputes": [text]}.
     */
    private List<JSONObject> orders;

    public synchronized List<JSONObject> orders() throws Exception {
        if (orders == null) {
            orders = new ArrayList<>();
            try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
                JSONArray seeded = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("orders");
                for (int i = 0; i < seeded.length(); i++) orders.add(seeded.getJSONObject(i));
            }
        }
        return orders;
    }

    /** The order with that ID that belongs to the user, or null. */
    public synchronized JSONObject order(User user, long id) throws Exception {
        for (JSONObject o : orders()) if (o.getLong("ID") == id && user != null && o.getString("User").equals(user.userName)) return o;
        return null;
    }

    // HTML mode (null: off), the web pages' advertisement (null: none), the viewer's sources by SourceID
    public JSONObject htmlMode, adv;
    public final Map<String, JSONObject> viewerSources = new LinkedHashMap<>();

    private void loadWeb(JSONObject web) throws JSONException {
        htmlMode = web.getJSONObject("HtmlMode");
        adv = web.getJSONObject("Adv");
        JSONObject sources = web.getJSONObject("ViewerSources");
        for (String id : sources.keySet()) viewerSources.put(id, sources.getJSONObject(id));
    }
    // Module pages, lists, grids and articles
    /** Module pages by PageID: Html, or BackgroundColor/BackgroundImage/Modules; "LoginRequired" pages fail with their "Actions" for guests. */
    public final Map<String, JSONObject> modulePages = new LinkedHashMap<>();
    /** Paged item lists by ListID (MenuItem2 JSON: Title, Images, Price, Action). */
    public final Map<String, List<JSONObject>> itemLists = new LinkedHashMap<>();
    /** The grid browser's sections: ID, Title, IconType, ImageItems (ID, Image, GridItems). */
    public JSONArray gridSections = new JSONArray();
    /** Articles by ID: Title, OrgUrl, Share {Text}, Pages (the HTML of each page). */
    public final Map<Integer, JSONObject> articles = new LinkedHashMap<>();

    {
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            JSONObject modules = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("modules");
            JSONObject pages = modules.getJSONObject("pages");
            for (String id : pages.keySet()) modulePages.put(id, pages.getJSONObject(id));
            JSONObject lists = modules.getJSONObject("lists");
            for (String id : lists.keySet()) {
                // {"Count": n, "Title": "...%d", "Price": "...%d", "Action": {...}}: n items made from the pattern
                JSONObject pattern = lists.getJSONObject(id);
                List<JSONObject> items = new ArrayList<>();
                for (int n = 1; n <= pattern.getInt("Count"); n++) {
                    items.add(new JSONObject().put("Title", String.format(pattern.getString("Title"), n))
                            .put("Images", new JSONArray().put(new JSONObject().put("Url", "{base}/img/item" + n + ".png")))
                            .put("Price", new JSONObject().put("Text", String.format(pattern.getString("Price"), n)))
                            .put("Action", new JSONObject(pattern.getJSONObject("Action").toString()).put("Title", "Product " + n)));
                }
                itemLists.put(id, items);
            }
            gridSections = modules.getJSONArray("grid");
            JSONArray list = modules.getJSONArray("articles");
            for (int i = 0; i < list.length(); i++) articles.put(list.getJSONObject(i).getInt("ID"), list.getJSONObject(i));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json modules", e);
        }
    }
}
