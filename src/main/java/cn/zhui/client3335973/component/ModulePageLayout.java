/*
 * Turns a ModulePage's modules into views, stacks them in one LinearLayout and keeps every
 * slideshow turning on a timer. render clears the container and the slideshow bookkeeping, calls
 * build for each module and adds each non-null view. build picks a view by the module's type
 * string and wires taps to OpenListener, which launches the tapped item's link action. The
 * galleries, pageFlags and pageStates lists are read together by index in the advance runnable,
 * which posts itself again every SLIDE_MILLIS while any slideshow exists.
 */
package cn.zhui.client3335973.component;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.zhui.client3335973.BaseActivity;
import unnamed.ActionLauncher;
import unnamed.ApiClient;
import unnamed.AppUtil;
import unnamed.ColorScheme;
import unnamed.EditTextLayout;
import unnamed.GalleryLayout;
import unnamed.ImageGridAdapter;
import unnamed.ImageLoader;
import unnamed.ItemListAdapter;
import unnamed.ListLayout;
import unnamed.ListViewLayout;
import unnamed.ModuleItem;
import unnamed.ModulePage;
import unnamed.RatioViewLayout;
import unnamed.RollerLayout;
import unnamed.SingleImageView;
import unnamed.StyledTextLayout;
import unnamed.TextItemAdapter;
import unnamed.TextLayout;
import unnamed.TitleBarLayout;

/** Draws a module page's modules (slideshows, rollers, lists, grids, texts, images, inputs, templates) into its container. */
public class ModulePageLayout {
    /** How long a slide stays before the slideshow moves on. */
    public static final int SLIDE_MILLIS = 4000;
    private final BaseActivity activity;
    private final LinearLayout container;
    private final ColorScheme colorScheme = new ColorScheme();
    /**
     * Indexed like galleries; a true entry holds that slideshow still.
     */
    private final List<Boolean> pageFlags = new ArrayList<Boolean>();
    /**
     * Indexed like galleries; only a true entry lets that slideshow advance.
     */
    private final List<Boolean> pageStates = new ArrayList<Boolean>();
    private final List<GalleryLayout> galleries = new ArrayList<GalleryLayout>();
    private final Handler handler = new Handler();
    /**
     * Moves each slideshow that is neither held nor static on by one slide, wrapping at the end.
     */
    private final Runnable advance = new Runnable() {
        public void run() {
            for (GalleryLayout gallery : galleries) {
                int i = galleries.indexOf(gallery);
                int count = gallery.gallery.getCount();
                if (!pageFlags.get(i) && pageStates.get(i) && count > 0) {
                    // At slide 2 of 3, (2 + 1) % 3 = 0 goes back to the first slide; the count > 0
                    // test keeps the modulo from dividing by zero.
                    gallery.gallery.setSelection((gallery.gallery.getSelectedItemPosition() + 1) % count, true);
                }
            }
            // With no slideshows the chain stops; render starts it again when a new page has one.
            if (!galleries.isEmpty()) {
                handler.postDelayed(this, SLIDE_MILLIS);
            }
        }
    };

