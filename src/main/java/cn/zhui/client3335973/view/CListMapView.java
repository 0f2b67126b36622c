/*
 * Loads the action's items from a map-list address on a background thread, then on the UI thread
 * either runs MapInitTask or shows a toast with the status message. The view stacks a full-size
 * map carrying a my-location overlay, with a locate button at the bottom left. A location client
 * reports to CListMapLocationListener, and the button toggles locating through
 * LocateToggleListener. Lifecycle work goes to helper classes: visibility changes resume or pause
 * the map, saved state is nested in a Bundle, and detaching destroys the map. The map and popup
 * are static fields, so every instance shares them.
 */
package cn.zhui.client3335973.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ApiResult;
import unnamed.CListMapLocationListener;
import unnamed.CListMapPauseHelper;
import unnamed.CListMapRestoreHelper;
import unnamed.GridItem;
import unnamed.HttpClient;
import unnamed.LocateToggleListener;
import unnamed.MapDestroyCallback;
import unnamed.MapInitTask;
import unnamed.MapResumeCallback;
import unnamed.MapSaveCallback;
import unnamed.NetworkResult;
import unnamed.PoiOverlay;
import unnamed.UrlBuilder;

/** Items on a map: a marker for each item with a position, its popup, and a locate button. */
public class CListMapView extends FrameLayout {
    /** The action type of this page. */
    public static final int TYPE = 282;
    /**
     * Static, so each new instance's constructor replaces the map that every accessor returns,
     * including those taking a view.
     */
    private static MapView mapView;
    private static View popView;
    private final BaseActivity activity;
    private final ActionItem action;
    private final Handler handler = new Handler();
    private final Button locateButton;
    private final LocationClient locationClient;
    private final LocationData locationData = new LocationData();
    private final MyLocationOverlay locationOverlay;
    /**
     * A raw list that is not filled here; collaborators reach it through getOverlayItems.
     */
    private final ArrayList overlayItems = new ArrayList();
    /**
     * Null until the task posted by load has run.
     */
    private MapData data;
    private PoiOverlay overlay;
    /**
     * -1 means no item is selected.
     */
    private int selectedIndex = -1;
    private boolean locating;

    /** The map page's answer: the items with their places and actions. */
    public static final class MapData {
        public ApiResult status;
        public ArrayList<GridItem> gridItems = new ArrayList<GridItem>();

        MapData(NetworkResult result) {
            // Parsing happens in the worker thread: the "StatusInfo" object becomes status, and
            // each "GridItems" entry becomes one GridItem, in order.
            status = new ApiResult(result.getObject("StatusInfo"));
            for (NetworkResult item : result.getList("GridItems")) {
                gridItems.add(new GridItem(item));
            }
        }
    }

