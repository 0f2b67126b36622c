/*
 * Parses a module page answer: the status, then from its Page object the HTML, the background
 * colour and image, and one Module per Modules entry, each with its style and its ModuleItems.
 */
package unnamed;

import java.util.ArrayList;

/** A module page as the server describes it: its HTML, or its background and modules. */
public final class ModulePage {
    public ApiResult result;
    public String html;
    public int backgroundColor;
    public String backgroundImage;
    public ArrayList<Module> modules = new ArrayList<Module>();

    public ModulePage(NetworkResult json) {
        result = new ApiResult(json.getObject("StatusInfo"));
        // A missing Page reads as an empty object, giving empty strings and no modules.
        NetworkResult page = json.getObject("Page");
        html = page.getString("Html");
        // An empty colour falls back to 0, a fully transparent value; a malformed one makes
        // Color.parseColor throw.
        backgroundColor = ModuleStyle.color(page.getString("BackgroundColor"), 0);
        backgroundImage = page.getString("BackgroundImage");
        for (NetworkResult module : page.getList("Modules")) {
            modules.add(new Module(module));
        }
    }

    /** One widget of the page: its type, style, title, text and entries. */
    public static final class Module {
        public String type;
        public String title;
        public String text;
        public String className;
        public int mode;
        public ModuleStyle style;
        public ArrayList<ModuleItem> items = new ArrayList<ModuleItem>();

        Module(NetworkResult json) {
            type = json.getString("Type");
            title = json.getString("Title");
            text = json.getString("Text");
            className = json.getString("ClassName");
            mode = json.getInt("Mode");
            // The style is always built, from an empty object if Style is absent, so its colours
            // then default to black text and a red highlight.
            style = new ModuleStyle(json.getObject("Style"));
            for (NetworkResult item : json.getList("Items")) {
                items.add(new ModuleItem(item));
            }
        }
    }
}
