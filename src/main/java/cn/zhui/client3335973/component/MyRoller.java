/*
 * A horizontal scroll view whose only child is the public row; cells go into row because a
 * HorizontalScrollView holds a single direct child.
 */
package cn.zhui.client3335973.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** A sideways-scrolling strip of a module page's entries. */
public class MyRoller extends HorizontalScrollView {
    public final LinearLayout row;

    public MyRoller(Context context) {
        this(context, null);
    }

    public MyRoller(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }
}
