/*
 * Lets the buyer choose how to pay the orders passed in the intent, then asks the server whether
 * they were paid. onCreate parses the order ids and pay types from the extras, builds one
 * PayOption per type, lays out the list and creates two handlers: one for the pay-result logic and
 * one, bound to the main looper, for download states. The check dialog opens after a return from a
 * pay plug-in (onActivityResult) or from the web pay page (onResume with paying set). The many
 * static accessors let the listener and handler classes read and write this activity's private
 * state.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import unnamed.PayDialogDismissListener;
import unnamed.DownloadConfirmListener;
import unnamed.DownloadHandler;
import unnamed.OrderResponse;
import unnamed.PayCheckClickListener;
import unnamed.PayConfirmClickListener;
import unnamed.PayOption;
import unnamed.PayOptionAdapter;
import unnamed.WeShopPayResultHandler;
import unnamed.UrlBuilder;

/**
 * Paying the orders just submitted (extras TIDs, PayTypeList, toUID): one row a pay type. After a plug-in
 * or the web pay page returns, the server is asked whether the orders are paid.
 */
public class WeShopPayActivity extends Activity {
    /** Package of the UMS pay plug-in that pay type 5 needs installed. */
    static final String UMS_PLUGIN_PACKAGE = "com.hxcr.umspay";
    /** Setting with the UMS plug-in's download link; by default the app's server serves it. */
    public static final String PLUGIN_URL_SETTING = "umspay_plugin_url";
    /**
     * One PayOption for each non-empty number in PayTypeList, in the order they appear.
     */
    public ArrayList payOptions = new ArrayList();
    public int progress;
    public int progressMax;
    /**
     * Set in onCreate to the cache directory plus /umspay.
     */
    public String saveDir;
    /**
     * The TIDs extra as given; orderId keeps only its first number.
     */
    private String orderIds;
    private long orderId;
    private OrderResponse orderResponse;
    private ProgressDialog progressDialog;
    /**
     * Set from outside through setPaying before the web pay page opens; while it is true, the next
     * onResume shows the check dialog.
     */
    private boolean paying;
    private Handler handler;
    /**
     * Built on the main looper, so download states sent from any thread are handled on the UI
     * thread.
     */
    private Handler downloadHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns a missing TIDs extra into "null", which has no digits and so gives
        // order id 0 below.
        orderIds = String.valueOf(getIntent().getExtras().get("TIDs"));
        // Keeps the first run of digits: "123,456" gives "123", and a string with no digits gives
        // the empty string.
        String first = orderIds.replaceAll("^\\D*(\\d*).*$", "$1");
        // No digits means order id 0; a digit run too long for a long makes parseLong throw.
        orderId = first.equals("") ? 0 : Long.parseLong(first);
        // Splitting on runs of non-digits turns "1,5" into 1 and 5; a leading separator gives an
        // empty first piece, which is skipped.
        for (String type : String.valueOf(getIntent().getExtras().get("PayTypeList")).split("\\D+")) {
            if (!type.equals("")) {
                int payType = Integer.parseInt(type);
                // Looks up a string resource named pay_name_ plus the number; getIdentifier
                // returns 0 when there is none, and the raw number becomes the label.
                int label = getResources().getIdentifier("pay_name_" + payType, "string", getPackageName());
                payOptions.add(new PayOption(this, label == 0 ? type : getString(label), payType));
            }
        }
        saveDir = getCacheDir().getPath() + "/umspay";
        handler = new WeShopPayResultHandler(this);
        downloadHandler = new DownloadHandler(this, Looper.getMainLooper());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.pay_choose);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new PayOptionAdapter(this, this));
        // Match-parent width, height 0 and weight 1, so the list takes all the space between the
        // title and the button.
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        Button leave = new Button(this);
        leave.setText(R.string.dialog_exit);
        leave.setOnClickListener(new PayConfirmClickListener(this));
        root.addView(leave);
        setContentView(root);
    }

    /** Back from the web pay page: ask the server. */
    @Override
    protected void onResume() {
        super.onResume();
        if (paying) {
            // Cleared before the dialog so that later resumes without a new pay attempt don't ask
            // again.
            paying = false;
            showPayCheckDialog();
        }
    }

    /** Back from a pay plug-in: ask the server. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 60234, the value getRequestCode falls back to, opens no
        // dialog; every other code does.
        if (requestCode != 60234) {
            showPayCheckDialog();
        }
    }

    private void showPayCheckDialog() {
        // The confirm button hands the intent's request code to PayCheckClickListener; cancel goes
        // to PayDialogDismissListener.
        new AlertDialog.Builder(this).setIcon(R.drawable.dialog_icon).setTitle(R.string.dialog_info)
                .setMessage(R.string.pay_check_question)
                .setPositiveButton(R.string.pay_check_done, new PayCheckClickListener(this, getRequestCode(this)))
                .setNegativeButton(R.string.dialog_cancel, new PayDialogDismissListener(this)).show();
    }

    /** The UMS plug-in is not installed: offer to download it. */
    public void showPluginDownloadDialog() {
        new AlertDialog.Builder(this).setIcon(R.drawable.dialog_icon).setTitle(R.string.dialog_info)
                .setMessage(R.string.pay_plugin_download)
                .setPositiveButton(R.string.dialog_confirm, new DownloadConfirmListener(this))
                .setNegativeButton(R.string.dialog_cancel, new PayDialogDismissListener(this)).show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static ProgressDialog createProgressDialog(WeShopPayActivity activity, Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static boolean isPluginInstalled(WeShopPayActivity activity) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // becomes false.
            activity.getPackageManager().getPackageInfo(UMS_PLUGIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPluginUrl(WeShopPayActivity activity) {
        // A stored umspay_plugin_url wins; otherwise the app's base url is used with the fixed apk
        // path.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(PLUGIN_URL_SETTING,
                UrlBuilder.getBaseUrl(activity, "") + "/umspaysh/upload/QMJF.apk");
    }

    /** Download state for DownloadHandler: -1 failed, 0 started, 1 progress, 2 finished. */
    public static void sendDownloadState(WeShopPayActivity activity, int state) {
        // The state becomes the message's what code.
        Message message = activity.downloadHandler.obtainMessage(state);
        if (state == -1) {
            // Only the failure state carries text: the network-error string under the key error.
            message.getData().putString("error", activity.getString(R.string.networkerror));
        }
        activity.downloadHandler.sendMessage(message);
    }

    public static void installApk(WeShopPayActivity activity, String path) {
        // Hands the file to whatever handles the apk MIME type, normally the system installer.
        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive"));
    }

    public static Handler getHandler(WeShopPayActivity activity) {
        return activity.handler;
    }

    public static long getOrderId(WeShopPayActivity activity) {
        return activity.orderId;
    }

    public static String getOrderIds(WeShopPayActivity activity) {
        return activity.orderIds;
    }

    public static String getToUid(WeShopPayActivity activity) {
        return activity.getIntent().getStringExtra("toUID");
    }

    public static int getRequestCode(WeShopPayActivity activity) {
        // Falls back to 60234 when the intent has no RequestCode extra.
        return activity.getIntent().getIntExtra("RequestCode", 60234);
    }

    public static OrderResponse getOrderResponse(WeShopPayActivity activity) {
        return activity.orderResponse;
    }

    public static void setOrderResponse(WeShopPayActivity activity, OrderResponse response) {
        activity.orderResponse = response;
    }

    public static void setPaying(WeShopPayActivity activity, boolean value) {
        activity.paying = value;
    }

    public static ProgressDialog getProgressDialog(WeShopPayActivity activity) {
        return activity.progressDialog;
    }

    public static void setProgressDialog(WeShopPayActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
    }

    public static void setDownloadDialog(WeShopPayActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
    }
}
