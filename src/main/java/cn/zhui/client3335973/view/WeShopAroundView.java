/*
 * Lists nearby shops under a bar holding an area label, a search icon and a search box. The
 * constructor builds the layout, wires the listeners and at once starts a thread running
 * loadRunnable, so loading begins as soon as the view is made. The page number, page count,
 * keyword, selected area, loading flag, answer and shop adapter are plain fields that helper
 * classes read and change through static accessor pairs. Answers come back through setResult,
 * which copies the areas on the handler's thread, and through postUpdate, which runs the list
 * update there. showMessage clears the loading flag after a failed answer.
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.AdapterCallback;
import unnamed.AroundShopsResult;
import unnamed.CityItem;
import unnamed.WeShopAroundAreaAdapter;
import unnamed.WeShopAroundAreaItemClickListener;
import unnamed.WeShopAroundDialogDismissListener;
import unnamed.WeShopAroundEditorActionListener;
import unnamed.WeShopAroundItemClickListener;
import unnamed.WeShopAroundLoadRunnable;
import unnamed.WeShopAroundScrollListener;
import unnamed.WeShopAroundSearchClickListener;
import unnamed.WeShopAroundShopAdapter;
import unnamed.WeShopAroundTextWatcher;
import unnamed.WeShopAroundUpdateRunnable;

/** Nearby shops: a search box, an area filter and the shop list, 10 a page, more on scrolling. */
public class WeShopAroundView extends LinearLayout {
    /** The action type of this page. */
    public static final int TYPE = 280;
    /**
     * Static, so it is shared by every instance and holds the popup most recently shown by any of
     * them.
     */
    private static PopupWindow cityPopup;
    public InputMethodManager inputMethodManager;
    private final BaseActivity activity;
    private final ActionItem action;
    /**
     * Bound to the constructing thread's Looper; setResult and postUpdate post their work here.
     */
    private final Handler handler = new Handler();
    private final EditText searchEdit;
    private final ImageView searchIcon;
    private final TextView cityText;
    private final ListView shopListView;
    private final AdapterCallback scrollListener;
    /**
     * Raw lists. cities is the backing list of each area popup's adapter and is only changed from
     * a task posted on the handler.
     */
    private final ArrayList shops = new ArrayList();
    private final ArrayList cities = new ArrayList();
    private final WeShopAroundLoadRunnable loadRunnable;
    private WeShopAroundShopAdapter shopAdapter;
    private AroundShopsResult result;
    private CityItem selectedCity;
    /**
     * Starting state for the first load: an empty keyword, page 1 and no area chosen.
     */
    private String keyword = "";
    private int page = 1;
    private int pageCount;
    /**
     * Starts at -1 until a helper stores an index through setLastVisibleIndex.
     */
    private int lastVisibleIndex = -1;
    private boolean loading;
    private boolean refreshing;

