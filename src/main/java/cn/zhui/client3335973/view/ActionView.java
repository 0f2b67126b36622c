/*
 * Runs one action against the server on a background thread while a progress dialog covers the
 * page, then fills a message line and one button per action the answer offers. The constructor
 * builds the layout, shows the dialog and starts an ActionRunner thread that is given this view.
 * The runner reaches the view's state through the static accessors and stores the answer with
 * setResponse. handleSuccess moves back onto the handler's thread before touching any view;
 * showResult fills the page the same way and adds an alert.
 */
package cn.zhui.client3335973.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ActionRunner;
import unnamed.ApiResult;
import unnamed.ResponseWrapper;

/** The page of a generic action: runs it on the server behind a progress dialog and shows the answer. */
public class ActionView extends LinearLayout {
    /**
     * Created while the view is built, so it is bound to the looper of the building thread;
     * anything posted to it runs there.
     */
    public final Handler handler = new Handler();
    private final Activity activity;
    private final ActionItem action;
    private final ProgressDialog progressDialog;
    private final ActionRunner runner;
    private final TextView messageView;
    private final LinearLayout actionsView;
    /**
     * Set through setResponse; handleSuccess reads its status, so it must be set before
     * handleSuccess is called.
     */
    private ResponseWrapper response;
    /**
     * Only read and written through setFinished and isFinished.
     */
    private boolean finished;

    public ActionView(Activity activity, ActionItem action) {
        super(activity);
        this.activity = activity;
        this.action = action;
        setOrientation(VERTICAL);
        setPadding(24, 24, 24, 24);
        messageView = new TextView(activity);
        messageView.setTextSize(16);
        addView(messageView);
        actionsView = new LinearLayout(activity);
        actionsView.setOrientation(VERTICAL);
        addView(actionsView);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.state_loading));
        // The dialog is shown before the runner starts, so it is already up when any answer is
        // posted back.
        progressDialog.show();
        // Built last, after every final field is assigned, since the runner reads them through the
        // static getters.
        runner = new ActionRunner(this);
        new Thread(runner).start();
    }

    /** Shows a successful answer: its message and the actions it offers. Called off the UI thread. */
    public static void handleSuccess(final ActionView view) {
        // Views may only change on their own thread, so the update is posted; response is read
        // when the task runs, not when it is posted.
        view.handler.post(new Runnable() {
            public void run() {
                view.show(view.response.status);
            }
        });
    }

    /** Shows an answer that did not succeed. */
    public void showResult(ApiResult result) {
        show(result);
        // The same message is repeated in an alert whose button has a null listener, so it only
        // closes the alert.
        new AlertDialog.Builder(activity).setIcon(R.drawable.icon).setTitle(R.string.attention)
                .setMessage(result.message).setPositiveButton(R.string.sure, null).show();
    }

    private void show(ApiResult result) {
        messageView.setText(result.message);
        // Old buttons are cleared so a second answer replaces the list instead of adding to it.
        actionsView.removeAllViews();
        for (final ActionItem item : result.actions) {
            Button button = new Button(activity);
            button.setText(item.title);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each listener captures its own final loop item, so every button launches the
                    // action it shows.
                    ActionLauncher.launch(activity, item, null);
                }
            });
            actionsView.addView(button);
        }
    }

    public static Activity getActivity(ActionView view) {
        return view.activity;
    }

    public static ActionItem getAction(ActionView view) {
        return view.action;
    }

    public static ActionRunner getActionRunner(ActionView view) {
        return view.runner;
    }

    public static ProgressDialog getProgressDialog(ActionView view) {
        return view.progressDialog;
    }

    public static ResponseWrapper getResponse(ActionView view) {
        return view.response;
    }

    public static void setResponse(ActionView view, ResponseWrapper response) {
        view.response = response;
    }

    public static void setFinished(ActionView view, boolean value) {
        view.finished = value;
    }

    public static boolean isFinished(ActionView view) {
        return view.finished;
    }
}
