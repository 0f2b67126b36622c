package unnamed;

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
}
