package cn.zhui.client3335973.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The picture of a module page's single-image module. */
public class FrameImageView extends ImageView {
    public FrameImageView(Context context) {
        super(context);
    }

    /**
     * Layout-inflation constructor, needed to declare the view in XML.
     */
    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
