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

    // [modules]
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
