package unnamed;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Reads a secure-pay result text, resultStatus={…};memo={…};result={…}, and checks the RSA signature
 * of its result part (the text before &sign_type=) with the server's public key.
 */
public final class PayParser {
    public static final int INVALID = 0;
    public static final int SIGN_FAILED = 1;
    public static final int SIGN_OK = 2;
    private final String text;

    public PayParser(String text) {
        this.text = text;
    }

    /** The text between the braces after name=, or null. */
    public final String get(String name) {
        // Matches the first occurrence of name={ anywhere in the text.
        int start = text.indexOf(name + "={");
        if (start < 0) {
            return null;
        }
        // Skips the name plus "={": for "result", start moves 8 characters past the match.
        start += name.length() + 2;
        int end = text.indexOf("};", start);
        // With no "};" after the value, as for the last field, the value ends at the last '}' in
        // the text.
        return text.substring(start, end < 0 ? text.lastIndexOf('}') : end);
    }

    /** SIGN_FAILED when the result is RSA-signed and the signature does not match; INVALID when it is not signed. */
    public final int checkSign(String key) {
        String result = get("result");
        // Without "&sign_type=" inside the result part, the text counts as unsigned.
        int signTypeAt = result == null ? -1 : result.indexOf("&sign_type=");
        // Only RSA, in any letter case, is checked. Any other sign type returns INVALID.
        if (signTypeAt < 0 || !"RSA".equalsIgnoreCase(param(result, "sign_type"))) {
            return INVALID;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(publicKey);
            // The signed bytes are the UTF-8 result text before "&sign_type=", so sign and
            // sign_type must come after it.
            signature.update(result.substring(0, signTypeAt).getBytes("UTF-8"));
            return signature.verify(Base64.decode(param(result, "sign"), Base64.DEFAULT)) ? SIGN_OK : SIGN_FAILED;
        } catch (Exception e) {
            return SIGN_FAILED;
        }
    }

    /** The quoted value of name="…" in the result part. */
    private static String param(String result, String name) {
        int start = result.indexOf("&" + name + "=\"");
        if (start < 0) {
            return "";
        }
        // Skips '&', the name and '="': for "sign", start moves 7 characters past the match.
        start += name.length() + 3;
        int end = result.indexOf('"', start);
        // An unclosed quote gives "" instead of a partial value.
        return end < 0 ? "" : result.substring(start, end);
    }
}
