/*
 * Pairs an option row's title with its actionType, which OptionListAdapter uses as the item id and
 * to pick the row's click handler.
 */
package unnamed;

import cn.zhui.client3335973.OptionListActivity;

public final class OptionItem
{
  int actionType = 0;
  String title = "";
  
  public OptionItem(OptionListActivity activity, String title, int actionType)
  {
    this.title = title;
    this.actionType = actionType;
  }
}
