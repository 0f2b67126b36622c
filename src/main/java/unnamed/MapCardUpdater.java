/*
 * Fills the map card screen from the activity's current card. It loads the card image at the
 * activity's image width and height, sets the name, owner, address and phone texts, makes the
 * phone row open the dialer, and shows the card name as the title.
 */
package unnamed;

import cn.zhui.client3335973.MapCardActivity;

public final class MapCardUpdater implements Runnable {
	final MapCardActivity activity;

    public MapCardUpdater(MapCardActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The image URL is built with the same width and height that are given to the loader; the
        // placeholder shows until the image arrives.
        activity.imageLoader.load(
                activity,
                ApiClient.getImageUrl(
                        activity,
                        MapCardActivity.getCard(activity).imagePath,
                        MapCardActivity.getImageWidth(activity),
                        MapCardActivity.getImageHeight(activity)), MapCardActivity.getImageView(activity),
                activity.placeholder, MapCardActivity.getImageWidth(activity),
                MapCardActivity.getImageHeight(activity), null, 0);
        MapCardActivity.getNameView(activity).setText(MapCardActivity.getCard(activity).name);
        MapCardActivity.getOwnerView(activity).setText(MapCardActivity.getCard(activity).owner);
        MapCardActivity.getAddressView(activity).setText(MapCardActivity.getCard(activity).address);
        MapCardActivity.getPhoneView(activity).setText(MapCardActivity.getCard(activity).phone);
        // The dial listener reads the phone number when tapped, so a later card change is picked
        // up.
        MapCardActivity.getPhoneLayout(activity).setOnClickListener(new MapCardDialClickListener(this));
        activity.showTitle(MapCardActivity.getCard(activity).name, null);
    }
}
