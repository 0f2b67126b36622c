/*
 * A plain Gallery subclass with no behaviour of its own; both constructors just pass their
 * arguments to Gallery.
 */
package cn.zhui.client3335973.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The slideshow of a module page. */
public class MyGallery extends Gallery {
    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