    public WeShopAroundView(BaseActivity activity, ActionItem action) {
        super(activity);
        this.activity = activity;
        this.action = action;
        setOrientation(VERTICAL);
        // Fetched once and kept in a public field.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout bar = new LinearLayout(activity);
        cityText = new TextView(activity);
        // setPadding takes pixels, so this is 16 px on every screen density.
        cityText.setPadding(16, 16, 16, 16);
        cityText.setText(R.string.weshop_around_all_areas);
        bar.addView(cityText);
        searchIcon = new ImageView(activity);
        searchIcon.setImageResource(R.drawable.weshop_around_search_icon);
        bar.addView(searchIcon);
        searchEdit = new EditText(activity);
        searchEdit.setSingleLine(true);
        // Makes the keyboard's action key a search key; the editor action listener set below
        // receives it.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setHint(R.string.weshop_around_search_hint);
        searchEdit.setCursorVisible(false);
        // Width 0 with weight 1 lets the box take whatever width of the bar the label and icon
        // leave; -2 is WRAP_CONTENT.
        bar.addView(searchEdit, new LinearLayout.LayoutParams(0, -2, 1));
        addView(bar);
        shopListView = new ListView(activity);
        // -1 is MATCH_PARENT; a height of 0 with weight 1 makes the list fill the height under the
        // bar.
        addView(shopListView, new LinearLayout.LayoutParams(-1, 0, 1));

        loadRunnable = new WeShopAroundLoadRunnable(this);
        // The wrapper is kept in a field so helpers can reach it through getScrollListener.
        scrollListener = new AdapterCallback(new WeShopAroundScrollListener(this));
        shopListView.setOnScrollListener(scrollListener);
        shopListView.setOnItemClickListener(new WeShopAroundItemClickListener(this));
        searchEdit.setOnClickListener(new WeShopAroundSearchClickListener(this));
        searchEdit.setOnEditorActionListener(new WeShopAroundEditorActionListener(this));
        searchEdit.addTextChangedListener(new WeShopAroundTextWatcher(this));
        cityText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCityPopup();
            }
        });
        // The first load runs on a new thread with the starting values set above.
        new Thread(loadRunnable).start();
    }

    /** The area popup: a list of the areas the last answer gave. */
    void showCityPopup() {
        // A new list and popup are built on each tap. The adapter gets the cities list itself, so
        // the popup shows whatever areas the list holds at that moment.
        ListView list = new ListView(activity);
        list.setAdapter(new WeShopAroundAreaAdapter(this, activity, cities));
        list.setOnItemClickListener(new WeShopAroundAreaItemClickListener(this));
        // Half the activity's screenWidth wide, -2 (WRAP_CONTENT) high and focusable; this
        // replaces the static reference that getCityPopup returns.
        cityPopup = new PopupWindow(list, activity.screenWidth / 2, -2, true);
        // An opaque white background, since 0xffffffff is white in ARGB.
        cityPopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        cityPopup.showAsDropDown(cityText);
    }

    /** Posts the update of a finished load to the UI thread. */
    public static void postUpdate(WeShopAroundView view) {
        // Runs the update on the handler's thread, whatever thread calls this.
        view.handler.post(new WeShopAroundUpdateRunnable(view));
    }

    /** A failed answer: its message in a dialog; loading may start again. */
    public static void showMessage(WeShopAroundView view, BaseActivity activity, String message) {
        // Cleared before the dialog shows, so a scroll can start a new load even while the dialog
        // is open.
        view.loading = false;
        new AlertDialog.Builder(activity).setTitle(R.string.alert).setMessage(message)
                .setPositiveButton(R.string.dialog_btn_ok, new WeShopAroundDialogDismissListener(view)).show();
    }

    public static BaseActivity getActivity(WeShopAroundView view) {
        return view.activity;
    }

    public static ArrayList getCities(WeShopAroundView view) {
        return view.cities;
    }

    public static PopupWindow getCityPopup() {
        return cityPopup;
    }

    public static TextView getCityText(WeShopAroundView view) {
        return view.cityText;
    }

    public static String getKeyword(WeShopAroundView view) {
        return view.keyword;
    }

    public static void setKeyword(WeShopAroundView view, String keyword) {
        view.keyword = keyword;
    }

    public static int getLastVisibleIndex(WeShopAroundView view) {
        return view.lastVisibleIndex;
    }

    public static void setLastVisibleIndex(WeShopAroundView view, int index) {
        view.lastVisibleIndex = index;
    }

    public static WeShopAroundLoadRunnable getLoadRunnable(WeShopAroundView view) {
        return view.loadRunnable;
    }

    public static int getPage(WeShopAroundView view) {
        return view.page;
    }

    public static void setPage(WeShopAroundView view, int page) {
        view.page = page;
    }

    public static void nextPage(WeShopAroundView view) {
        // Advances one page; nothing here compares it with pageCount.
        view.page++;
    }

    public static int getPageCount(WeShopAroundView view) {
        return view.pageCount;
    }

    public static void setPageCount(WeShopAroundView view, int pageCount) {
        view.pageCount = pageCount;
    }

    public static AroundShopsResult getResult(WeShopAroundView view) {
        return view.result;
    }

    /** Keeps an answer; its areas fill the area popup. */
    public static void setResult(WeShopAroundView view, AroundShopsResult result) {
        // Stored at once on the calling thread; result.cities must not be null, since its size is
        // read.
        view.result = result;
        // An answer with no areas keeps the previous areas in the popup.
        if (result.cities.size() > 0) {
            view.handler.post(new Runnable() {
                public void run() {
                    // The runnable reads view.result when it runs. If a newer answer has been
                    // stored by then, its areas are copied instead.
                    view.cities.clear();
                    view.cities.addAll(view.result.cities);
                }
            });
        }
    }

    public static AdapterCallback getScrollListener(WeShopAroundView view) {
        return view.scrollListener;
    }

    public static EditText getSearchEdit(WeShopAroundView view) {
        return view.searchEdit;
    }

    public static ImageView getSearchIcon(WeShopAroundView view) {
        return view.searchIcon;
    }

    public static CityItem getSelectedCity(WeShopAroundView view) {
        return view.selectedCity;
    }

    public static void setSelectedCity(WeShopAroundView view, CityItem city) {
        view.selectedCity = city;
    }

    public static WeShopAroundShopAdapter getShopAdapter(WeShopAroundView view) {
        return view.shopAdapter;
    }

    public static void setShopAdapter(WeShopAroundView view, WeShopAroundShopAdapter adapter) {
        view.shopAdapter = adapter;
    }

    public static ListView getShopListView(WeShopAroundView view) {
        return view.shopListView;
    }

    public static ArrayList getShops(WeShopAroundView view) {
        return view.shops;
    }

    public static ActionItem getViewAction(WeShopAroundView view) {
        return view.action;
    }

    public static boolean isLoading(WeShopAroundView view) {
        return view.loading;
    }

    public static void setLoading(WeShopAroundView view, boolean loading) {
        view.loading = loading;
    }

    public static void setRefreshing(WeShopAroundView view, boolean refreshing) {
        view.refreshing = refreshing;
    }
}
