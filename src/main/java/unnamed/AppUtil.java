package unnamed;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Small helpers shared by the screens. */
public final class AppUtil {
    /** The MD5 of a string as 32 hex digits (cache file names). */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    /** The id of the drawable with that name, 0 if there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
