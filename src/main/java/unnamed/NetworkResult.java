package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** One JSON object of a server answer, read by the models. Missing keys read as empty values. */
public final class NetworkResult {
    final JSONObject json;

    public NetworkResult(JSONObject json) {
        // A null object becomes an empty one, so every getter works on a missing branch.
        this.json = json == null ? new JSONObject() : json;
    }

    public final NetworkResult getObject(String key) {
        return new NetworkResult(json.optJSONObject(key));
    }

    public final boolean has(String key) {
        // An explicit JSON null counts as absent, just like a missing key.
        return json.has(key) && !json.isNull(key);
    }

    public final String getString(String key) {
        // optString alone turns a JSON null into the text "null"; has() makes it an empty string
        // instead.
        return has(key) ? json.optString(key) : "";
    }

    public final int getInt(String key) {
        // Missing, null or non-numeric values read 0; numeric text is converted.
        return json.optInt(key, 0);
    }

    public final boolean getBoolean(String key) {
        return json.optBoolean(key, false);
    }

    /** The objects of an array, each as a NetworkResult. */
    public final ArrayList<NetworkResult> getList(String key) {
        ArrayList<NetworkResult> list = new ArrayList<NetworkResult>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            // Non-object entries become empty results instead of being skipped, so positions match
            // the array.
            list.add(new NetworkResult(array.optJSONObject(i)));
        }
        return list;
    }

    /** The action items of an array. */
    public final ArrayList<ActionItem> getActions(String key) {
        ArrayList<ActionItem> list = new ArrayList<ActionItem>();
        for (NetworkResult item : getList(key)) {
            list.add(new ActionItem(item));
        }
        return list;
    }

    @Override
    public final String toString() {
        return json.toString();
    }
}
