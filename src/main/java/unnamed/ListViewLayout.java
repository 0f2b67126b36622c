/*
 * Inflates the raw_list_view template into this container and hands out its list view through the
 * public listView field for callers to populate.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.ModulePageLayout;
import cn.zhui.client3335973.component.MyListView;

public final class ListViewLayout extends LinearLayout {
    public MyListView listView;

    public ListViewLayout(ModulePageLayout layout, Context context) {
        super(context);
        inflate(context, R.layout.raw_list_view, this);
        listView = (MyListView) findViewById(R.id.list_view);
    }
}
