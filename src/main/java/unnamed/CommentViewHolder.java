package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.component.LayoutImageView;

//评论视图类
final class CommentViewHolder {
	/**
	 * Cached child views of one comment row, kept on the row's tag.
	 */
	ImageView avatar;
	TextView name;
	ImageView badge;
	TextView dateText;
	TextView content;
	ImageView replyIcon; //回复小图标
	TextView deleteButton; //删除按钮
	LayoutImageView imageGrid; //照片
	
	CommentViewHolder(DetailCommentAdapter adapter) {}
}
