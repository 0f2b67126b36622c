/*
 * Builds the user home page as a vertical stack: a header with a round avatar, the name and an
 * options label; a row of five order-state cells with a spinner; a hidden recommend box; a tab bar
 * with a filter label; and a feed container. bind fills it from a UserInfoResult, registers a
 * result listener on the activity, starts the avatar load, adds one clickable label per tab,
 * starts the order-count fetch on its own thread and reloads the feed. reload fetches the feed on
 * a worker thread and posts showFeed to the handler, so feed rows are built on the handler's
 * thread. The helper classes named in bind reach the private views and fields through the static
 * accessors.
 */
package cn.zhui.client3335973.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.OptionListActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.LayoutImageView;
import cn.zhui.client3335973.component.RoundImageView;
import unnamed.ActionItem;
import unnamed.ApiClient;
import unnamed.AppUtil;
import unnamed.FeedItem;
import unnamed.MenuItem2;
import unnamed.OrderCountFetchTask;
import unnamed.ShopItemClickListener;
import unnamed.UserFeedResult;
import unnamed.UserInfoActivityResultListener;
import unnamed.UserInfoAvatarLoader;
import unnamed.UserInfoFilterClickListener;
import unnamed.UserInfoResult;
import unnamed.UserInfoTabClickListener;

/**
 * The user home page: avatar and name, the five order-count badges, the recommended post, the tabs,
 * the filter and the feed of the user named by plusParams ("&hpUid=N").
 */
public class WeShopUserInfoView extends LinearLayout {
    /**
     * Created on the constructing thread; reload and showMessage post to it to get back there.
     */
    private final Handler handler = new Handler();
    private BaseActivity activity;
    private UserInfoResult userInfo;
    private String plusParams;
    /**
     * Only set and read through the static accessors; its value comes from outside this class.
     */
    private int actionType;
    private UserInfoResult.Recommend recommend;
    private final RoundImageView avatarView;
    private final TextView nameText;
    private final ProgressBar orderLoadingView;
    /**
     * One badge per order state, indexed 0 to 4 in the order of the string array; the five
     * numbered accessors return them.
     */
    private final TextView[] countViews = new TextView[5];
    private final LinearLayout recommendLayout;
    private final TextView recommendTitle;
    private final TextView recommendText;
    private final LinearLayout tabLayout;
    private final TextView filterButton;
    private final TextView optionsButton;
    private final LinearLayout feedLayout;

    public WeShopUserInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = AppUtil.dpToPx(context, 10.0F);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        avatarView = new RoundImageView(context);
        // A 70 by 70 dp box, converted to pixels by dpToPx.
        header.addView(avatarView, new LayoutParams(AppUtil.dpToPx(context, 70.0F), AppUtil.dpToPx(context, 70.0F)));
        nameText = text(context, 18);
        header.addView(nameText, new LayoutParams(0, -2, 1));
        optionsButton = text(context, 14);
        optionsButton.setText(R.string.options_text);
        header.addView(optionsButton);
        addView(header);

        LinearLayout orders = new LinearLayout(context);
        orders.setGravity(Gravity.CENTER_VERTICAL);
        orderLoadingView = new ProgressBar(context);
        orders.addView(orderLoadingView, new LayoutParams(AppUtil.dpToPx(context, 24.0F), AppUtil.dpToPx(context, 24.0F)));
        // The array needs at least five entries, since the loop below reads indices 0 to 4.
        String[] labels = context.getResources().getStringArray(R.array.user_order_states);
        for (int i = 0; i < 5; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView label = text(context, 13);
            label.setText(labels[i]);
            cell.addView(label);
            countViews[i] = text(context, 12);
            // White text on the round-button colour; each badge starts GONE so it takes no space
            // until shown.
            countViews[i].setTextColor(0xffffffff);
            countViews[i].setBackgroundColor(getResources().getColor(R.color.RoundBtnBGcolor));
            countViews[i].setVisibility(GONE);
            cell.addView(countViews[i]);
            orders.addView(cell, new LayoutParams(0, -2, 1));
        }
        addView(orders);

        recommendLayout = new LinearLayout(context);
        recommendLayout.setOrientation(VERTICAL);
        recommendLayout.setPadding(pad, pad, pad, pad);
        recommendLayout.setBackgroundColor(getResources().getColor(R.color.around_promotion_bg));
        recommendTitle = text(context, 15);
        recommendText = text(context, 14);
        recommendLayout.addView(recommendTitle);
        recommendLayout.addView(recommendText);
        // Starts GONE; bind shows it only when the result carries a recommend with an item.
        recommendLayout.setVisibility(GONE);
        addView(recommendLayout);

        LinearLayout bar = new LinearLayout(context);
        tabLayout = new LinearLayout(context);
        // Weight 1 gives the tabs the width the filter label does not use.
        bar.addView(tabLayout, new LayoutParams(0, -2, 1));
        filterButton = text(context, 14);
        filterButton.setText(R.string.user_feed_filter);
        bar.addView(filterButton);
        addView(bar);

