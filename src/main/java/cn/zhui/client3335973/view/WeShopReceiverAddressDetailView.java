/*
 * Shows one receiver address passed in the intent: name and mobile, the full address (or the
 * street line when the full address is empty), the post code and, for the default address, a
 * label, followed by an edit button and a make-default button handled by listener classes. The
 * view registers itself as the activity's result listener so an edit result can be passed back up.
 * Static accessors hand the dialog, activity, address and handler to those listeners.
 */
package cn.zhui.client3335973.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActivityResultListener;
import unnamed.LoadingDialog;
import unnamed.ReceiverAddress;
import unnamed.ReceiverDetailSetDefaultListener;
import unnamed.ReceiverDetailEditListener;

/** One receiver address (type 200004): edit it (213) or make it the default. */
public class WeShopReceiverAddressDetailView extends LinearLayout implements ActivityResultListener {
    private final BaseActivity activity;
    private final ProgressDialog dialog;
    private final Handler handler = new Handler();
    private final ReceiverAddress address;

    public WeShopReceiverAddressDetailView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setPadding(24, 24, 24, 24);
        dialog = LoadingDialog.create(activity);
        // ReceiverInfo is required; the lines below dereference it straight away.
        address = (ReceiverAddress) activity.getIntent().getSerializableExtra("ReceiverInfo");
        addText(address.receiverName + "  " + address.mobileNumber);
        addText(address.fullAddress.equals("") ? address.address : address.fullAddress);
        addText(address.postCode);
        if (address.isDefault) {
            addText(activity.getString(R.string.receiver_default));
        }
        Button edit = new Button(activity);
        edit.setText(R.string.receiver_edit);
        edit.setOnClickListener(new ReceiverDetailEditListener(this));
        addView(edit);
        Button makeDefault = new Button(activity);
        makeDefault.setText(R.string.receiver_make_default);
        makeDefault.setOnClickListener(new ReceiverDetailSetDefaultListener(this));
        addView(makeDefault);
        // Replaces any listener the activity held; onActivityResult below only fires while this
        // stays registered.
        activity.resultListener = this;
    }

    /**
     * Each line is a 16sp TextView appended in call order.
     */
    private void addText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        addView(view);
    }

    /** An edited address goes back to the list, which reloads. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair of request code 60234 and result 10001 is handled; any other pair is
        // ignored.
        if (requestCode == 60234 && resultCode == 10001) {
            // Passes the form's data on unchanged and closes this screen, so the list screen gets
            // the same 10001 it reloads on.
            activity.setResult(10001, data);
            activity.finish();
        }
    }

    public static ProgressDialog getProgressDialog(WeShopReceiverAddressDetailView view) {
        return view.dialog;
    }

    public static BaseActivity getActivity(WeShopReceiverAddressDetailView view) {
        return view.activity;
    }

    public static ReceiverAddress getAddress(WeShopReceiverAddressDetailView view) {
        return view.address;
    }

    public static Handler getHandler(WeShopReceiverAddressDetailView view) {
        return view.handler;
    }
}
