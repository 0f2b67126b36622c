/*
 * Hosts one app page in a single activity. onCreate stacks a title bar, an optional tab row taken
 * from the intent's InnerItem group, and a content frame, then shows the intent's ActionItem.
 * showPage clears the page listeners and the frame before createPage picks a view by the action's
 * type. selectItem either hands a tab to ActionLauncher or moves the tab indicator and replaces
 * the page. Back clicks, key releases and activity results are passed on to whichever listeners
 * the current page has set.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.zhui.client3335973.view.ActionView;
import cn.zhui.client3335973.view.CListMapView;
import cn.zhui.client3335973.view.CShakeView;
import cn.zhui.client3335973.view.WeShopAroundDetailView;
import cn.zhui.client3335973.view.WeShopAroundView;
import cn.zhui.client3335973.view.WeShopMessageHistroyListView;
import cn.zhui.client3335973.view.WeShopMessageLastListView;
import cn.zhui.client3335973.view.WeShopFinishView;
import cn.zhui.client3335973.view.WeShopLogisticView;
import cn.zhui.client3335973.view.WeShopMyOrderView;
import cn.zhui.client3335973.view.WeShopOrderDetailPage;
import android.view.Menu;
import cn.zhui.client3335973.view.CListGridView;
import cn.zhui.client3335973.view.CListView;
import cn.zhui.client3335973.view.ContentShowView;
import cn.zhui.client3335973.view.InnerWebView;
import cn.zhui.client3335973.view.MListView;
import cn.zhui.client3335973.view.ModulePageView;
import unnamed.ContentShowInfo;
import unnamed.ContentShowMenuHelper;
import unnamed.ActionItem;
import unnamed.KeyUpListener;
import unnamed.ClickListener;
import unnamed.ActionLauncher;
import unnamed.ActivityResultListener;
import unnamed.BaseActivityActionClickListener;
import unnamed.BaseActivityTouchListener;
import unnamed.BatchProgressTask;
import unnamed.ImageLoader;
import unnamed.InnerItem;
import unnamed.ShopDetail;
import unnamed.TitleBarLayout;
import android.widget.RelativeLayout;
import cn.zhui.client3335973.component.LayoutRelative;
import cn.zhui.client3335973.view.PersonDetailPageView;
import cn.zhui.client3335973.view.WeShopPersonalCenterView;
import cn.zhui.client3335973.view.WeShopUserInfoView;
import unnamed.HomePageLoadTask;
import unnamed.HomePageResult;
import unnamed.PersonPage;
import unnamed.UserInfoLoadTask;
import unnamed.UserInfoResult;

/**
 * The page host: a title bar, the tabs of the group the page was opened from, and the page view that
 * the action's type asks for.
 */
