package cn.zhui.client3335973.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list of a page. Inside a scrolling module page (fullHeight) it shows all its rows; a paged list
 * keeps canLoadMore while further pages remain.
 */
public class MyListView extends ListView {
    public boolean canLoadMore;
    public boolean fullHeight;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The same trick as the module grid applies here. The size is MAX_VALUE >> 2 because the
        // top two bits hold the mode, and AT_MOST lets the list measure every row.
        super.onMeasure(widthSpec, fullHeight ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightSpec);
    }
}
