/* Stand-in for the secure-pay (Alipay) plug-in the app hands an order to (not served by any registry).
 * A billing service is not rebuilt: it answers every payment as cancelled by the user (resultStatus 6001);
 * only a test's own call to answerForTest gives the next payment another result text. */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public final class PayChecker {
    private static String nextResult;

    public static void answerForTest(String result) {
        nextResult = result;
    }

    /** Starts paying orderInfo; the result text arrives at handler as Message(what, text). */
    public final boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
        String result = nextResult != null ? nextResult : "resultStatus={6001};memo={cancelled};result={}";
        nextResult = null;
        // Queued before returning; the real plug-in answers after payment.
        handler.sendMessage(Message.obtain(handler, what, result));
        return true;
    }
}
