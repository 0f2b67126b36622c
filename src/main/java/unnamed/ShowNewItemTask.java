/*
 * Runs on the UI thread after a comment is posted from the detail page. It empties and unfocuses
 * the input box, hides the keyboard and restores the box's normal background. It then puts the new
 * comment at the front of the page model's comment list, handling a missing list, a list of more
 * than two and a short list differently. It always ends by switching the page to tab 0.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopDetailPageView;

import java.util.ArrayList;

final class ShowNewItemTask implements Runnable {
    private DetailCommentPostTask parent;
    private DetailPostedComment item;

    ShowNewItemTask(DetailCommentPostTask parent, DetailPostedComment item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void run() {
        // The text is cleared before the keyboard is hidden, and the window token comes from the
        // same input view.
        WeShopDetailPageView.getInputView(this.parent.detail.view).setText("");
        WeShopDetailPageView.getInputMethodManager(this.parent.detail.view)
                .hideSoftInputFromWindow(WeShopDetailPageView.getInputView(this.parent.detail.view).getWindowToken(), 0);
        WeShopDetailPageView.getInputView(this.parent.detail.view).setBackgroundResource(R.drawable.edittext_bg);
        WeShopDetailPageView.getInputView(this.parent.detail.view).clearFocus();
        if((WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items == null) || (
            WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items.size() <= 0)) {
            // A null or empty list is replaced with a new one-item list. A new
            // DetailCommentAdapter is built over it and set on the list view, and the list view is
            // made visible.
            WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items = new ArrayList<>();
            WeShopDetailPageView.getListView(this.parent.detail.view).setVisibility(View.VISIBLE);
            WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items.add(this.item.comment);
            WeShopDetailPageView.setDetailAdapter(this.parent.detail.view,
                    new DetailCommentAdapter(
                            this.parent.detail.view,
                            WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items));
            WeShopDetailPageView.getListView(this.parent.detail.view)
                    .setAdapter(WeShopDetailPageView.getDetailAdapter(this.parent.detail.view));
        } else if((WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items.size() <= 0) || (
            WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items.size() > 2)) {
            // Index 2 is removed before the insert. A, B, C becomes N, A, B, and A, B, C, D
            // becomes N, A, B, D.
            WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items.remove(2);
            WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items.add(0, this.item.comment);
            WeShopDetailPageView.getDetailAdapter(this.parent.detail.view).notifyDataSetChanged();
        } else {
            // With one or two entries nothing is removed, so A becomes N, A and A, B becomes N, A,
            // B.
            WeShopDetailPageView.getPageModel(this.parent.detail.view).comments.items.add(0, this.item.comment);
            WeShopDetailPageView.getDetailAdapter(this.parent.detail.view).notifyDataSetChanged();
        }
        this.parent.detail.view.setTab(0);
    }
}
