package cn.zhui.client3335973.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The container a loader task adds its page view to when it shows the page inline. */
public class LayoutRelative extends RelativeLayout {
    public LayoutRelative(Context context) {
        super(context);
    }

    /**
     * Layout-inflation constructor, needed to declare the view in XML.
     */
    public LayoutRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