    public CListMapView(BaseActivity activity, ActionItem action) {
        super(activity);
        this.activity = activity;
        this.action = action;
        setId(R.id.clist_map); // views keep their state only with an id
        mapView = new MapView(activity);
        // -1 is MATCH_PARENT, so the map fills the frame; the button below uses -2, which is
        // WRAP_CONTENT.
        addView(mapView, new FrameLayout.LayoutParams(-1, -1));
        locationOverlay = new MyLocationOverlay(mapView);
        mapView.getOverlays().add(locationOverlay);
        locationClient = new LocationClient(activity);
        // The listener is given this view so it can reach the overlay and location data through
        // the accessors.
        locationClient.registerLocationListener(new CListMapLocationListener(this));
        locateButton = new Button(activity);
        locateButton.setBackgroundResource(R.drawable.gps_off);
        locateButton.setOnClickListener(new LocateToggleListener(this));
        // Added after the map, so the frame draws the button on top of it, pinned to the
        // bottom-left corner.
        addView(locateButton, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.BOTTOM | android.view.Gravity.LEFT));
        // The request runs on its own thread; load posts every view change back through the
        // handler.
        new Thread(new Runnable() {
            public void run() {
                load();
            }
        }).start();
    }

    /** Fetches the items, then sets the map up on the UI thread. */
    void load() {
        try {
            // The address joins the action's base server URL, the list path with UrlBuilder's
            // extension, the action id and the common parameters; the action's cacheTime is passed
            // along with two fixed flags.
            final MapData answer = new MapData(HttpClient.request(activity, UrlBuilder.getBaseUrl(activity, action.serverUrl)
                    + "/weshop/map/WsMapList." + UrlBuilder.extension + "?ID=" + action.id
                    + UrlBuilder.getCommonParams(activity), action.cacheTime, true, false));
            handler.post(new Runnable() {
                public void run() {
                    // Assigned inside the posted task, so data only changes on the handler's
                    // thread.
                    data = answer;
                    // A successful answer with zero items also ends in the toast, showing the
                    // status message.
                    if (answer.status.success && answer.gridItems.size() > 0) {
                        new MapInitTask(CListMapView.this).run();
                    } else {
                        Toast.makeText(activity, answer.status.message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (final Exception e) {
            // Any exception, including a parse failure inside MapData, ends in the generic
            // connect_fail toast; the exception's own message is not shown.
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(activity, R.string.connect_fail, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /** The map pauses while its page is hidden and resumes when it shows again. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE resumes; INVISIBLE and GONE both pause.
        if (visibility == View.VISIBLE) {
            new MapResumeCallback(this).onCallback();
        } else {
            new CListMapPauseHelper(this).pauseMap();
        }
    }

    /** The map's own state is kept with the page's when the activity is recreated. */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The parent's state is nested under "view" so that onRestoreInstanceState can unwrap it;
        // the helper adds its own keys to the same bundle.
        state.putParcelable("view", super.onSaveInstanceState());
        new MapSaveCallback(this).onSaveInstanceState(state);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable saved) {
        // Expects the Bundle built by onSaveInstanceState; any other Parcelable type fails this
        // cast.
        Bundle state = (Bundle) saved;
        super.onRestoreInstanceState(state.getParcelable("view"));
        new CListMapRestoreHelper(this).restoreState(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The map is torn down before the parent's detach work runs.
        new MapDestroyCallback(this).onDestroy();
        super.onDetachedFromWindow();
    }

    /** Location options: GPS on, Baidu coordinates, a fix every 5 s. */
    public static void applyLocationOption(CListMapView view) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        // Only applied when this is called; the constructor does not call it.
        view.locationClient.setLocOption(option);
    }

    public static MapView getMapView() {
        return mapView;
    }

    public static View getPopView() {
        return popView;
    }

    public static void setPopView(View view) {
        popView = view;
    }

    public static Activity getActivity(CListMapView view) {
        return view.activity;
    }

    public static MapData getData(CListMapView view) {
        return view.data;
    }

    public static Handler getHandler(CListMapView view) {
        return view.handler;
    }

    public static Button getLocateButton(CListMapView view) {
        return view.locateButton;
    }

    public static LocationClient getLocationClient(CListMapView view) {
        return view.locationClient;
    }

    public static LocationData getLocationData(CListMapView view) {
        return view.locationData;
    }

    public static MyLocationOverlay getLocationOverlay(CListMapView view) {
        return view.locationOverlay;
    }

    public static MapController getMapController(CListMapView view) {
        // Reads the shared static map, whichever view is passed in.
        return mapView.getController();
    }

    public static PoiOverlay getOverlay(CListMapView view) {
        return view.overlay;
    }

    public static void setOverlay(CListMapView view, PoiOverlay overlay) {
        view.overlay = overlay;
    }

    public static ArrayList getOverlayItems(CListMapView view) {
        return view.overlayItems;
    }

    public static int getSelectedIndex(CListMapView view) {
        return view.selectedIndex;
    }

    public static void setSelectedIndex(CListMapView view, int index) {
        view.selectedIndex = index;
    }

    public static boolean isLocating(CListMapView view) {
        return view.locating;
    }

    public static void setLocating(CListMapView view, boolean locating) {
        view.locating = locating;
    }
}
