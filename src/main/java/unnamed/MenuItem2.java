package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** One product or menu entry of a list: its images, title, price and the action it opens. */
public final class MenuItem2 implements Serializable {
    public String title;
    public ArrayList<String> images = new ArrayList<String>();
    public DisplayText price;
    public ActionItem action;

    public MenuItem2(NetworkResult json) {
        title = json.getString("Title");
        for (NetworkResult image : json.getList("Images")) {
            // An entry without Url still adds an empty string, so positions match the array.
            images.add(image.getString("Url"));
        }
        // price and action stay null when their keys are absent or null; check before use.
        if (json.has("Price")) {
            price = new DisplayText(json.getObject("Price"));
        }
        if (json.has("Action")) {
            action = new ActionItem(json.getObject("Action"));
        }
    }
}