public class BaseActivity extends Activity {
    /** Pixels the tab indicator moves per animation step. */
    static final int INDICATOR_STEP = 20;
    /**
     * Image loader shared by the pages hosted here; they reach it through their activity.
     */
    public ImageLoader imageLoader = new ImageLoader();
    public int defaultImage = R.drawable.icon;
    public int defaultAvatar = R.drawable.icon;
    /**
     * Measured once in onCreate, before the tabs are built, because the tab indicator's width and
     * positions are fractions of this width.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Starts as the intent's "ActionItem" extra; selectItem replaces it with the chosen tab's
     * item.
     */
    public ActionItem currentAction;
    /**
     * Receives every onActivityResult; showPage resets it to null on each page change.
     */
    public ActivityResultListener resultListener;
    /** Told when the title bar's back button closes the page. */
    public ClickListener backListener;
    /** Told the code of each key released on the page. */
    public KeyUpListener keyListener;
    private TitleBarLayout titleBar;
    private FrameLayout content;
    private View indicator;
    /**
     * One view per entry of tabItems, in the same order, so a tab's list index is also its
     * tabItems index.
     */
    private ArrayList<TextView> tabs = new ArrayList<TextView>();
    /**
     * Stays null unless onCreate built the tab row, and selectItem indexes into it.
     */
    private ArrayList<ActionItem> tabItems;
    /**
     * Written only through the static setAnimating.
     */
    private boolean animating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen size has to be read before buildTabs runs, because the indicator's width is
        // computed from screenWidth.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarLayout(this, this);
        // backListener is told before finish(), so the page can react while the activity is still
        // running.
        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick();
                }
                finish();
            }
        });
        root.addView(titleBar);
        currentAction = (ActionItem) getIntent().getSerializableExtra("ActionItem");
        InnerItem inner = (InnerItem) getIntent().getSerializableExtra("InnerItem");
        // A tab row is built only when the group asks for tabs and holds at least two items;
        // otherwise tabItems stays null.
        if (inner != null && inner.showTabs && inner.group != null && inner.group.items.size() > 1) {
            tabItems = inner.group.items;
            root.addView(buildTabs());
        }
        content = new FrameLayout(this);
        // Touches on the content frame go to BaseActivityTouchListener, which is handed this
        // activity.
        content.setOnTouchListener(new BaseActivityTouchListener(this));
        // A height of 0 with weight 1 makes the frame fill whatever height the title bar and tab
        // row leave over.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The first page is shown only after the view tree exists, because showPage writes into
        // titleBar and content.
        showPage(currentAction);
    }

    /**
     * Builds a tab row with one equally weighted tab per group item, plus a thin indicator bar
     * under it that is one tab wide. Example: 4 tabs on a 1080-pixel screen give 270-pixel tabs
     * and a 270-pixel indicator. Each tab's click listener is given its own index.
     */
    private View buildTabs() {
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(this);
        for (int i = 0; i < tabItems.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(tabItems.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            tab.setOnClickListener(new BaseActivityActionClickListener(this, i));
            tabs.add(tab);
            row.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        bar.addView(row);
        indicator = new View(this);
        indicator.setBackgroundColor(getResources().getColor(R.color.tab_indicator));
        bar.addView(indicator, new LinearLayout.LayoutParams(screenWidth / tabItems.size(), 6));
        return bar;
    }

    /** Opens tab index; with animate the indicator slides there in steps. */
    public void selectItem(int index, boolean animate) {
        // && binds tighter than ||, so the test is "type in 200102..200105, or TYPE_MY_COUPONS".
        // Those tabs move neither the indicator nor the page.
        int type = tabItems.get(index).type;
        if (type >= 200102 && type <= 200105 || type == ActionLauncher.TYPE_MY_COUPONS) { // activities of their own: the router starts them
            ActionLauncher.launch(this, tabItems.get(index), null);
            return;
        }
        // Multiplying before dividing means the integer division rounds only once. Example: index
        // 2 of 4 tabs at 1080 pixels gives 2*1080/4 = 540.
        int target = index * screenWidth / tabItems.size();
        // The move is relative to the indicator's current translation. Example: going from 270 to
        // 540 gives a distance of 270, and going back gives -270.
        int distance = target - (int) indicator.getTranslationX();
        if (animate && distance != 0) {
            // The task gets the total distance and a signed step. Example: a distance of -270
            // passes 270 and -20.
            new BatchProgressTask(this).execute(Math.abs(distance), distance < 0 ? -INDICATOR_STEP : INDICATOR_STEP);
        } else {
            // Without animation, or when the indicator is already there, it jumps straight to the
            // target.
            indicator.setTranslationX(target);
        }
        // The page is replaced right away, even while the indicator is still animating.
        currentAction = tabItems.get(index);
        showPage(currentAction);
    }

    /**
     * Clears the frame and puts in the view chosen for item. Later calls to setHeaderTitle,
     * setTitleInfo, showPageItems or showContent may change the title this sets.
     */
    private void showPage(ActionItem item) {
        titleBar.titleText.setText(item.title);
        content.removeAllViews();
        // The listeners are cleared before createPage runs. Ones left by the old page can't fire,
        // while any a new view sets during construction are kept.
        resultListener = null;
        backListener = null;
        keyListener = null;
        content.addView(createPage(item));
    }

    /** The page view for an action, by its type. */
    View createPage(ActionItem item) {
        // Any type not listed below falls through to a generic ActionView.
        switch (item.type) {
            case 200101: // phone and SMS-code login
                return new cn.zhui.client3335973.view.WeShopLoginView(this, item);
            case WeShopAroundView.TYPE:
                return new WeShopAroundView(this, item);
            case 281:
                // This case builds its page from the intent's "AroundShopDetail" extra, not from
                // the action item.
                return new WeShopAroundDetailView(this, (ShopDetail) getIntent().getSerializableExtra("AroundShopDetail"));
            case CListMapView.TYPE:
                return new CListMapView(this, item);
            case CShakeView.TYPE:
                return new CShakeView(this, item);
            case WeShopMessageLastListView.TYPE:
                return new WeShopMessageLastListView(this, item);
            case WeShopMessageHistroyListView.TYPE:
                return new WeShopMessageHistroyListView(this, item);
            case 200009:
                // When the intent carries preloaded "UserInfo", the view is bound at once.
                // Otherwise an empty holder is returned, and UserInfoLoadTask fills it with
                // match-parent params (-1).
                if (getIntent().hasExtra("UserInfo")) {
                    WeShopUserInfoView userInfo = new WeShopUserInfoView(this);
                    userInfo.bind(this, (UserInfoResult) getIntent().getSerializableExtra("UserInfo"), getIntent().getStringExtra("PlusParams"));
                    return userInfo;
                }
                LayoutRelative userHome = new LayoutRelative(this);
                new UserInfoLoadTask(this, item, item.actionParam, -1, null, userHome, new RelativeLayout.LayoutParams(-1, -1)).execute();
                return userHome;
            case 200020:
                // Same pattern as above: a "HomePage" extra is bound directly, otherwise
                // HomePageLoadTask fills an empty holder later.
                if (getIntent().hasExtra("HomePage")) {
                    WeShopPersonalCenterView center = new WeShopPersonalCenterView(this);
                    center.bind(this, item, (HomePageResult) getIntent().getSerializableExtra("HomePage"));
                    return center;
                }
                LayoutRelative centerHost = new LayoutRelative(this);
                new HomePageLoadTask(this, item, -1, null, centerHost, new RelativeLayout.LayoutParams(-1, -1)).execute();
                return centerHost;
            case 200021:
                return new PersonDetailPageView(this, item);
            case 200010: {
                unnamed.ShopHomeResponse home = (unnamed.ShopHomeResponse) getIntent().getSerializableExtra("ShopHomeIndex");
                // The preloaded shop home is used only when the intent's "ActionParam" matches
                // this item's. A tab for another shop loads its data fresh.
                if (home != null && item.actionParam.equals(getIntent().getStringExtra("ActionParam"))) {
                    cn.zhui.client3335973.view.WeShopShopHomeView view = new cn.zhui.client3335973.view.WeShopShopHomeView(this);
                    view.bind(this, item, home);
                    return view;
                }
                cn.zhui.client3335973.component.LayoutRelative container = new cn.zhui.client3335973.component.LayoutRelative(this);
                new unnamed.ShopHomeLoadTask(this, item, -1, null, container, new android.widget.RelativeLayout.LayoutParams(-1, -1)).execute();
                return container;
            }
            case 200011: return new cn.zhui.client3335973.view.WeShopDetailPageView(this, item);
            // Both types open the same comment list.
            case ActionLauncher.TYPE_COMMENT_REPLIES:
            case 222: return new cn.zhui.client3335973.view.WeShopCommentListView(this, item);
            // The picture list comes from the intent's "Pictures" extra.
            case 200002: return new cn.zhui.client3335973.view.WeShopPicturesView(this, (java.util.List<String>) getIntent().getSerializableExtra("Pictures"));
            case 200013: return new cn.zhui.client3335973.view.WeShopAlbumView(this);
            case 200014: return new cn.zhui.client3335973.view.WeShopFriendDynamicView(this);
            case 200015: return new cn.zhui.client3335973.view.WeShopCartView(this);
            case 210:
                return new cn.zhui.client3335973.view.WeShopReceiverAddressMgtView(this);
            // Both types open the same add-address view.
            case 211:
            case 213:
                return new cn.zhui.client3335973.view.WeShopReceiverAddressAddView(this);
            case 200004:
                return new cn.zhui.client3335973.view.WeShopReceiverAddressDetailView(this);
            case 200005:
                return new cn.zhui.client3335973.view.WeShopSelectCityView(this);
            // Both types open the same order cart view.
            case 230:
            case unnamed.ActionLauncher.TYPE_CART:
                return new cn.zhui.client3335973.view.WeShopOrderCartView(this, item);
            case unnamed.ActionLauncher.TYPE_ORDER_FORM:
                return new cn.zhui.client3335973.view.WeShopOrderSubmitView(this, item);
            case ActionLauncher.TYPE_MY_ORDERS:
                return new WeShopMyOrderView(this, item);
            case ActionLauncher.TYPE_ORDER_DETAIL:
                return new WeShopOrderDetailPage(this, item);
            case ActionLauncher.TYPE_LOGISTICS:
                return new WeShopLogisticView(this, item);
            case ActionLauncher.TYPE_ORDER_FINISHED:
                return new WeShopFinishView(this, item);
            case 200201:
                return new ModulePageView(this, item);
            case 200202:
                return new MListView(this, item);
            case 200203:
                return new CListView(this, item);
            case 200204:
                return new CListGridView(this, item);
            case 200205:
                return new ContentShowView(this, item);
            case 200206:
                return new InnerWebView(this, item);
            default:
                return new ActionView(this, item);
        }
    }

    /**
     * Moves the indicator by one animation step of delta pixels from where it is now. It is static
     * so that code holding the activity can drive it.
     */
    public static void animateStep(BaseActivity activity, int delta) {
        activity.indicator.setTranslationX(activity.indicator.getTranslationX() + delta);
    }

    public static void setAnimating(BaseActivity activity, boolean value) {
        activity.animating = value;
    }

    /** A touch on the page closes the soft keyboard. */
    public void onScreenTouched() {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the focused view's window token, so nothing is done when no
        // view has focus.
        if (getCurrentFocus() != null) {
            keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The page's listener is told first, and the key still goes to the default handling
        // afterwards.
        if (keyListener != null) {
            keyListener.onKeyUp(keyCode);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result reaches only the listener of the page that is showing now, since each page
        // change resets it.
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows a page's own title (a shop's name) in the title bar. */
    public void setHeaderTitle(String title) {
        titleBar.titleText.setText(title);
    }

    /** Shows the title a page's answer gives, when it gives one. */
    public void setTitleInfo(String title) {
        // A null or empty title leaves the current title as it is.
        if (title != null && !title.equals("")) {
            titleBar.titleText.setText(title);
        }
    }

    /** Shows a loaded person page's title in the title bar. */
    public void showPageItems(PersonPage items) {
        titleBar.titleText.setText(items.title);
    }
    /** The sliding menu's touch switch: a page turns it off while it needs the sideways gestures itself. */
    public final SlidingLayout slidingLayout = new SlidingLayout();

    public static final class SlidingLayout {
        /**
         * Starts true; setTouchable only changes this flag.
         */
        public boolean touchable = true;

        public void setTouchable(boolean touchable) {
            this.touchable = touchable;
        }
    }

    /** Fills the options menu of a page that has one (the article reader). */
    public ContentShowMenuHelper menuHelper;
    /** The data of the page's last load. */
    public Object pageData;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without a helper the platform default decides. With one, the helper fills the menu and
        // returning true lets it show.
        if (menuHelper == null) {
            return super.onCreateOptionsMenu(menu);
        }
        menuHelper.updateMenu(menu);
        return true;
    }

    /** Shows a loaded article's title in the title bar. */
    public void showContent(ContentShowInfo info) {
        titleBar.titleText.setText(info.title);
    }

    /**
     * Replaces the stored data with each call; nothing here clears it on a page change.
     */
    public void setPageData(Object data) {
        pageData = data;
    }
}
