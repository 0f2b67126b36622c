package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/** GETs the server's JSON answers and images. */
public final class HttpClient {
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
            if (useCache && hit != null && now - (Long) hit[0] < cacheSeconds * 1000L) {
                return new NetworkResult(new JSONObject((String) hit[1]));
            }
        }
        String body = new String(get(url), "UTF-8");
        NetworkResult result = new NetworkResult(new JSONObject(body));
        if (useCache && cacheSeconds > 0) {
            synchronized (cache) {
                cache.put(url, new Object[] {now, body});
            }
        }
        return result;
    }

    public static Bitmap fetchBitmap(Context context, String url) throws IOException {
        byte[] bytes = get(url);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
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
