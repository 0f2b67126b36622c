package unnamed;

import android.view.View;

import cn.zhui.client3335973.HtmlModeActivity;

/**
 * Click handler for the HTML-mode icon. When the icon task holds at least one action item, it
 * launches the first one, cancels the pending hide runnable on the activity's handler and hides
 * the hint view at once. With an empty list the click does nothing.
 */
final class HtmlModeIconClickListener implements View.OnClickListener
{
    private HtmlModeIconLoadTask task;

    HtmlModeIconClickListener(final HtmlModeIconLoadTask iconLoadTask)
    {
        this.task = iconLoadTask;
    }

    @Override
    public final void onClick(final View v)
    {
        if (this.task.items.size() > 0)
        {
            ActionLauncher.launch(this.task.activity, (ActionItem)
                    this.task.items.get(0), null);
            // Removing the hide callback keeps it from firing later for a hint that is already
            // hidden here.
            this.task.activity.handler.
                    removeCallbacks(HtmlModeActivity.getHideRunnable(this.task.activity));
            HtmlModeActivity.getHintView(this.task.activity)
                    .setVisibility(View.GONE);
        }
    }
}
