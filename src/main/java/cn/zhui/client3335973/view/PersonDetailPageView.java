/*
 * Stacks a message line, a column of action buttons and a full-size WebView. loadContent shows a
 * LoadingDialog and runs PersonDetailLoader on a new thread; the loader gets this view and reaches
 * its state through the static accessors. showContent can be called from any thread, because it
 * posts the HTML load and a redraw callback to the UI handler. showResult changes views directly,
 * so it has to run on the UI thread.
 */
package cn.zhui.client3335973.view;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ApiResult;
import unnamed.LoadingDialog;
import unnamed.PersonDetailRedrawCallback;
import unnamed.PersonDetailLoader;
import unnamed.PersonPage;
import unnamed.PersonPageInfo;
import unnamed.UrlBuilder;

/** A person's detail page: HTML content loaded in the background; a failed answer lists its actions. */
public class PersonDetailPageView extends LinearLayout {
    private final Handler uiHandler = new Handler();
    private final BaseActivity activity;
    private final PersonPageInfo pageInfo;
    private final PersonDetailLoader loader;
    private final LoadingDialog progressDialog;
    private final WebView webView;
    private final TextView messageView;
    private final LinearLayout actionsView;
    private PersonPage pageItems;
    private boolean loading;

    public PersonDetailPageView(BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        pageInfo = new PersonPageInfo(item);
        messageView = new TextView(activity);
        addView(messageView);
        actionsView = new LinearLayout(activity);
        actionsView.setOrientation(VERTICAL);
        addView(actionsView);
        webView = new WebView(activity);
        // -1 is MATCH_PARENT, so the web view fills the rest of the column below the message and
        // the actions.
        addView(webView, new LayoutParams(-1, -1));
        progressDialog = LoadingDialog.create(activity);
        loader = new PersonDetailLoader(this);
        // Called last, because it uses the dialog and the loader created just above; the activity
        // argument is not used by loadContent.
        loadContent(this, activity);
    }

    /** Loads the page on a new thread behind the progress dialog. */
    public static void loadContent(PersonDetailPageView view, BaseActivity activity) {
        view.progressDialog.show();
        // Each call starts a new thread on the same loader instance.
        new Thread(view.loader).start();
    }

    /** Shows the page's HTML and its title; callable from the loader's thread. */
    public static void showContent(final PersonDetailPageView view, final BaseActivity activity, final String content) {
        view.uiHandler.post(new Runnable() {
            public void run() {
                // Using the server's base url lets relative links and images in the content
                // resolve against it.
                view.webView.loadDataWithBaseURL(UrlBuilder.getBaseUrl(activity, ""), content, "text/html", "utf-8", null);
                // Runs right after the load call, on the same UI thread.
                new PersonDetailRedrawCallback(view).onCallback();
            }
        });
    }

    /** Shows a failed answer: its message and a button per action it offers. */
    public void showResult(final BaseActivity activity, ApiResult result) {
        // Clears loading and dismisses the dialog directly, so a failed answer ends the load
        // state.
        loading = false;
        progressDialog.dismiss();
        messageView.setText(result.message);
        // Old buttons are removed first, so repeated failures do not pile them up.
        actionsView.removeAllViews();
        // Each item is final, so every click listener captures its own action.
        for (final ActionItem item : result.actions) {
            Button button = new Button(activity);
            button.setText(item.title);
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ActionLauncher.launch(activity, item, null);
                }
            });
            actionsView.addView(button);
        }
    }

    public static BaseActivity getActivity(PersonDetailPageView view) {
        return view.activity;
    }

    public static Runnable getLoader(PersonDetailPageView view) {
        return view.loader;
    }

    public static PersonPageInfo getPageInfo(PersonDetailPageView view) {
        return view.pageInfo;
    }

    public static PersonPage getPageItems(PersonDetailPageView view) {
        return view.pageItems;
    }

    public static void setPageItems(PersonDetailPageView view, PersonPage items) {
        view.pageItems = items;
    }

    public static LoadingDialog getProgressDialog(PersonDetailPageView view) {
        return view.progressDialog;
    }

    public static Handler getUiHandler(PersonDetailPageView view) {
        return view.uiHandler;
    }

    public static boolean isLoading(PersonDetailPageView view) {
        return view.loading;
    }

    public static void setLoading(PersonDetailPageView view, boolean value) {
        view.loading = value;
    }
}
