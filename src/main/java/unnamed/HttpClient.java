/*
 * Fetches urls over HttpURLConnection and turns the bytes into JSON results or bitmaps. Both
 * request overloads and fetchBitmap end in the two-argument get, which POSTs when given a form and
 * GETs otherwise, and throws on any status but 200. GET answers can be kept in a static map shared
 * by all callers and keyed by url, and every access to it synchronizes on the map itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/** GETs the server's JSON answers and images, and POSTs forms. */
public final class HttpClient {
    /**
     * Maps a url to {time stored in ms, raw body}; entries are never removed, only overwritten by
     * a later fetch of the same url.
     */
    private static final HashMap<String, Object[]> cache = new HashMap<String, Object[]>();

    /**
     * GETs url and parses its JSON. With useCache, an answer younger than cacheSeconds is taken
     * from memory instead of the network.
     */
    public static NetworkResult request(Context context, String url, int cacheSeconds, boolean useCache, boolean unused)
            throws Exception {
        long now = System.currentTimeMillis();
        synchronized (cache) {
            Object[] hit = cache.get(url);
            // Example: cacheSeconds 60 and an entry stored 30 000 ms ago gives 30 000 < 60 000, a
            // hit; with cacheSeconds 0 no entry is ever younger, so it always refetches.
            if (useCache && hit != null && now - (Long) hit[0] < cacheSeconds * 1000L) {
                return new NetworkResult(new JSONObject((String) hit[1]));
            }
        }
        String body = new String(get(url), "UTF-8");
        NetworkResult result = new NetworkResult(new JSONObject(body));
        // The body is stored only after it has parsed as JSON on the line above, so a malformed
        // answer never enters the cache.
        if (useCache && cacheSeconds > 0) {
            synchronized (cache) {
                cache.put(url, new Object[] {now, body});
            }
        }
        return result;
    }

    /** POSTs form (form-encoded, as "a=1&b=2") to url and parses its JSON; never cached. */
    public static NetworkResult request(Context context, String url, String form) throws Exception {
        return new NetworkResult(new JSONObject(new String(get(url, form), "UTF-8")));
    }

    public static Bitmap fetchBitmap(Context context, String url) throws IOException {
        byte[] bytes = get(url);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static byte[] get(String url) throws IOException {
        return get(url, null);
    }

    /** With a form, POSTs it form-encoded instead of GETting. */
    static byte[] get(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The connect gives up after 10 s and each read after 20 s; both surface to the caller as
        // an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Any status but 200, including other 2xx codes, becomes an IOException carrying the
            // code and url.
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
