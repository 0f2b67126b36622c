/*
 * Fades the splash view out over one second, from full opacity to transparent.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.zhui.client3335973.main;

public final class FadeOutTask implements Runnable {
    private main activity;
    public FadeOutTask(main activity) {
               this.activity=activity;
    }
    
    public final void run() {
      AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0F);
      alphaAnim.setDuration(1000);
      main.getSplashView(this.activity).startAnimation(alphaAnim);
      // The view is set GONE in the same call that starts the animation, not when the animation
      // ends.
      main.getSplashView(this.activity).setVisibility(View.GONE);
        
    }

}
