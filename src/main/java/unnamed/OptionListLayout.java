/*
 * Inflates option_list into this layout and stores its ListView in the activity's listView field
 * with a one-pixel divider. The field is set before OptionListActivity.initListView runs.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zhui.client3335973.OptionListActivity;
import cn.zhui.client3335973.R;

public final class OptionListLayout
  extends RelativeLayout
{
  public OptionListLayout(OptionListActivity activity, Context context)
  {
    super(context);
    inflate(context, R.layout.option_list, this);
    activity.listView = ((ListView)findViewById(R.id.option_list_view));
    activity.listView.setDividerHeight(1);
    OptionListActivity.initListView(activity);
  }
}