    public ModulePageLayout(BaseActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public static int getWidth(ModulePageLayout layout) {
        return layout.activity.screenWidth;
    }

    public static ImageLoader getImageLoader(ModulePageLayout layout) {
        return layout.activity.imageLoader;
    }

    public static Integer getPlaceholder(ModulePageLayout layout) {
        return layout.activity.defaultImage;
    }

    public static ColorScheme getColorScheme(ModulePageLayout layout) {
        return layout.colorScheme;
    }

    /** Per slideshow: a finger is on it (it does not move on meanwhile). */
    public static List<Boolean> getPageFlags(ModulePageLayout layout) {
        return layout.pageFlags;
    }

    /** Per slideshow: it moves on by itself (it has more than one slide). */
    public static List<Boolean> getPageStates(ModulePageLayout layout) {
        return layout.pageStates;
    }

    /** Colours a row by colour mode (1 to 7 set its background) and returns the text colour for it. */
    public static int applyStyle(ModulePageLayout layout, View row, int colorMode) {
        ColorScheme scheme = layout.colorScheme;
        // A mode of 0 or below, or one beyond the scheme's arrays, leaves the background unchanged
        // and gives the first text colour.
        if (colorMode > 0 && colorMode < scheme.backgrounds.length) {
            row.setBackgroundColor(scheme.backgrounds[colorMode]);
            return scheme.texts[colorMode];
        }
        return scheme.texts[0];
    }

    /** Replaces the container's views by the page's modules. */
    public void render(ModulePage page, Activity unused) {
        container.removeAllViews();
        // Removing the pending advance first stops a runnable from an earlier page from running
        // against the cleared lists, and leaves only the one chain posted below.
        handler.removeCallbacks(advance);
        galleries.clear();
        pageFlags.clear();
        pageStates.clear();
        // Views keep the page's module order; a type that build does not handle adds nothing.
        for (ModulePage.Module module : page.modules) {
            View view = build(module);
            if (view != null) {
                container.addView(view);
            }
        }
        if (!galleries.isEmpty()) {
            handler.postDelayed(advance, SLIDE_MILLIS);
        }
    }

    /**
     * Returns null for an unknown type and for an image module with no items.
     */
    private View build(final ModulePage.Module module) {
        final ArrayList<ModuleItem> items = module.items;
        final int width = getWidth(this);
        if (module.type.equals("gallery")) {
            final GalleryLayout view = new GalleryLayout(this, activity);
            galleries.add(view);
            // Only a slideshow with two or more items turns by itself.
            pageStates.set(pageStates.size() - 1, items.size() > 1);
            view.pageIndicator.setPageCount(items.size());
            // Slides are the screen width wide and five-eighths of it high: 720 pixels wide gives
            // 450 high.
            view.gallery.setAdapter(new ImageAdapter(items, width, width * 5 / 8));
            // Keeps the page dots in step whether the slide changes by timer or by finger.
            view.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    view.selectPage(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            view.gallery.setOnItemClickListener(new OpenListener(items));
            return view;
        }
        if (module.type.equals("roller")) {
            RollerLayout view = new RollerLayout(this, activity);
            // Roller cells are fixed 64 dp squares.
            int size = AppUtil.dpToPx(activity, 64.0F);
            for (int i = 0; i < items.size(); i++) {
                // The adapter builds each cell directly rather than feeding a list view, and each
                // cell gets a listener bound to its own index.
                View cell = new ImageAdapter(items, size, size).getView(i, null, view.roller.row);
                cell.setOnClickListener(new OpenListener(items, i));
                view.roller.row.addView(cell);
            }
            return view;
        }
        if (module.type.equals("list")) {
            ListLayout view = new ListLayout(this, activity);
            // fullHeight makes the list measure all its rows, because the page itself scrolls.
            view.listView.fullHeight = true;
            view.listView.setAdapter(new ItemListAdapter(this, activity, items, module.style));
            return view;
        }
        if (module.type.equals("textlist")) {
            ListViewLayout view = new ListViewLayout(this, activity);
            view.listView.fullHeight = true;
            view.listView.setAdapter(new TextItemAdapter(this, activity, items, module.style));
            view.listView.setOnItemClickListener(new OpenListener(items));
            return view;
        }
        if (module.type.equals("grid")) {
            GridView grid = new GridView(activity) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    // MeasureSpec keeps sizes in 30 bits, so MAX_VALUE >> 2 is the largest size it
                    // can hold; with AT_MOST the grid grows to fit all its rows instead of
                    // scrolling inside the page.
                    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                }
            };
            // A columns value of 0 or less falls back to a single column.
            grid.setNumColumns(module.style.columns > 0 ? module.style.columns : 1);
            grid.setAdapter(new ImageGridAdapter(this, activity, items, module.mode, module.style));
            grid.setOnItemClickListener(new OpenListener(items));
            return grid;
        }
        if (module.type.equals("tabs")) {
            LinearLayout row = new LinearLayout(activity);
            for (int i = 0; i < items.size(); i++) {
                // The last argument is true only for the first tab.
                StyledTextLayout cell = new StyledTextLayout(this, activity, module.style, i == 0);
                cell.text.setText(items.get(i).title);
                cell.setOnClickListener(new OpenListener(items, i));
                row.addView(cell);
            }
            return row;
        }
        if (module.type.equals("text")) {
            TextLayout view = new TextLayout(this, activity);
            // Module text is read as HTML.
            view.text.setText(Html.fromHtml(module.text));
            return view;
        }
        if (module.type.equals("image") && !items.isEmpty()) {
            SingleImageView view = new SingleImageView(this, activity);
            // The same 5:8 height as a slideshow; the image url asks for that size too.
            view.image.getLayoutParams().height = width * 5 / 8;
            activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, items.get(0).imageUrl, width, width * 5 / 8),
                    view.image, getPlaceholder(this), width, width * 5 / 8, null, 0);
            view.setOnClickListener(new OpenListener(items, 0));
            return view;
        }
        if (module.type.equals("input")) {
            EditTextLayout view = new EditTextLayout(this, activity);
            view.title.setText(module.title);
            view.editText.setHint(module.text);
            return view;
        }
        if (module.type.equals("template")) {
            // A template module is built from the module's className alone.
            return new RatioViewLayout(this, activity, module.className);
        }
        if (module.type.equals("titlebar")) {
            TitleBarLayout view = new TitleBarLayout(activity, activity);
            view.titleText.setText(module.title);
            // The title bar's back button closes the whole activity.
            view.backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activity.finish();
                }
            });
            return view;
        }
        return null;
    }

    /** Opens the action of the tapped entry (a fixed one, or the one at the tapped position). */
    private final class OpenListener implements View.OnClickListener, AdapterView.OnItemClickListener {
        private final List<ModuleItem> items;
        /**
         * Set to −1 by the one-argument constructor; that form is registered only as an item-click
         * listener, which uses the tapped position instead.
         */
        private final int index;

        OpenListener(List<ModuleItem> items) {
            this(items, -1);
        }

        OpenListener(List<ModuleItem> items, int index) {
            this.items = items;
            this.index = index;
        }

        public void onClick(View v) {
            // Uses the index fixed at construction.
            ActionLauncher.launch(activity, items.get(index).link.action, null);
        }

        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Uses the tapped position as the index into items.
            ActionLauncher.launch(activity, items.get(position).link.action, null);
        }
    }

    /** The pictures (with titles) of a slideshow or roller. */
    private final class ImageAdapter extends BaseAdapter {
        private final List<ModuleItem> items;
        private final int width;
        private final int height;

        ImageAdapter(List<ModuleItem> items, int width, int height) {
            this.items = items;
            this.width = width;
            this.height = height;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new cell on every call: an image of the adapter's size, with the title under it
         * when the title is not empty.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(width, height));
            activity.imageLoader.load(activity, ApiClient.getImageUrl(activity, items.get(position).imageUrl, width, height),
                    image, getPlaceholder(ModulePageLayout.this), width, height, null, 0);
            // Titles are HTML as well; an empty title adds no text view.
            if (!items.get(position).title.equals("")) {
                TextView title = new TextView(activity);
                title.setText(Html.fromHtml(items.get(position).title));
                cell.addView(title);
            }
            // Inside a Gallery the cell needs Gallery.LayoutParams; roller cells go into a
            // LinearLayout and keep their default params.
            if (parent instanceof Gallery) {
                cell.setLayoutParams(new Gallery.LayoutParams(width, Gallery.LayoutParams.WRAP_CONTENT));
            }
            return cell;
        }
    }
}
