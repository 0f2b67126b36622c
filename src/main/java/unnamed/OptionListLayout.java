package unnamed;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zhui.client3335973.OptionListActivity;

/**
 * Inflates the option list layout into itself and hands the found ListView to the activity before
 * the activity sets that list up.
 */
public final class OptionListLayout
  extends RelativeLayout
{
  public OptionListLayout(OptionListActivity paramOptionListActivity, Context paramContext)
  {
    super(paramContext);
    inflate(paramContext, 2130903147, this);
    // Must be assigned before initListView, which works on this field.
    paramOptionListActivity.listView = ((ListView)findViewById(2131362149));
    paramOptionListActivity.listView.setDividerHeight(1);
    OptionListActivity.initListView(paramOptionListActivity);
  }
}
