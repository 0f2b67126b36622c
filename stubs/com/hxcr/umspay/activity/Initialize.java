/* Stand-in for the UMS payment SDK's entry activity (not served by any registry). A billing service
 * is not rebuilt: it always answers unpaid, finishing at once with RESULT_CANCELED; only a test's own
 * call to answerPaidForTest makes the next start answer paid. */
package com.hxcr.umspay.activity;

import android.app.Activity;
import android.os.Bundle;

public class Initialize extends Activity {
    private static boolean paidOnce;

    public static void answerPaidForTest() {
        paidOnce = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(paidOnce ? RESULT_OK : RESULT_CANCELED);
        paidOnce = false;
        finish();
    }
}
