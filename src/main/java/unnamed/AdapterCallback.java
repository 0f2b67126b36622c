package unnamed;

import android.widget.AbsListView;

/** A list's scroll listener: keeps the scroll state the adapters read and hands scrolling on to a ScrollListener. */
public final class AdapterCallback implements AbsListView.OnScrollListener {
    private final ScrollListener listener;
    private int scrollState;

    public AdapterCallback(ScrollListener listener) {
        this.listener = listener;
    }

    public final int getScrollState() {
        return scrollState;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // Only stored here; adapters read it through getScrollState.
        scrollState = state;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // listener may be null. Scroll positions are then dropped, but the state is still tracked.
        if (listener != null) {
            listener.onScroll(firstVisible, visibleCount, totalCount);
        }
    }
}
