package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

/** The start-up advertisement of a web page (/utility/Adv): its image, how long it stays and how often it shows. */
public final class AdvConfig {
    /** 0: a clickable image that opens its first item; 1: an image only; others: the colour alone. */
    public int type;
    public int delay;
    public long intervalMinutes;
    public ArrayList<ActionItem> items;
    public String url;
    public int backgroundColor;
    public boolean touchToDismiss;

    public AdvConfig(NetworkResult adv) {
        this.type = adv.getInt("Type");
        this.delay = adv.getInt("Delay");
        // Read as an int and widened to long.
        this.intervalMinutes = adv.getInt("IntervalMinutes");
        this.items = adv.getActions("Items");
        this.url = adv.getString("Url");
        // Must be a string Color.parseColor accepts, such as "#RRGGBB", and absent means black. An
        // unparsable value throws IllegalArgumentException from the constructor.
        this.backgroundColor = adv.has("BackgroundColor") ? Color.parseColor(adv.getString("BackgroundColor")) : Color.BLACK;
        this.touchToDismiss = adv.getBoolean("TouchToDismiss");
    }
}
