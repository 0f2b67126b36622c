/*
 * Shows an order's logistics: a row of shipment tabs, a text for the time in transit and a list of
 * events filled through LogisticAdapter. The constructor shows a progress dialog and fetches the
 * shipments on a worker thread. On success the first shipment is opened through the same listener
 * type its tab uses, and updateItems redraws the tabs. The static accessors let other classes
 * reach the adapter, dialog, elapsed text, date format and the stored year, month and day.
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.LogisticDialogDismissListener;
import unnamed.LogisticAdapter;
import unnamed.LogisticShipmentTabClickListener;
import unnamed.LogisticResponse;

/** An order's logistics: its shipments as tabs, the chosen one's events as a timeline, and the time in transit. */
public class WeShopLogisticView extends LinearLayout {
    private final BaseActivity activity;
    private final Handler handler = new Handler();
    private final ProgressDialog progressDialog;
    private final LinearLayout shipmentBar;
    private final TextView elapsedView;
    private final LogisticAdapter adapter;
    /**
     * One instance, in 24-hour form, handed to every caller of getDateFormat.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Raw list of ActionItem shipments; empty until the fetch succeeds, so getSelectedIndex
     * returns 0 before then.
     */
    private List shipments = new ArrayList();
    /**
     * Start at 0 and change only through their setters.
     */
    private int lastYear;
    private int lastMonth;
    private int lastDay;

    public WeShopLogisticView(BaseActivity activity, final ActionItem item) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        shipmentBar = new LinearLayout(activity);
        addView(shipmentBar);
        elapsedView = new TextView(activity);
        addView(elapsedView);
        ListView listView = new ListView(activity);
        adapter = new LogisticAdapter(this, activity, new ArrayList());
        listView.setAdapter(adapter);
        // Height 0 with weight 1 lets the list fill the space under the tabs and elapsed text.
        addView(listView, new LayoutParams(-1, 0, 1));
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.state_loading));
        progressDialog.show();
        // The order's shipments come first; the first one is then chosen as if tapped.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final LogisticResponse response = ApiClient.fetchLogistic(WeShopLogisticView.this.activity, item.actionParam);
                    handler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            // Every result path dismisses the progress dialog on the UI thread
                            // before anything else.
                            if (!response.status.success) {
                                showMessage(WeShopLogisticView.this, WeShopLogisticView.this.activity, response.status.message);
                            } else if (response.status.actions.size() > 0) {
                                shipments = response.status.actions;
                                // The first shipment is chosen by running a tab listener directly,
                                // with null since there is no tapped view.
                                new LogisticShipmentTabClickListener(WeShopLogisticView.this, shipments, (ActionItem) shipments.get(0)).onClick(null);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            // Shows the exception's own message in the dialog.
                            showMessage(WeShopLogisticView.this, WeShopLogisticView.this.activity, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /** Draws the shipment tabs with selectedIndex marked; the chosen shipment's events are loading meanwhile. */
    public void updateItems(List items, int selectedIndex) {
        // Replaces the stored list, so getSelectedIndex then reads the new items.
        shipments = items;
        // Old tabs are removed first so each call leaves exactly one tab per item.
        shipmentBar.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ActionItem shipment = (ActionItem) items.get(i);
            TextView tab = new TextView(activity);
            tab.setText(shipment.title);
            tab.setPadding(16, 16, 16, 16);
            tab.setSelected(i == selectedIndex);
            // The chosen tab gets an opaque fill; the others get 0, which is fully transparent.
            tab.setBackgroundColor(i == selectedIndex ? 0xffcfe3f7 : 0);
            tab.setOnClickListener(new LogisticShipmentTabClickListener(this, items, shipment));
            shipmentBar.addView(tab);
        }
        // Shows the progress dialog again and leaves it showing; this method does not dismiss it.
        progressDialog.show();
    }

    /**
     * The dialog's confirm button runs LogisticDialogDismissListener; view is passed only to that
     * listener.
     */
    public static void showMessage(WeShopLogisticView view, BaseActivity activity, String message) {
        new AlertDialog.Builder(activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title)
                .setMessage(message).setPositiveButton(R.string.sure, new LogisticDialogDismissListener(view)).show();
    }

    /**
     * Returns the index of the first shipment whose selected flag is set: with flags false, true,
     * true it returns 1; with none set or no shipments it returns 0.
     */
    public static int getSelectedIndex(WeShopLogisticView view) {
        for (int i = 0; i < view.shipments.size(); i++) {
            if (((ActionItem) view.shipments.get(i)).selected) {
                return i;
            }
        }
        return 0;
    }

    public static BaseActivity getActivity(WeShopLogisticView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopLogisticView view) {
        return view.handler;
    }

    public static ProgressDialog getProgressDialog(WeShopLogisticView view) {
        return view.progressDialog;
    }

    public static LogisticAdapter getAdapter(WeShopLogisticView view) {
        return view.adapter;
    }

    public static TextView getElapsedView(WeShopLogisticView view) {
        return view.elapsedView;
    }

    public static SimpleDateFormat getDateFormat(WeShopLogisticView view) {
        return view.dateFormat;
    }

    public static int getLastYear(WeShopLogisticView view) {
        return view.lastYear;
    }

    public static void setLastYear(WeShopLogisticView view, int value) {
        view.lastYear = value;
    }

    public static int getLastMonth(WeShopLogisticView view) {
        return view.lastMonth;
    }

    public static void setLastMonth(WeShopLogisticView view, int value) {
        view.lastMonth = value;
    }

    public static int getLastDay(WeShopLogisticView view) {
        return view.lastDay;
    }

    public static void setLastDay(WeShopLogisticView view, int value) {
        view.lastDay = value;
    }
}
