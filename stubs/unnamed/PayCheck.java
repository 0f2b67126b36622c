/* Stand-in for the UnionPay UPPay plug-in (not served by any registry). A billing service is not rebuilt:
 * the plug-in is never installed, so starting a payment always answers -1 and nothing is paid. */
package unnamed;

import android.app.Activity;

public final class PayCheck {
    /** Starts the plug-in for the trade number tn in mode ("00" live); 0 when it started, -1 when no plug-in. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }
}
