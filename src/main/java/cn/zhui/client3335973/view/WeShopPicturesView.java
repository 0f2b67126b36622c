/*
 * Stacks one image per picture URL in a vertical list inside a scroll view, each sized to the
 * screen width, cropped to fill its box and requested through the activity's image loader with the
 * activity's default image.
 */
package cn.zhui.client3335973.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import cn.zhui.client3335973.BaseActivity;
import unnamed.ApiClient;

/** The picture gallery of a product (type 200002): its pictures at full width, one under another. */
public class WeShopPicturesView extends ScrollView {
    public WeShopPicturesView(BaseActivity activity, List<String> pictures) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        // The height is 739/1000 of the width, integer-divided: a 1080-pixel screen gives
        // 1080*739/1000 = 798 pixels. The same size goes to the URL builder and the loader.
        int width = activity.screenWidth, height = activity.screenWidth * 739 / 1000;
        for (String url : pictures) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            list.addView(image, new LinearLayout.LayoutParams(width, height));
            activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, url, width, height), image,
                    activity.defaultImage, width, height, null, 0);
        }
    }
}
