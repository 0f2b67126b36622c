/*
 * Inflates the layout named by className into this container and sizes it to the page width, with
 * a height five eighths of that width.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.zhui.client3335973.component.ModulePageLayout;

public final class RatioViewLayout extends LinearLayout {
    public View content;

    public RatioViewLayout(ModulePageLayout layout, Context context, String className) {
        super(context);
        // inflate with a non-null root returns that root, so content is this container itself and
        // the params below size it.
        this.content = View.inflate(context, AppUtil.getLayoutId(context, className), this);
        // A 720 px width gives 450 px height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ModulePageLayout.getWidth(layout),
                ModulePageLayout.getWidth(layout) * 5 / 8);
        this.content.setLayoutParams(params);
    }
}
