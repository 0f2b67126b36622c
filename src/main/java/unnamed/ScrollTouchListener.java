/*
 * On every touch of the detail page, it first reports the touch to the activity. It then turns off
 * touch on the sliding layout when the filter is enabled and the filter spinner's selected
 * position is not 0, and turns it back on in every other case.
 */
package unnamed;

import android.view.MotionEvent;

import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class ScrollTouchListener implements TouchListener {
    private WeShopDetailPageView view;

    public ScrollTouchListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onTouch(MotionEvent event) {
        WeShopDetailPageView.getActivity(this.view).onScreenTouched();
        if ((WeShopDetailPageView.isFilterEnabled(this.view)) && (
            WeShopDetailPageView.getFilterSpinner(
                    this.view).getSelectedItemPosition() != 0)) {
            WeShopDetailPageView.getActivity(this.view).slidingLayout.setTouchable(false);
        } else {
            WeShopDetailPageView.getActivity(this.view).slidingLayout.setTouchable(true);
        }
    }
}
