package cn.zhui.client3335973;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.zhui.client3335973.view.ActionView;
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
import unnamed.ActivityResultListener;
import unnamed.BaseActivityActionClickListener;
import unnamed.BaseActivityTouchListener;
import unnamed.BatchProgressTask;
import unnamed.ImageLoader;
import unnamed.InnerItem;
import unnamed.TitleBarLayout;

/**
 * The page host: a title bar, the tabs of the group the page was opened from, and the page view that
 * the action's type asks for.
 */
public class BaseActivity extends Activity {
    /** Pixels the tab indicator moves per animation step. */
    static final int INDICATOR_STEP = 20;
    public ImageLoader imageLoader = new ImageLoader();
    public int defaultImage = R.drawable.icon;
    public int defaultAvatar = R.drawable.icon;
    public int screenWidth;
    public int screenHeight;
    public ActionItem currentAction;
    public ActivityResultListener resultListener;
    private TitleBarLayout titleBar;
    private FrameLayout content;
    private View indicator;
    private ArrayList<TextView> tabs = new ArrayList<TextView>();
    private ArrayList<ActionItem> tabItems;
    private boolean animating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarLayout(this, this);
        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);
        currentAction = (ActionItem) getIntent().getSerializableExtra("ActionItem");
        InnerItem inner = (InnerItem) getIntent().getSerializableExtra("InnerItem");
        if (inner != null && inner.showTabs && inner.group != null && inner.group.items.size() > 1) {
            tabItems = inner.group.items;
            root.addView(buildTabs());
        }
        content = new FrameLayout(this);
        content.setOnTouchListener(new BaseActivityTouchListener(this));
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        showPage(currentAction);
    }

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
            row.addView(tab, new LinearLayout.LayoutParams(0, -2, 1));
        }
        bar.addView(row);
        indicator = new View(this);
        indicator.setBackgroundColor(getResources().getColor(R.color.tab_indicator));
        bar.addView(indicator, new LinearLayout.LayoutParams(screenWidth / tabItems.size(), 6));
        return bar;
    }

    /** Opens tab index; with animate the indicator slides there in steps. */
    public void selectItem(int index, boolean animate) {
        int target = index * screenWidth / tabItems.size();
        int distance = target - (int) indicator.getTranslationX();
        if (animate && distance != 0) {
            new BatchProgressTask(this).execute(Math.abs(distance), distance < 0 ? -INDICATOR_STEP : INDICATOR_STEP);
        } else {
            indicator.setTranslationX(target);
        }
        currentAction = tabItems.get(index);
        showPage(currentAction);
    }

    private void showPage(ActionItem item) {
        titleBar.titleText.setText(item.title);
        content.removeAllViews();
        resultListener = null;
        content.addView(createPage(item));
    }

    /** The page view for an action, by its type. */
    View createPage(ActionItem item) {
        switch (item.type) {
            // [modules]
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

    public static void animateStep(BaseActivity activity, int delta) {
        activity.indicator.setTranslationX(activity.indicator.getTranslationX() + delta);
    }

    public static void setAnimating(BaseActivity activity, boolean value) {
        activity.animating = value;
    }

    /** A touch on the page closes the soft keyboard. */
    public void onScreenTouched() {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    // [modules]
    /** Fills the options menu of a page that has one (the article reader). */
    public ContentShowMenuHelper menuHelper;
    /** The data of the page's last load. */
    public Object pageData;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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

    public void setPageData(Object data) {
        pageData = data;
    }
}
