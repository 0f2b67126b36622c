/*
 * Shows one map item's card. onCreate reads the item from the Intent, sizes the image to the
 * screen width at a 4:3 ratio, and then hands the content to MapCardLayout. The layout and updater
 * code fill in the view fields through the static setters. loadCard then posts MapCardUpdater to
 * the UI thread to put the item's data into those views. Any code outside this class reaches the
 * private fields only through the static get/set pairs.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ImageLoader;
import unnamed.MapCardLayout;
import unnamed.MapCardUpdater;
import unnamed.MapItem;

/** The card of a map item (type 16): image, name as the title, owner, address and phone (tap dials). */
public class MapCardActivity extends Activity {
    /**
     * Shared loader for the card image; placeholder is the drawable resource used before or
     * instead of a loaded image.
     */
    public ImageLoader imageLoader = new ImageLoader();
    public int placeholder = R.drawable.icon;
    /**
     * Bound to the main looper because it is built during construction on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Null when the "mapitem" extra is absent.
     */
    private MapItem card;
    private ImageView imageView;
    private TextView nameView;
    private TextView ownerView;
    private TextView addressView;
    private TextView phoneView;
    private RelativeLayout phoneLayout;
    /**
     * Pixel size of the card image, fixed once in onCreate.
     */
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setContentView, because the layout and updater may ask for the card
        // through getCard.
        card = (MapItem) getIntent().getSerializableExtra("mapitem");
        imageWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic keeps a 4:3 ratio, e.g. 1080 px wide gives 1080*3/4 = 810 px high.
        imageHeight = imageWidth * 3 / 4;
        // The layout is built last, after card and image size are set, so it can read them.
        setContentView(new MapCardLayout(this, this));
    }

    /** Fills the card on the UI thread once its views are there. */
    public static void loadCard(MapCardActivity activity) {
        // Safe to call from any thread, since the update always runs on the UI thread through the
        // activity's handler.
        activity.handler.post(new MapCardUpdater(activity));
    }

    /** Shows the card's title. */
    public void showTitle(String title, Object unused) {
        setTitle(title);
    }

    public static MapItem getCard(MapCardActivity activity) {
        return activity.card;
    }

    public static int getImageWidth(MapCardActivity activity) {
        return activity.imageWidth;
    }

    public static int getImageHeight(MapCardActivity activity) {
        return activity.imageHeight;
    }

    public static ImageView getImageView(MapCardActivity activity) {
        return activity.imageView;
    }

    public static void setImageView(MapCardActivity activity, ImageView view) {
        activity.imageView = view;
    }

    public static TextView getNameView(MapCardActivity activity) {
        return activity.nameView;
    }

    public static void setNameView(MapCardActivity activity, TextView view) {
        activity.nameView = view;
    }

    public static TextView getOwnerView(MapCardActivity activity) {
        return activity.ownerView;
    }

    public static void setOwnerView(MapCardActivity activity, TextView view) {
        activity.ownerView = view;
    }

    public static TextView getAddressView(MapCardActivity activity) {
        return activity.addressView;
    }

    public static void setAddressView(MapCardActivity activity, TextView view) {
        activity.addressView = view;
    }

    public static TextView getPhoneView(MapCardActivity activity) {
        return activity.phoneView;
    }

    public static void setPhoneView(MapCardActivity activity, TextView view) {
        activity.phoneView = view;
    }

    public static RelativeLayout getPhoneLayout(MapCardActivity activity) {
        return activity.phoneLayout;
    }

    public static void setPhoneLayout(MapCardActivity activity, RelativeLayout view) {
        activity.phoneLayout = view;
    }
}
