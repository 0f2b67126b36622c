package unnamed;

import android.graphics.Color;

import java.io.Serializable;

/** How a module of a module page is drawn: layout type, columns, colours, dividers, icon size. */
public final class ModuleStyle implements Serializable {
    public int layoutType;
    public int columns;
    public int colorMode;
    public int dividerMode;
    public int gravity;
    public boolean hideTitle;
    public int iconSizeLevel;
    public int textColor;
    public int highlightColor;

    public ModuleStyle(NetworkResult json) {
        layoutType = json.getInt("LayoutType");
        columns = json.getInt("Columns");
        colorMode = json.getInt("ColorMode");
        dividerMode = json.getInt("DividerMode");
        gravity = json.getInt("Gravity");
        hideTitle = json.getBoolean("HideTitle");
        iconSizeLevel = json.getInt("IconSizeLevel");
        // Missing colours fall back to black text and a red highlight, and missing ints to 0.
        textColor = color(json.getString("TextColor"), Color.BLACK);
        highlightColor = color(json.getString("HighlightColor"), Color.RED);
    }

    /** A "#rrggbb" colour, or fallback when empty. */
    public static int color(String text, int fallback) {
        // Only the empty string falls back; text that Color.parseColor rejects throws
        // IllegalArgumentException.
        return text.equals("") ? fallback : Color.parseColor(text);
    }
}
