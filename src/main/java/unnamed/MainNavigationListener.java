/*
 * Home click handler that starts the main activity with CLEAR_TOP and SINGLE_TOP. If main is
 * already in the task, the activities above it are closed and the existing instance receives the
 * intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.main;

final class MainNavigationListener implements View.OnClickListener
{
    private ImageListAdapter adapter;

    MainNavigationListener(final ImageListAdapter imageListAdapter)
    {
        this.adapter = imageListAdapter;
    }

    @Override
    public final void onClick(final View v)
    {
        final Intent intent = new Intent(this.adapter.context, main.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.adapter.context.startActivity(intent);
    }
}
