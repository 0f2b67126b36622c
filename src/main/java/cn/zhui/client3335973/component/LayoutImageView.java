/*
 * Fills a horizontal row with one square, centre-cropped image per url, each sized so that three
 * fit across the screen width less 40 dp.
 */
package cn.zhui.client3335973.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zhui.client3335973.BaseActivity;
import unnamed.ApiClient;
import unnamed.AppUtil;

import java.util.List;

/** A row of pictures (a comment's or a post's photos, a banner), loaded from their urls. */
public class LayoutImageView extends LinearLayout {
    public LayoutImageView(Context context) {
        super(context);
    }

    public LayoutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one square picture per url, three to a row's width. */
    public void setImageResource(Activity activity, List urls) {
        // Old images are removed first, so a null list leaves the row empty.
        removeAllViews();
        if (urls == null) {
            return;
        }
        // For example, a 1080-pixel screen at density 3 gives (1080 − 120) / 3 = 320 pixels a
        // side.
        int size = (activity.getResources().getDisplayMetrics().widthPixels - AppUtil.dpToPx(activity, 40.0F)) / 3;
        for (Object url : urls) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = AppUtil.dpToPx(activity, 5.0F);
            addView(image, params);
            // Images load only when the activity is a BaseActivity, whose loader and placeholder
            // are used; otherwise the frames stay empty. Each url is cast to String.
            if (activity instanceof BaseActivity) {
                BaseActivity page = (BaseActivity) activity;
                page.imageLoader.load(page, ApiClient.getImageUrl(page, (String) url, size, size), image, page.defaultImage, size, size, null, 0);
            }
        }
    }
}
