package unnamed;

import android.view.View;

/** The update row: checks for a new version off the main thread. */
final class UpdateHost implements View.OnClickListener {
    final OptionListAdapter host;

    UpdateHost(OptionListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Each click starts a separate check thread; clicks are not merged.
        new Thread(new CheckUpdateTask(this)).start();
    }
}
