/*
 * Adapts a list of module items to image grid cells whose size follows the page width, the column
 * count and the layout type. The constructor fixes one cell width and height for every cell.
 * getView inflates or reuses a cell, picks an image url (falling back to a linked source's cover
 * or image), hands it to the page's image loader at the cell size, and shows or hides the title
 * according to mode and style.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.ModulePageLayout;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {
    private ModulePageLayout layout;
    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private ModuleStyle style;
    /**
     * Mode 2 hides titles; modes 0, 1 and 3 show them unless style.hideTitle is set.
     */
    private int mode = 0;
    /**
     * Cell width and height in pixels, computed once in the constructor and applied to every
     * cell's image.
     */
    private int itemWidth;
    private int itemHeight;


    public ImageGridAdapter(ModulePageLayout layout, Context context, ArrayList items, int mode, ModuleStyle style) {
        this.layout = layout;
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.style = style;
        if (style.columns > 0) {
            // Example: a 720 px page with 3 columns gives 240 px cells; integer division drops any
            // remainder.
            itemWidth = ModulePageLayout.getWidth(layout) / style.columns;
        } else {
            // A zero or negative column count falls back to a single full-width column.
            itemWidth = ModulePageLayout.getWidth(layout);
        }
        switch (style.layoutType) {
            case 0:
                // Height is width times 1000/1618, truncated; a 240 px cell gets 148 px.
                itemHeight = itemWidth * 1000 / 1618;
                break;
            case 1:
                itemHeight = itemWidth;
                break;
            case 2:
                itemHeight = itemWidth * 3 / 4;
                break;
            case 3:
                itemHeight = itemWidth / 2;
                break;
            case 4:
                // A 9:16 height; 240 px wide gives 135 px.
                itemHeight = itemWidth * 9 / 16;
                break;
            case 5:
                // Case 5 uses the same 1000/1618 height as case 0.
                itemHeight = itemWidth * 1000 / 1618;
                break;
            case 6:
                // The flattest cells: 240 px wide gives 40 px high.
                itemHeight = itemWidth / 6;
                break;
            case 7:
                itemHeight = itemWidth / 3;
                break;
            default:
                // Unknown layout types get the same 3:4 height as case 2.
                itemHeight = itemWidth * 3 / 4;
                break;
        }
        this.mode = mode;
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int i) {
        return items.get(i);
    }


    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift when items are inserted or removed.
        return i;
    }

    /**
     * Returns the per-column width computed in the constructor.
     */
    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get the item
        final ModuleItem item = (ModuleItem) items.get(position);

        final ImageItemHolder holder;

        // Only a fresh inflation sizes the image and sets the title's visibility and width; a
        // reused cell keeps what it got here, which holds because every cell shares one size and
        // one style.
        if (convertView == null) {
            holder = new ImageItemHolder(this, (byte) 0);

            // Inflating with a null parent means the template root's layout_* attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.image_item, null);

            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_image);
            // The existing layout params are edited in place, so the image takes the cell size
            // without a new params object.
            holder.image.getLayoutParams().width = itemWidth;
            holder.image.getLayoutParams().height = itemHeight;

            holder.title = (TextView) convertView
                    .findViewById(R.id.item_title);
            // check the mode, mode 2 does not have a title
            switch (mode) {
                case 0:
                case 1:
                case 3:
                    if (!style.hideTitle) {
                        holder.title.setVisibility(View.VISIBLE);
                        // Matching the title width to the cell keeps the text inside its column.
                        holder.title.getLayoutParams().width = itemWidth;
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    holder.title.setVisibility(View.GONE);
                    break;
            }
            // The holder rides in the tag so later calls for a reused cell skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ImageItemHolder) convertView.getTag();
        }

        // links of type 2 without their own image fall back to the linked source's image
        String iconUrl = "";
        if (item.link.type == 2 && item.link.source != null && item.imageUrl.equals("")) {
            // When a cover exists, only its url is tried; a cover with an empty url leaves iconUrl
            // empty and the source's own image is not consulted.
            if (item.link.source.cover != null) {
                if (!item.link.source.cover.url.equals("")) {
                    iconUrl = item.link.source.cover.url;
                }
            } else if (!item.link.source.imageUrl.equals("")) {
                iconUrl = item.link.source.imageUrl;
            }
        } else {
            // Every other case, including type-2 links with no source, uses the item's own url
            // even when it is empty.
            iconUrl = item.imageUrl;
        }

        // With no url the cell is cleared (and a pending load for its earlier item dropped), so a
        // recycled cell does not keep the image of the item it showed before.
        if (!iconUrl.equals("")) {
            // getImageUrl receives the raw url together with the cell width and height; the loader
            // gets the same size and the page placeholder.
            ModulePageLayout.getImageLoader(layout).load(context, ApiClient.getImageUrl(context, iconUrl, itemWidth, itemHeight),
                    holder.image, ModulePageLayout.getPlaceholder(layout), itemWidth, itemHeight, null, 0);

        } else {
            holder.image.setTag(null);
            holder.image.setImageDrawable(null);
        }
        // Modes 0, 1 and 3 show the item's title unless titles are hidden.
        if ((mode <= 1 || mode == 3) && !style.hideTitle) {
            // An empty title hides the view; a non-empty one is parsed as HTML, so its tags are
            // rendered rather than shown.
            if (!item.title.equals("")) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(Html.fromHtml(item.title));
            } else {
                holder.title.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
