/*
 * Launches the action group at the clicked position of any list except the menu list. A group with
 * more than one item launches its first item along with an InnerItem wrapping the whole group. A
 * single-item group launches that item alone. An empty group, or a position past the group count,
 * does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.zhui.client3335973.main;

public final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private main activity;
        public ItemClickListener(main activity) {
            this.activity=activity;
        }

        public final void onItemClick(AdapterView parent, View view,
            int position, long id) {
           // Clicks coming from the menu list are ignored here; the position is used only as an
           // index into the config's actionGroups.
           if (parent != main.getMenuList(this.activity)) {
                 if (main.getConfig(this.activity).actionGroups.size() > position) {
                       if (((ActionGroup) main.getConfig(activity).actionGroups.get(position)).items.size() > 1) {
                              InnerItem innerItem =
                                new InnerItem(true, (ActionGroup) main.getConfig(this.activity).actionGroups.get(position),null);
                              ActionLauncher.launch(this.activity,(ActionItem) ((ActionGroup) main.getConfig(this.activity).actionGroups.get(position)).items.get(0),innerItem);
                       } else if (((ActionGroup) main.getConfig(this.activity).actionGroups.get(position)).items.size() == 1) {
                               ActionLauncher.launch(this.activity,(ActionItem) ((ActionGroup)main.getConfig(this.activity).actionGroups.get(position)).items.get(0),null);
                       }
                 }
             }
        }
    }
