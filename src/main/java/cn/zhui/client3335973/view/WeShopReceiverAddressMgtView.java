/*
 * Shows a full-height list of receiver addresses under an add button. The list comes from the
 * ReceiverInfo extra when present; otherwise load fetches it on a worker thread and installs it
 * through the handler. Each adapter is given this view rather than the list, so addressList is set
 * before a new adapter is made. The add button starts a new screen for type 211 with request code
 * 60234, and onActivityResult reloads when that code returns 10001 or 10003.
 */
package cn.zhui.client3335973.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActivityResultListener;
import unnamed.ApiClient;
import unnamed.LoadingDialog;
import unnamed.ReceiverAddressAdapter;
import unnamed.ReceiverDetail;

/**
 * The receiver addresses (type 210): a row's first line picks it (result 10002), its second opens its
 * detail (200004); the button adds one (211). The list reloads when an address was added, changed or
 * made the default (results 10001, 10003).
 */
public class WeShopReceiverAddressMgtView extends LinearLayout implements ActivityResultListener {
    private final BaseActivity activity;
    private final ProgressDialog progressDialog;
    private final Handler handler = new Handler();
    private final ListView listView;
    /**
     * Replaced only by a successful load; a failed load keeps the previous list.
     */
    private ReceiverDetail addressList;

    public WeShopReceiverAddressMgtView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        progressDialog = LoadingDialog.create(activity);
        Button add = new Button(activity);
        add.setText(R.string.receiver_add);
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WeShopReceiverAddressMgtView.this.activity, BaseActivity.class);
                intent.putExtra("IsModify", false);
                ActionItem item = new ActionItem();
                item.type = 211;
                intent.putExtra("ActionItem", item);
                WeShopReceiverAddressMgtView.this.activity.startActivityForResult(intent, 60234);
            }
        });
        addView(add);
        listView = new ListView(activity);
        // Height 0 with weight 1 makes the list fill the space below the button.
        addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        activity.resultListener = this;
        addressList = (ReceiverDetail) activity.getIntent().getSerializableExtra("ReceiverInfo");
        if (addressList != null) {
            listView.setAdapter(new ReceiverAddressAdapter(this, activity));
        } else {
            load();
        }
    }

    /** Loads the addresses on a worker thread and shows them. */
    void load() {
        // Called on the UI thread, from the constructor and from onActivityResult; the dialog
        // stays up until the posted result or the catch below dismisses it.
        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Runs off the UI thread; anything it throws skips the post and goes to the
                    // catch below.
                    final ReceiverDetail detail = ApiClient.getReceiverInfo(activity);
                    handler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            // On failure the server's message is toasted and the list is left as
                            // it was.
                            if (!detail.status.success) {
                                Toast.makeText(activity, detail.status.message, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Assigned before the new adapter is made, since the adapter is handed
                            // this view and reaches the list through getAddressList.
                            addressList = detail;
                            listView.setAdapter(new ReceiverAddressAdapter(WeShopReceiverAddressMgtView.this, activity));
                        }
                    });
                } catch (Exception e) {
                    // Dismissed from the worker thread here, while the success path dismisses
                    // through the handler.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked address (10002) or any other code leaves the list alone.
        if (requestCode == 60234 && (resultCode == 10001 || resultCode == 10003)) {
            load();
        }
    }

    public static ReceiverDetail getAddressList(WeShopReceiverAddressMgtView view) {
        return view.addressList;
    }

    public static ProgressDialog getProgressDialog(WeShopReceiverAddressMgtView view) {
        return view.progressDialog;
    }
}
