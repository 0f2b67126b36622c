package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

/** The product page's send button: posts the input as a comment on a new thread. */
public final class DetailSendClickListener implements View.OnClickListener {
    final WeShopDetailPageView view;

    public DetailSendClickListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Posting does network work, so it runs off the UI thread. Every tap starts a separate
        // post.
        new Thread(new DetailCommentPostTask(this)).start();
    }
}
