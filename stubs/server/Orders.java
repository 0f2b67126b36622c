// Stand-in of the app's HTTP server: the order endpoints (my orders, detail, logistics, dispute, payment), computed from State.
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import server.AppServer.Reply;
import server.AppServer.Request;
import server.State.User;

final class Orders {
    private Orders() {}

    /** Server actions (/utility/Action.json?ID=) on an order named by OID. */
    static final int CONFIRM_RECEIPT = 310, CANCEL_ORDER = 311;
    /** Action types of the app's router. */
    static final int MY_ORDERS = 240, PAY_LIST = 242, LOGISTICS = 244, DISPUTE = 245;

    /** A page (PageSize, Page from 1) of the user's orders, newest first, optionally only those in State. */
    static Object list(Request r) throws Exception {
        User u = r.user();
        if (u == null) return Endpoints.answer(false, "Please log in first");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : r.state().orders()) {
            if (o.getString("User").equals(u.userName) && (r.q("State").isEmpty() || r.q("State").equals(o.getString("State")))) mine.add(0, o);
        }
        int size = Math.max(1, r.qInt("PageSize", 20)), page = Math.max(1, r.qInt("Page", 1));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JSONObject o = mine.get(i);
            JSONArray items = new JSONArray();
            for (int j = 0; j < o.getJSONArray("Items").length(); j++) items.put(line(o, j, r.base(), false));
            rows.put(new JSONObject().put("ID", o.getLong("ID")).put("Title", o.getString("Title")).put("Subtitle", o.getString("Subtitle"))
                    .put("Status", text(status(o))).put("UserID", o.getString("ToUID")).put("Actions", actions(o)).put("Items", items));
        }
        return Endpoints.answer(true, "").put("Orders", rows).put("PageCount", (mine.size() + size - 1) / size);
    }

    /** An order's lines with their products, a summary line without product, totals and footer; its actions in StatusInfo. */
    static Object detail(Request r) throws Exception {
        JSONObject o = r.state().order(r.user(), r.qInt("OID", 0));
        if (o == null) return Endpoints.answer(false, "No such order");
        JSONArray items = new JSONArray();
        int total = 0;
        for (int j = 0; j < o.getJSONArray("Items").length(); j++) {
            JSONObject it = o.getJSONArray("Items").getJSONObject(j);
            total += it.getInt("Price") * it.getInt("Quantity");
            items.put(line(o, j, r.base(), true));
        }
        items.put(new JSONObject().put("OrderID", o.getLong("ID")));
        JSONObject a = Endpoints.answer(true, "");
        a.getJSONObject("StatusInfo").put("Actions", actions(o));
        return a.put("Items", items)
                .put("PriceSummary", new JSONObject().put("Subtotal", "Subtotal " + money(total)).put("Total", "Total " + money(o.getInt("Amount")))
                        .put("Points", "Points " + total / 100))
                .put("FooterRow", new JSONObject().put("Left", "Order No. " + o.getLong("ID")).put("Right", o.getString("Subtitle")));
    }

    /** An order's shipments (as actions whose ActionParam names one) and the events of shipment ShipID (default the first). */
    static Object logistic(Request r) throws Exception {
        JSONObject o = r.state().order(r.user(), r.qInt("OID", 0));
        if (o == null) return Endpoints.answer(false, "No such order");
        JSONArray ships = o.getJSONArray("Shipments");
        int ship = r.qInt("ShipID", 1);
        if (ships.length() == 0) return Endpoints.answer(false, "Not shipped yet");
        if (ship < 1 || ship > ships.length()) return Endpoints.answer(false, "No such shipment");
        JSONArray tabs = new JSONArray(), events = new JSONArray();
        for (int i = 0; i < ships.length(); i++) {
            tabs.put(Endpoints.item(LOGISTICS, i + 1, ships.getJSONObject(i).getString("Title"))
                    .put("ActionParam", "OID=" + o.getLong("ID") + "&ShipID=" + (i + 1)));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONArray list = ships.getJSONObject(ship - 1).getJSONArray("Events");
        for (int i = 0; i < list.length(); i++) {
            JSONObject e = list.getJSONObject(i);
            String time = e.has("Time") ? e.getString("Time") : format.format(new Date(System.currentTimeMillis() - e.getLong("HoursAgo") * 3600_000L));
            events.put(new JSONObject().put("Time", time).put("Content", e.getString("Content")));
        }
        JSONObject a = Endpoints.answer(true, "");
        a.getJSONObject("StatusInfo").put("Actions", tabs);
        return a.put("Data", new JSONObject().put("Items", events));
    }

    /** A dispute message about a paid order: the order is then in dispute. */
    static Object argue(Request r) throws Exception {
        JSONObject o = r.state().order(r.user(), r.qInt("OID", 0));
        if (o == null) return Endpoints.answer(false, "No such order");
        if (r.q("msg").trim().isEmpty()) return Endpoints.answer(false, "Please describe the problem");
        if (o.getString("State").equals("unpaid") || o.getString("State").equals("cancelled")) return Endpoints.answer(false, "The order is not paid");
        o.getJSONArray("Disputes").put(r.q("msg").trim());
        o.put("State", "disputed");
        return Endpoints.answer(true, "Your dispute was sent");
    }

    /** The plug-in's order text for paying the unpaid orders TIDs with PayType; the orders stay unpaid. */
    static Object pay(Request r) throws Exception {
        List<JSONObject> named = named(r);
        if (named == null) return Endpoints.answer(false, "No such order");
        int type = r.qInt("PayType", 0);
        int total = 0;
        for (JSONObject o : named) {
            if (!o.getString("State").equals("unpaid")) return Endpoints.answer(false, "Order " + o.getLong("ID") + " is not awaiting payment");
            if (!("," + o.getString("PayTypes") + ",").contains("," + type + ",")) return Endpoints.answer(false, "This way of paying is not offered");
            total += o.getInt("Amount");
        }
        return Endpoints.answer(true, "").put("PayInfo", payInfo(type, r.q("TIDs"), total, r.base())).put("SignKey", "");
    }

    /** Whether every order of TIDs is paid. */
    static Object payCheck(Request r) throws Exception {
        List<JSONObject> named = named(r);
        if (named == null) return Endpoints.answer(false, "No such order");
        boolean paid = true;
        for (JSONObject o : named) paid &= !o.getString("State").equals("unpaid") && !o.getString("State").equals("cancelled");
        return Endpoints.answer(true, "").put("Paid", paid);
    }

    /** The plug-in's order text for paying the order SourceID of a pay action (PayType 1 or 2). */
    static Object payGet(Request r) throws Exception {
        JSONObject o = r.state().order(r.user(), r.qInt("SourceID", 0));
        if (o == null) return Endpoints.answer(false, "No such order");
        if (!o.getString("State").equals("unpaid")) return Endpoints.answer(false, "The order is not awaiting payment");
        int type = r.qInt("PayType", 0);
        if (type != 1 && type != 2) return Endpoints.answer(false, "This way of paying is not offered");
        return Endpoints.answer(true, "").put("PayInfo", payInfo(type, String.valueOf(o.getLong("ID")), o.getInt("Amount"), r.base())).put("SignKey", "");
    }

    /** The web pay page: payment is a billing service and is not done here. */
    static Object webPay(Request r) {
        return Reply.html(Endpoints.page("Payment") + "<p>Orders " + Endpoints.esc(r.q("TIDs"))
                + ": online payment is not available on this server; the orders stay unpaid.</p>\n</body></html>\n");
    }

    /** The UMS plug-in package: a placeholder file, never a working plug-in. */
    static Object umsPlugin(Request r) {
        return new Reply(200, "application/vnd.android.package-archive",
                "stand-in for the UMS pay plug-in package".getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject confirmReceipt(Request r) throws Exception {
        JSONObject o = r.state().order(r.user(), r.qInt("OID", 0));
        if (o == null) return Endpoints.answer(false, "No such order");
        if (!o.getString("State").equals("shipped")) return Endpoints.answer(false, "The order is not on its way");
        o.put("State", "received");
        return Endpoints.answer(true, "Receipt of order " + o.getLong("ID") + " confirmed");
    }

    static JSONObject cancel(Request r) throws Exception {
        JSONObject o = r.state().order(r.user(), r.qInt("OID", 0));
        if (o == null) return Endpoints.answer(false, "No such order");
        if (!o.getString("State").equals("unpaid")) return Endpoints.answer(false, "Only an unpaid order can be cancelled");
        o.put("State", "cancelled");
        return Endpoints.answer(true, "Order " + o.getLong("ID") + " cancelled");
    }

    // ---- helpers

    /** The user's orders named by TIDs ("1001,1002") or TID; null if one is not the user's. */
    private static List<JSONObject> named(Request r) throws Exception {
        String ids = r.q("TIDs").isEmpty() ? r.q("TID") : r.q("TIDs");
        List<JSONObject> named = new ArrayList<>();
        for (String id : ids.split("\\D+")) {
            if (id.isEmpty()) continue;
            JSONObject o = r.state().order(r.user(), Long.parseLong(id));
            if (o == null) return null;
            named.add(o);
        }
        return named.isEmpty() ? null : named;
    }

    private static String payInfo(int type, String tids, int total, String base) {
        switch (type) {
            case 1: return "partner=\"stand-in\"&out_trade_no=\"" + tids + "\"&subject=\"Orders " + tids + "\"&total_fee=\"" + money(total).substring(1) + "\"";
            case 2: return "TN" + tids.replace(",", "");
            case 5: return "ums|" + tids + "|<order><id>" + tids + "</id><amount>" + total + "</amount></order>";
            default: return base + "/pay/web.html?TIDs=" + tids + "&PayType=" + type;
        }
    }

    private static String status(JSONObject o) throws JSONException {
        switch (o.getString("State")) {
            case "unpaid": return "Awaiting payment";
            case "paid": return "Paid, awaiting shipment";
            case "shipped": return "Shipped";
            case "received": return "Received";
            case "disputed": return "In dispute";
            default: return "Cancelled";
        }
    }

    /** What can be done with an order in its state; the second one asks first in the list. */
    private static JSONArray actions(JSONObject o) throws JSONException {
        long id = o.getLong("ID");
        JSONArray a = new JSONArray();
        switch (o.getString("State")) {
            case "unpaid":
                a.put(Endpoints.item(1, CANCEL_ORDER, "Cancel order").put("ActionParam", "OID=" + id));
                a.put(Endpoints.item(PAY_LIST, 0, "Pay").put("ActionID", 1).put("SourceID", String.valueOf(id)).put("UIControl", 60235));
                break;
            case "shipped":
                a.put(Endpoints.item(LOGISTICS, 0, "Logistics").put("ActionParam", "OID=" + id));
                a.put(Endpoints.item(1, CONFIRM_RECEIPT, "Confirm receipt"));
                break;
            case "paid":
            case "received":
                a.put(Endpoints.item(DISPUTE, 0, "Dispute").put("ActionParam", "OID=" + id));
                break;
            default:
        }
        return a;
    }

    /** Line j of order o as answered; in the detail with its product and, once shipped, logistics and dispute. */
    private static JSONObject line(JSONObject o, int j, String base, boolean detail) throws JSONException {
        JSONObject it = o.getJSONArray("Items").getJSONObject(j);
        JSONObject l = new JSONObject().put("ItemID", it.getLong("ItemID")).put("OrderID", o.getLong("ID"))
                .put("Title", it.getString("Title")).put("Subtitle", it.getString("Subtitle")).put("Style", it.getString("Style"))
                .put("Price", text(money(it.getInt("Price")))).put("Quantity", it.getInt("Quantity"))
                .put("ImageUrl", Endpoints.expand(it.getString("ImageUrl"), base));
        if (detail) {
            l.put("Product", it.getJSONObject("Product"));
            if (o.getString("State").equals("shipped") || o.getString("State").equals("received")) {
                l.put("Actions", new JSONArray().put(Endpoints.item(LOGISTICS, 0, "Logistics").put("ActionParam", "OID=" + o.getLong("ID")))
                        .put(Endpoints.item(DISPUTE, 0, "Dispute").put("ActionParam", "OID=" + o.getLong("ID"))));
            }
        }
        return l;
    }

    private static JSONObject text(String s) throws JSONException {
        return new JSONObject().put("Text", s);
    }

    private static String money(int cents) {
        return String.format("\u00a5%d.%02d", cents / 100, cents % 100);
    }
}