        feedLayout = new LinearLayout(context);
        feedLayout.setOrientation(VERTICAL);
        addView(feedLayout);
    }

    /**
     * Shared style for every label: the given text size and 6 dp padding on all sides.
     */
    private static TextView text(Context context, int size) {
        TextView text = new TextView(context);
        text.setTextSize(size);
        int pad = AppUtil.dpToPx(context, 6.0F);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    /** Fills the page for activity from info; plusParams names the user whose feed is shown. */
    public void bind(final BaseActivity activity, UserInfoResult info, String plusParams) {
        this.activity = activity;
        this.userInfo = info;
        this.plusParams = plusParams;
        // Replaces any earlier listener on the activity, so results such as the options screen's
        // come here.
        activity.resultListener = new UserInfoActivityResultListener(this);
        nameText.setText(info.name);
        new UserInfoAvatarLoader(this).run();
        recommend = info.recommend;
        if (recommend != null && recommend.item != null) {
            recommendLayout.setVisibility(VISIBLE);
            showRecommend(recommend.item, recommend.item.content);
        }
        // tabLayout is not cleared, so each call appends info's tabs after any already there.
        for (ActionItem tab : info.tabs) {
            TextView button = text(activity, 15);
            button.setText(tab.title);
            // Each listener keeps the tab's type, not the tab itself.
            button.setOnClickListener(new UserInfoTabClickListener(this, tab.type));
            tabLayout.addView(button);
        }
        filterButton.setOnClickListener(new UserInfoFilterClickListener(this));
        optionsButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Uses request code 60234 and sets isFromUserInfo to true on the intent.
                activity.startActivityForResult(new Intent(activity, OptionListActivity.class)
                        .putExtra("isFromUserInfo", true), 60234);
            }
        });
        // The order counts and the feed load on separate threads, so they may finish in either
        // order.
        new Thread(new OrderCountFetchTask(this)).start();
        reload(this);
    }

    public void showRecommend(UserInfoResult.Item item, String content) {
        recommendTitle.setText(item.title);
        recommendText.setText(content);
    }

    /** Loads the feed again and shows it. */
    public static void reload(final WeShopUserInfoView view) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Uses the stored activity and plusParams, so bind must have run first.
                    final UserFeedResult feed = ApiClient.fetchUserFeed(view.activity, view.plusParams);
                    if (feed.status.success) {
                        view.handler.post(new Runnable() {
                            public void run() {
                                // showFeed builds views, so it runs on the handler's thread.
                                view.showFeed(feed.items);
                            }
                        });
                    } else {
                        // showMessage posts to the handler itself, so it can be called from this
                        // worker thread.
                        showMessage(view, view.activity, feed.status.message);
                    }
                } catch (Exception e) {
                    // Any exception is only printed; the old feed stays.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showFeed(ArrayList<FeedItem> items) {
        // Each call replaces all rows, so a reload shows only the newest feed.
        feedLayout.removeAllViews();
        for (FeedItem item : items) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(VERTICAL);
            TextView content = text(activity, 15);
            content.setText(item.detail.content);
            row.addView(content);
            ArrayList<String> images = new ArrayList<String>();
            // Takes the first image of each product that has any; products without images add
            // nothing, so an item can show fewer pictures than it has products.
            for (MenuItem2 product : item.group.items) {
                if (product.images.size() > 0) {
                    images.add(product.images.get(0));
                }
            }
            LayoutImageView pictures = new LayoutImageView(activity);
            pictures.setImageResource(activity, images);
            row.addView(pictures);
            // Rows whose group has no products get no click listener.
            if (item.group.items.size() > 0) {
                row.setOnClickListener(new ShopItemClickListener(this, item));
            }
            feedLayout.addView(row);
        }
    }

    /** Shows message in a toast on the UI thread; callable from any thread. */
    public static void showMessage(WeShopUserInfoView view, final Context context, final String message) {
        // Posting lets callers on worker threads, such as reload, show a toast.
        view.handler.post(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static BaseActivity getActivity(WeShopUserInfoView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopUserInfoView view) {
        return view.handler;
    }

    public static int getActionType(WeShopUserInfoView view) {
        return view.actionType;
    }

    public static void setActionType(WeShopUserInfoView view, int type) {
        view.actionType = type;
    }

    public static UserInfoResult getUserInfo(WeShopUserInfoView view) {
        return view.userInfo;
    }

    public static ImageView getAvatarView(WeShopUserInfoView view) {
        return view.avatarView;
    }

    public static View getOrderLoadingView(WeShopUserInfoView view) {
        return view.orderLoadingView;
    }

    public static TextView getFirstCountView(WeShopUserInfoView view) {
        return view.countViews[0];
    }

    public static TextView getSecondCountView(WeShopUserInfoView view) {
        return view.countViews[1];
    }

    public static TextView getThirdCountView(WeShopUserInfoView view) {
        return view.countViews[2];
    }

    public static TextView getFourthCountView(WeShopUserInfoView view) {
        return view.countViews[3];
    }

    public static TextView getFifthCountView(WeShopUserInfoView view) {
        return view.countViews[4];
    }

    public static UserInfoResult.Recommend getRecommend(WeShopUserInfoView view) {
        return view.recommend;
    }

    public static void setRecommend(WeShopUserInfoView view, UserInfoResult.Recommend recommend) {
        view.recommend = recommend;
    }

    public static View getRecommendLayout(WeShopUserInfoView view) {
        return view.recommendLayout;
    }
}
