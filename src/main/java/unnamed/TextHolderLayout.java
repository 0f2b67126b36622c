/*
 * Inflates the text_view template into this container and exposes the framed text view it holds
 * through the public text field for callers to style.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.FrameTextView;
import cn.zhui.client3335973.component.ModulePageLayout;

public final class TextHolderLayout extends LinearLayout {
    public FrameTextView text;

    public TextHolderLayout(ModulePageLayout layout, Context context) {
        super(context);
        // fill in the template
        inflate(context, R.layout.text_view, this);
        text = (FrameTextView) findViewById(R.id.text_view);
    }
}
