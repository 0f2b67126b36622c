/*
 * Shows a one-message page after an order, choosing the paid or unpaid text from the activity's
 * intent, with a confirm button that runs FinishClickListener and then closes the activity. Key
 * releases are handed to FinishViewBackListener.
 */
package cn.zhui.client3335973.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.FinishClickListener;
import unnamed.FinishViewBackListener;

/** The order-finished page (200003): paid or not (extra buyok); Done and Back return result 1. */
public class WeShopFinishView extends LinearLayout {
    private final BaseActivity activity;

    public WeShopFinishView(final BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setPadding(24, 24, 24, 24);
        TextView message = new TextView(activity);
        message.setTextSize(18);
        // With no buyok extra, the default false picks the unpaid text.
        message.setText(activity.getIntent().getBooleanExtra("buyok", false) ? R.string.finish_paid : R.string.finish_unpaid);
        addView(message);
        final FinishClickListener finishListener = new FinishClickListener(this);
        Button done = new Button(activity);
        done.setText(R.string.sure);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener runs before finish, while the activity is still open.
                finishListener.onClick();
                activity.finish();
            }
        });
        addView(done);
        final FinishViewBackListener backListener = new FinishViewBackListener(this);
        // The view must be focusable and focused, or its key listener never receives key events.
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up events are forwarded, with just their key code; returning false
                // leaves every event to the activity's normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    backListener.onKeyUp(keyCode);
                }
                return false;
            }
        });
    }

    public static BaseActivity getActivity(WeShopFinishView view) {
        return view.activity;
    }
}
