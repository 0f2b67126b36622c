package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.zhui.client3335973.view.ContentShowView;

/** A text size picked in the dialog: stored in "htmlshow" as a TextAppearance style, then the article is redrawn. */
final class ContentShowTextSizeChoiceListener implements DialogInterface.OnClickListener {
    /**
     * The picked index selects from here, so the dialog's choices must keep this order and number
     * no more than three.
     */
    static final int[] SIZES = {android.R.style.TextAppearance_Small, android.R.style.TextAppearance_Medium,
            android.R.style.TextAppearance_Large};
    private final ContentShowTextSizeMenuListener owner;

    ContentShowTextSizeChoiceListener(ContentShowTextSizeMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContentShowView view = owner.view;
        view.context.getSharedPreferences("htmlshow", Context.MODE_PRIVATE).edit().putInt("txtSize", SIZES[which]).commit();
        dialog.dismiss();
        // The stored size is applied before the reload, so the redrawn article uses it.
        view.applyTextSize();
        view.reloader.onReload();
    }
}
