/*
 * When the splash image is clicked, launches the first item of the splash task's list, cancels the
 * pending hide-splash task and hides the splash view. With an empty list the click does nothing.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.main;

final class MainSplashClickListener implements View.OnClickListener {
     private MainSplashLoadTask parent;
     
       MainSplashClickListener(MainSplashLoadTask parent) {
            this.parent=parent;
       }
  
       public final void onClick(View v) {
          if (parent.items.size() > 0) {
             ActionLauncher.launch(parent.activity, (ActionItem) parent.items.get(0), null);
             main.getHandler().removeCallbacks(main.getHideSplashTask(parent.activity));
             main.getSplashView(parent.activity).setVisibility(View.GONE);
          }
       }
}
