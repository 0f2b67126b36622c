package unnamed;

import android.view.View;

import cn.zhui.client3335973.main;

final class MainSplashClickListener implements View.OnClickListener {
     private MainSplashLoadTask parent;
     
       MainSplashClickListener(MainSplashLoadTask param1) {
            this.parent=param1;
       }
  
       public final void onClick(View param1View) {
          // With no items the click does nothing. Otherwise it launches the first item and
          // dismisses the splash, cancelling the pending hide task.
          if (parent.items.size() > 0) {
             ActionLauncher.launch(parent.activity, (ActionItem) parent.items.get(0), null);
             main.getHandler().removeCallbacks(main.getHideSplashTask(parent.activity));
             main.getSplashView(parent.activity).setVisibility(View.GONE);
          }
       }
}
