/*
 * Runnable that fades the HTML-mode hint view from fully opaque to transparent over 1000 ms, then
 * sets that view to GONE.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.zhui.client3335973.HtmlModeActivity;

public final class FadeOutRunnable implements Runnable
{
    private HtmlModeActivity activity;
    
    public FadeOutRunnable(final HtmlModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        // Alpha 1 to 0 is fully visible to fully transparent.
        final AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(1000);
        HtmlModeActivity.getHintView(this.activity).startAnimation(aa);
        HtmlModeActivity.getHintView(this.activity).setVisibility(View.GONE);
    }
}
