/*
 * On any touch of the view, cancels the pending hide-splash task and hides the splash view at
 * once. Returning true consumes the event, so the view's own touch handling, which includes its
 * click handling, does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.main;

public final class HideOnTouchListener implements View.OnTouchListener {
          private main activity;
          public HideOnTouchListener(main activity) {
              this.activity=activity;
          }
          public final boolean onTouch(View v, MotionEvent event) {
                
                    main.getHandler().removeCallbacks(main.getHideSplashTask(activity));
                    
                    main.getSplashView(activity).setVisibility(View.GONE);
                    
                    return true ;
                    
          }

}
