/*
 * Inflates the single_image_view template into this container and makes its framed image view
 * available to callers through the public image field.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.FrameImageView;
import cn.zhui.client3335973.component.ModulePageLayout;

public final class SingleImageView extends LinearLayout {
    public FrameImageView image;

    public SingleImageView(ModulePageLayout layout, Context context) {
        super(context);
        inflate(context, R.layout.single_image_view, this);
        image = (FrameImageView) findViewById(R.id.image_view);
    }
}
