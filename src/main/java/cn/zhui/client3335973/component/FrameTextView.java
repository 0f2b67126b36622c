package cn.zhui.client3335973.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ColorScheme;
import unnamed.ModuleStyle;

/** A text cell or tab of a module page, drawn in the colours of its style. */
public class FrameTextView extends TextView {
    public FrameTextView(Context context) {
        super(context);
    }

    /**
     * Layout-inflation constructor, needed to declare the view in XML.
     */
    public FrameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Variant 1 is a selected cell (colour mode's background), 2 a plain one (stripe colour). */
    public void applyStyle(ModuleStyle style, int variant, ColorScheme scheme) {
        // Out-of-range modes are clamped. With 8 backgrounds, mode 9 becomes 7 and -1 becomes 0.
        int mode = Math.max(0, Math.min(style.colorMode, scheme.backgrounds.length - 1));
        // Any variant other than 1 uses the stripe colour and the first text colour.
        setBackgroundColor(variant == 1 ? scheme.backgrounds[mode] : scheme.plainOdd);
        setTextColor(variant == 1 ? scheme.texts[mode] : scheme.texts[0]);
    }
}
