/*
 * Avatar tap handler. For a positive userId in any list type other than 222, it launches an
 * ActionItem of type 200009 with "&hpUid=" plus the id. In type 222 lists, or for ids of 0 or
 * less, the tap does nothing.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopCommentListView;

final class UserHomeClickListener implements View.OnClickListener {
    private CommentAdapter adapter;
    private CommentItem item;

    UserHomeClickListener(CommentAdapter adapter, CommentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if ((this.item.userId > 0L) && (WeShopCommentListView.getParams(this.adapter.view).type != 222)) {
            ActionItem actionItem = new ActionItem();
            actionItem.type = 200009;
            actionItem.actionParam = "&hpUid=" + this.item.userId;
            ActionLauncher.launch(this.adapter.activity, actionItem, null);
        }
    }
}
