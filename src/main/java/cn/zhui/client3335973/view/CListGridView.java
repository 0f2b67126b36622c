/*
 * Shows a strip of section titles above a grid of COLUMNS cells and loads the grid's contents on
 * background threads. The constructor sizes the cells from the screen width, shows a progress
 * dialog and starts the shared GridLoadTask. Picking a section goes through setSelectedAction and
 * then loadSelectedAction, which resets the query to page one and restarts the same task. Results
 * come back through onLoadSuccess, which posts a GridRefreshTask on the handler, or through
 * showResultError, which closes the dialog and lists the result's actions. The task classes reach
 * the view's state through the static accessors.
 */
package cn.zhui.client3335973.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActionLauncher;
import unnamed.ApiResult;
import unnamed.GridData;
import unnamed.GridItemDialogListener;
import unnamed.GridLoadTask;
import unnamed.GridQuery;
import unnamed.GridRefreshTask;
import unnamed.GridTextAdapter;

/** The grid browser: a strip of sections over a grid of pictures; an image item drills into its own grid. */
public class CListGridView extends LinearLayout {
    /** Cells across the grid. */
    public static final int COLUMNS = 3;
    private final BaseActivity activity;
    /**
     * Bound to the looper of the thread that builds the view, so tasks posted through it run on
     * that thread.
     */
    private final Handler handler = new Handler();
    /**
     * loadSelectedAction writes its section and item ids; setActions reads the section id to
     * choose the highlighted section.
     */
    private final GridQuery query = new GridQuery();
    private final String extraParam;
    private final GridView textStrip;
    private final GridView gridView;
    private final ProgressDialog progressDialog;
    /**
     * A single task instance is reused for every load. Each load starts a new Thread on it, and
     * the task is given this view rather than a copy of its fields.
     */
    private final GridLoadTask loadTask = new GridLoadTask(this);
    private final int cellSize;
    /**
     * Raw lists that are not filled here; collaborators reach them through getGridItems and
     * getImageItems.
     */
    private ArrayList gridItems = new ArrayList();
    private ArrayList imageItems = new ArrayList();
    private ArrayList<ActionItem> actions = new ArrayList<ActionItem>();
    private GridTextAdapter textAdapter;
    private GridData data;
    private ActionItem selectedAction;
    private int selectedIndex;
    /**
     * Starts at 1. loadSelectedAction resets it to 1, and setPage changes it.
     */
    private int page = 1;
    /**
     * Set by loadSelectedAction and cleared only through setReload.
     */
    private boolean reload;
    private boolean firstLoad = true;
    private boolean loading;

    public CListGridView(BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        this.extraParam = item.extraParams;
        setOrientation(VERTICAL);
        // Integer division drops the remainder: a 1080-pixel screen gives 360-pixel cells, and a
        // 1000-pixel screen gives 333.
        cellSize = activity.screenWidth / COLUMNS;
        textStrip = new GridView(activity);
        // The strip always has four columns, whatever COLUMNS is.
        textStrip.setNumColumns(4);
        addView(textStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView = new GridView(activity);
        gridView.setNumColumns(COLUMNS);
        // A height of 0 with weight 1 gives the grid all the height the strip leaves.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.state_loading));
        // The dialog is up before the first load thread starts.
        progressDialog.show();
        new Thread(loadTask).start();
    }

    /** Replaces the sections of the strip; the one of the query is selected. */
    public void setActions(ArrayList<ActionItem> list) {
        // Copied so that appendActions grows this view's list and not the caller's.
        actions = new ArrayList<ActionItem>(list);
        selectedIndex = 0;
        // There is no break, so when several sections share the query's id the last one wins; when
        // none matches, index 0 stays selected.
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).id == query.sectionId) {
                selectedIndex = i;
            }
        }
        // A new adapter is built on every call. Until the first call, textAdapter is null and
        // loadSelectedAction cannot be used.
        textAdapter = new GridTextAdapter(this, actions);
        textStrip.setAdapter(textAdapter);
    }

    public static void appendActions(CListGridView view, ArrayList<ActionItem> list) {
        view.actions.addAll(list);
        // Before setActions has run, the items are still added but nothing is shown, because there
        // is no adapter yet.
        if (view.textAdapter != null) {
            view.textAdapter.notifyDataSetChanged();
        }
    }

    /** A result that did not succeed: its actions, plus "more" when it is not the last page. */
    public void showResultError(Activity activity, ApiResult result) {
        // The dialog is closed before the alert opens, so both are never up together.
        loading = false;
        progressDialog.dismiss();
        CharSequence[] items = ActionLauncher.resultItems(activity, result);
        new AlertDialog.Builder(activity).setTitle(result.message)
                .setItems(items, new GridItemDialogListener(this, result, activity, items)).show();
    }

    public static void setSelectedAction(CListGridView view, ActionItem item) {
        view.selectedAction = item;
        // indexOf compares with equals and gives -1 when the item is not in the list.
        view.selectedIndex = view.actions.indexOf(item);
    }

    /** Opens the selected section from its first page. */
    public static void loadSelectedAction(CListGridView view) {
        // Requires setSelectedAction to have run first; with selectedAction still null this line
        // throws.
        view.query.sectionId = view.selectedAction.id;
        // Resetting the item id to 0 returns to the top of the section, away from any drilled-in
        // item.
        view.query.itemId = 0;
        view.page = 1;
        view.reload = true;
        // Redraws the strip so its highlight follows the new selectedIndex.
        view.textAdapter.notifyDataSetChanged();
        view.progressDialog.show();
        new Thread(view.loadTask).start();
    }

    public static void onLoadSuccess(CListGridView view) {
        // The refresh is posted so that it runs on the handler's thread, whichever thread calls
        // this.
        view.handler.post(new GridRefreshTask(view));
    }

    public static BaseActivity getActivity(CListGridView view) {
        return view.activity;
    }

    public static int getCellSize(CListGridView view) {
        return view.cellSize;
    }

    public static GridData getData(CListGridView view) {
        return view.data;
    }

    public static void setData(CListGridView view, GridData data) {
        view.data = data;
    }

    public static String getExtraParam(CListGridView view) {
        return view.extraParam;
    }

    public static ArrayList getGridItems(CListGridView view) {
        return view.gridItems;
    }

    public static ArrayList getImageItems(CListGridView view) {
        return view.imageItems;
    }

    public static GridView getGridView(CListGridView view) {
        return view.gridView;
    }

    public static GridView getTextStrip(CListGridView view) {
        return view.textStrip;
    }

    public static Handler getHandler(CListGridView view) {
        return view.handler;
    }

    public static GridLoadTask getLoadTask(CListGridView view) {
        return view.loadTask;
    }

    public static int getPage(CListGridView view) {
        return view.page;
    }

    public static void setPage(CListGridView view, int page) {
        view.page = page;
    }

    public static ProgressDialog getProgressDialog(CListGridView view) {
        return view.progressDialog;
    }

    public static GridQuery getQuery(CListGridView view) {
        return view.query;
    }

    public static int getSelectedIndex(CListGridView view) {
        return view.selectedIndex;
    }

    public static boolean isReload(CListGridView view) {
        return view.reload;
    }

    public static void setReload(CListGridView view, boolean value) {
        view.reload = value;
    }

    public static void setFirstLoad(CListGridView view, boolean value) {
        view.firstLoad = value;
    }

    public static void setLoading(CListGridView view, boolean value) {
        view.loading = value;
    }
}
