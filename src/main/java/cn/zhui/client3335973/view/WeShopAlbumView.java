/*
 * Collects photo paths in a list shown by AlbumAdapter, fed from two sources: a grid of image
 * files found directly in the DCIM directory, and the camera, whose result arrives through the
 * activity's result listener. photos starts with a placeholder entry of type 0; add inserts before
 * it, so the size is the photo count plus one. changed() recomputes the count, updates the "n/9"
 * text and refreshes both grids. galleryData keeps a checked flag for each gallery file, and the
 * gallery dims the checked ones. Helper classes such as AlbumCameraBinder reach the state through
 * the static accessors.
 */
package cn.zhui.client3335973.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActivityResultListener;
import unnamed.AlbumAdapter;
import unnamed.AlbumCameraBinder;
import unnamed.AlbumPhoto;
import unnamed.AppUtil;
import unnamed.ImageLoader;

/**
 * The album: up to 9 photos picked from the device's pictures (DCIM) or shot with the camera, with an "n/9"
 * count; a tap on a picked photo removes it.
 */
public class WeShopAlbumView extends LinearLayout {
    public static final int MAX_PHOTOS = 9;
    /**
     * The request code a camera result is matched against in the result listener.
     */
    public static final int REQUEST_CAMERA = 50001;
    private final BaseActivity activity;
    /** The picked photos, ending with one entry of type 0 that is not shown. */
    private final ArrayList<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();
    private final GalleryData galleryData = new GalleryData();
    private final BaseAdapter galleryAdapter;
    private final AlbumAdapter photoAdapter;
    private final TextView countView;
    private final TextView limitView;
    private final Animation limitAnimation;
    /**
     * Set to photos.size() - 1 by changed().
     */
    private int photoCount;
    /**
     * Read when a camera result arrives; in this class only setCameraPath writes it.
     */
    private String cameraPath;

    /** The device's pictures and which of them are picked. */
    public static final class GalleryData {
        /**
         * items and checked are parallel lists: index i in both describes the same file.
         */
        public final ArrayList<String> items = new ArrayList<String>();
        public final ArrayList<Boolean> checked = new ArrayList<Boolean>();
    }

    public WeShopAlbumView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // The placeholder goes in first, so every add can insert at size - 1.
        photos.add(new AlbumPhoto(0, ""));
        LinearLayout bar = new LinearLayout(activity);
        countView = new TextView(activity);
        countView.setText("0/" + MAX_PHOTOS);
        bar.addView(countView, new LinearLayout.LayoutParams(0, -2, 1));
        Button camera = new Button(activity);
        camera.setText(R.string.album_camera);
        // The binder is handed this view and the camera button; no reference to it is kept here.
        new AlbumCameraBinder(this, camera);
        bar.addView(camera);
        addView(bar);
        limitView = new TextView(activity);
        limitView.setText(R.string.album_limit);
        addView(limitView);
        // Fades the limit hint in over 300 ms and repeats 3 more times.
        limitAnimation = new AlphaAnimation(0.0F, 1.0F);
        limitAnimation.setDuration(300);
        limitAnimation.setRepeatCount(3);

        GridView picked = new GridView(activity);
        picked.setNumColumns(4);
        photoAdapter = new AlbumAdapter(this);
        picked.setAdapter(photoAdapter);
        // Both grids have zero height and weight 1, so they split the space below the bar equally.
        addView(picked, new LinearLayout.LayoutParams(-1, 0, 1));

        // listFiles returns null when the directory is missing or unreadable, and the loop then
        // adds nothing. Only direct children are listed, matched by extension without regard to
        // case.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                galleryData.items.add(files[i].getAbsolutePath());
                galleryData.checked.add(Boolean.FALSE);
            }
        }
        GridView gallery = new GridView(activity);
        gallery.setNumColumns(4);
        galleryAdapter = new GalleryAdapter();
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        addView(gallery, new LinearLayout.LayoutParams(-1, 0, 1));

        activity.resultListener = new ActivityResultListener() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // size <= MAX_PHOTOS counts the placeholder, so a camera photo is added only while
                // 8 or fewer are held. For example, 8 photos give size 9 and the add goes ahead; 9
                // photos give size 10 and the result is ignored without a hint.
                if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK
                        && photos.size() <= MAX_PHOTOS) {
                    add(cameraPath);
                }
            }
        };
    }

    /** Picks or drops a device picture; past 9 the limit hint plays. */
    private void pick(int position) {
        String path = galleryData.items.get(position);
        if (galleryData.checked.get(position)) {
            // Removes the first photo whose path matches; a gallery file path never equals the
            // placeholder's empty path.
            for (int i = 0; i < photos.size(); i++) {
                if (path.equals(photos.get(i).path)) {
                    photos.remove(i);
                    break;
                }
            }
            galleryData.checked.set(position, Boolean.FALSE);
            changed();
        } else if (photos.size() <= MAX_PHOTOS) {
            galleryData.checked.set(position, Boolean.TRUE);
            add(path);
        } else {
            limitView.startAnimation(limitAnimation);
        }
    }

    private void add(String path) {
        // Inserts just before the placeholder so it stays last; for example, [ph] becomes [p1, ph]
        // and then [p1, p2, ph].
        photos.add(photos.size() - 1, new AlbumPhoto(1, path));
        changed();
    }

    private void changed() {
        // Minus one leaves out the placeholder.
        photoCount = photos.size() - 1;
        countView.setText(photoCount + "/" + MAX_PHOTOS);
        // Both adapters are refreshed, because a pick changes the photo list as well as which
        // gallery files are dimmed.
        photoAdapter.notifyDataSetChanged();
        galleryAdapter.notifyDataSetChanged();
    }

    private final class GalleryAdapter extends BaseAdapter {
        public int getCount() {
            return galleryData.items.size();
        }

        public Object getItem(int position) {
            return galleryData.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled ImageView when one is passed in.
            ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(activity);
            // 72 dp in pixels sets both the cell size and the size the image is loaded at.
            int size = AppUtil.dpToPx(activity, 72.0F);
            image.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
            // Picked files are drawn at half opacity.
            image.setAlpha(galleryData.checked.get(position) ? 0.5F : 1.0F);
            activity.imageLoader.load(activity, galleryData.items.get(position), image, null, size, size, null,
                    ImageLoader.SOURCE_FILE);
            return image;
        }
    }

    public static BaseActivity getActivity(WeShopAlbumView view) {
        return view.activity;
    }

    public static ArrayList<AlbumPhoto> getPhotos(WeShopAlbumView view) {
        return view.photos;
    }

    public static GalleryData getGalleryData(WeShopAlbumView view) {
        return view.galleryData;
    }

    public static BaseAdapter getGalleryAdapter(WeShopAlbumView view) {
        return view.galleryAdapter;
    }

    public static AlbumAdapter getPhotoAdapter(WeShopAlbumView view) {
        return view.photoAdapter;
    }

    public static TextView getCountView(WeShopAlbumView view) {
        return view.countView;
    }

    public static int getPhotoCount(WeShopAlbumView view) {
        return view.photoCount;
    }

    public static void setPhotoCount(WeShopAlbumView view, int count) {
        view.photoCount = count;
    }

    public static String getCameraPath(WeShopAlbumView view) {
        return view.cameraPath;
    }

    public static void setCameraPath(WeShopAlbumView view, String path) {
        view.cameraPath = path;
    }

    public static View getLimitView(WeShopAlbumView view) {
        return view.limitView;
    }

    public static Animation getLimitAnimation(WeShopAlbumView view) {
        return view.limitAnimation;
    }
}
