/*
 * Caches the child views of one comment row, so the adapter looks them up once per inflated row
 * and reuses them through the row's tag; both constructors ignore their argument and keep nothing.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.component.LayoutImageView;
import cn.zhui.client3335973.view.WeShopCommentListView;

//评论视图类
final class CommentViewHolder {
	ImageView avatar;
	TextView name;
	ImageView badge;
	TextView dateText;
	TextView content;
	ImageView replyIcon; //回复小图标
	TextView deleteButton; //删除按钮
	LayoutImageView imageGrid; //照片
	TextView replyLabel;
	TextView countLabel;
	LinearLayout approveLayout;
	
	CommentViewHolder(DetailCommentAdapter adapter) {}

	CommentViewHolder(WeShopCommentListView view) {}
}
