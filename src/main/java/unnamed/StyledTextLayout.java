/*
 * Builds one text cell from the text_view template and styles it from a ModuleStyle: for layout
 * types above 1 its width is a share of the page split across columns, and the selected flag picks
 * style variant 1 with the highlight colour or variant 2 with the normal text colour. Text size is
 * fixed at 15 sp, padding at 10 px per side, and gravity comes from the style.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.FrameTextView;
import cn.zhui.client3335973.component.ModulePageLayout;

public final class StyledTextLayout extends LinearLayout {
    public FrameTextView text;

    public StyledTextLayout(ModulePageLayout layout, Context context, ModuleStyle inputStyle, boolean selected) {
        super(context);
        inflate(context, R.layout.text_view, this);
        text = (FrameTextView) findViewById(R.id.text_view);

        if (inputStyle.columns > 0 && inputStyle.layoutType > 1) { // layout type 0 and 1 do not use this feature
            // The page width minus 20 is split evenly by columns, less 3 per cell; 720 px and 4
            // columns give 700 / 4 - 3 = 172 px.
            text.getLayoutParams().width = (ModulePageLayout.getWidth(layout) - 20) / inputStyle.columns - 3;
            if (inputStyle.layoutType == 3) { // this is a single line layout
                text.setSingleLine(true);
            }
        }
        text.applyStyle(inputStyle, selected ? 1 : 2, ModulePageLayout.getColorScheme(layout));
        if (selected) {
            text.setTextColor(inputStyle.highlightColor);
        } else {
            text.setTextColor(inputStyle.textColor);
        }
        // set the textSize
        text.setTextSize(15.0F);
        // set padding
        text.setPadding(10, 10, 10, 10);
        // set gravity
        switch (inputStyle.gravity) {
            case 1: // center
                text.setGravity(Gravity.CENTER);
                break;
            case 2: // left
                text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 3: // right
                text.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }
    }
}
