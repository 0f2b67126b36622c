/*
 * Builds a vertical layout with a list filling the space above a bottom bar that holds a small
 * spinner, a stretching count label and a status label. bind stores the item's action parameters
 * and the result's profile in the shared State, installs an adapter over the result and starts a
 * refresh. The refresh runs LoadPersonalInfoTask on a new thread, then posts
 * ShowPersonalCenterTask and HidePersonalCenterProgress to the handler, in that order. The static
 * accessors give those helper classes the private views, handler and state.
 */
package cn.zhui.client3335973.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import unnamed.ActionItem;
import unnamed.AppUtil;
import unnamed.HidePersonalCenterProgress;
import unnamed.HomePageResult;
import unnamed.LoadPersonalInfoTask;
import unnamed.PersonalCenterAdapter;
import unnamed.PersonalInfo;
import unnamed.ShowPersonalCenterTask;

/** The personal center: a profile header and the menu rows, whose info refreshes after a row is opened. */
public class WeShopPersonalCenterView extends LinearLayout {
    /** What the center has loaded: the profile, the order count and the parameters of its requests. */
    public static final class State {
        public boolean loaded;
        public int count;
        public PersonalInfo info;
        /**
         * Final and created with the state, so every holder of the State sees the same Request;
         * bind only replaces its params.
         */
        public final Request request = new Request();
    }

    public static final class Request {
        /**
         * Starts as an empty string rather than null until bind copies the item's action parameter
         * in.
         */
        public String params = "";
    }

    /**
     * Created on the constructing thread, so posted tasks run there; the worker thread in
     * refreshInfo uses it to get back to that thread.
     */
    private final Handler handler = new Handler();
    private final State state = new State();
    private final ProgressBar loadingView;
    private final TextView countText;
    private final TextView statusText;
    private final ListView listView;
    private PersonalCenterAdapter adapter;

    public WeShopPersonalCenterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        int pad = AppUtil.dpToPx(context, 6.0F);
        bar.setPadding(pad, pad, pad, pad);
        loadingView = new ProgressBar(context);
        bar.addView(loadingView, new LayoutParams(AppUtil.dpToPx(context, 20.0F), AppUtil.dpToPx(context, 20.0F)));
        countText = new TextView(context);
        // Width 0 with weight 1 lets the count label take whatever width the spinner and status
        // label leave.
        bar.addView(countText, new LayoutParams(0, -2, 1));
        statusText = new TextView(context);
        bar.addView(statusText);
        listView = new ListView(context);
        // Height 0 with weight 1 makes the list fill the height the bar leaves; the bar is added
        // after it and so sits at the bottom.
        addView(listView, new LayoutParams(-1, 0, 1));
        addView(bar);
    }

    /** Shows result for activity, then refreshes the info. */
    public void bind(BaseActivity activity, ActionItem item, HomePageResult result) {
        state.request.params = item.actionParam;
        state.info = result.info;
        // A new adapter on each call, so a second bind drops the old one; showPersonalCenter needs
        // this field set, so it must not run before the first bind.
        adapter = new PersonalCenterAdapter(activity, this, result);
        listView.setAdapter(adapter);
        refreshInfo(this, true);
    }

    /** With refresh, loads the info again in the background and redraws the center with it. */
    public static void refreshInfo(final WeShopPersonalCenterView view, boolean refresh) {
        // With false nothing happens, not even the spinner.
        if (refresh) {
            // Shown on the calling thread before the worker starts; HidePersonalCenterProgress is
            // posted only after the load and the redraw.
            view.loadingView.setVisibility(VISIBLE);
            new Thread(new Runnable() {
                public void run() {
                    // Runs synchronously on the worker thread, so both posts below wait for it to
                    // finish.
                    new LoadPersonalInfoTask(view).run();
                    // Posted in this order, the redraw runs on the handler's thread before the
                    // progress task.
                    view.handler.post(new ShowPersonalCenterTask(view));
                    view.handler.post(new HidePersonalCenterProgress(view));
                }
            }).start();
        }
    }

    public static void showPersonalCenter(WeShopPersonalCenterView view) {
        // Redraws every row from the adapter's current data; needs bind to have set the adapter.
        view.adapter.notifyDataSetChanged();
    }

    public static Context getContext(WeShopPersonalCenterView view) {
        return view.getContext();
    }

    public static Handler getHandler(WeShopPersonalCenterView view) {
        return view.handler;
    }

    public static View getLoadingView(WeShopPersonalCenterView view) {
        return view.loadingView;
    }

    public static TextView getCountText(WeShopPersonalCenterView view) {
        return view.countText;
    }

    public static TextView getStatusText(WeShopPersonalCenterView view) {
        return view.statusText;
    }

    public static State getState(WeShopPersonalCenterView view) {
        return view.state;
    }

    public static ListView getListView(WeShopPersonalCenterView view) {
        return view.listView;
    }
}
