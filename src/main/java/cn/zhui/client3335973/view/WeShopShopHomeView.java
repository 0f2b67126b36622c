/*
 * Shows a title bar with a refresh button above a divider-less list of product pairs. bind copies
 * the response title, regroups its items two per row into the pairs list and either creates the
 * adapter over that list or, on later calls, notifies it, which relies on the adapter holding the
 * same list object. refresh repeats the request built from the stored action's parameters on a new
 * thread and, on success, posts bind back to the handler's thread. The refresh button posts
 * ShopHomeRefreshTask with this view instead of calling refresh itself.
 */
package cn.zhui.client3335973.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.HttpClient;
import unnamed.ShopHomeAdapter;
import unnamed.ShopHomePair;
import unnamed.ShopHomeRefreshTask;
import unnamed.ShopHomeResponse;
import unnamed.UrlBuilder;

/** A shop's home: its title and its products two to a row; the refresh button loads them again. */
public class WeShopShopHomeView extends LinearLayout {
    private final Handler handler = new Handler();
    private final TextView titleText;
    private final ListView listView;
    /**
     * Null until bind; refresh and getScreenWidth need bind to have run first.
     */
    private BaseActivity activity;
    private ActionItem action;
    private ShopHomeAdapter adapter;
    /**
     * Final and only cleared and refilled, so the adapter built on it sees every later bind.
     */
    private final ArrayList<ShopHomePair> pairs = new ArrayList<ShopHomePair>();

    public WeShopShopHomeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        bar.addView(titleText, new LinearLayout.LayoutParams(0, -2, 1));
        Button refresh = new Button(context);
        refresh.setText(R.string.shop_home_refresh);
        refresh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                handler.post(new ShopHomeRefreshTask(WeShopShopHomeView.this));
            }
        });
        bar.addView(refresh);
        addView(bar);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LinearLayout.LayoutParams(-1, -1));
    }

    /** Shows the answer's products, paired into rows. */
    public void bind(BaseActivity activity, ActionItem action, ShopHomeResponse response) {
        this.activity = activity;
        this.action = action;
        titleText.setText(response.title);
        pairs.clear();
        // Steps by 2: five items make rows (0,1), (2,3) and (4,null); an empty list makes no rows.
        for (int i = 0; i < response.items.size(); i += 2) {
            ShopHomePair pair = new ShopHomePair(this);
            pair.first = response.items.get(i);
            // An odd count leaves the last row's second slot null.
            pair.second = i + 1 < response.items.size() ? response.items.get(i + 1) : null;
            pairs.add(pair);
        }
        // The pairs were rebuilt in place above, so both branches show the new rows.
        if (adapter == null) {
            adapter = new ShopHomeAdapter(this, activity, pairs);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public static int getScreenWidth(WeShopShopHomeView view) {
        return view.activity.screenWidth;
    }

    public static ListView getListView(WeShopShopHomeView view) {
        return view.listView;
    }

    /** Loads the shop home again on a new thread and shows it. */
    public static void refresh(final WeShopShopHomeView view) {
        // Read on the calling thread before the worker starts.
        final Context context = view.activity;
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The URL is the base URL, the shop index path with the builder's extension,
                    // then the action's parameters and the common parameters; the stored action is
                    // read from the worker thread.
                    final ShopHomeResponse response = new ShopHomeResponse(HttpClient.request(context,
                            UrlBuilder.getBaseUrl(context, "") + "/weshop/shop/wsindex." + UrlBuilder.extension + "?"
                                    + view.action.actionParam + UrlBuilder.getCommonParams(context), 0, false, false));
                    // A failed status or any exception leaves the current rows unchanged.
                    if (response.status.success) {
                        view.handler.post(new Runnable() {
                            public void run() {
                                // bind runs on the handler's thread, since it touches the views
                                // and the pairs list.
                                view.bind(view.activity, view.action, response);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
