/*
 * Adapts module items to news-style rows with an optional icon and an HTML title, subtitle and
 * description. Row background, text colour and bottom divider are set once when a row is inflated,
 * including alternating even/odd backgrounds for color modes 8 and 9. Each getView call then fills
 * the content, loads the icon at a size chosen from the style's icon level, and attaches a touch
 * listener for press feedback and a click listener bound to the item.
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

public final class ItemListAdapter extends BaseAdapter {
    private ArrayList items;
    Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so ItemTouchListener can read the style and page layout when it restores a
     * row's colours after a press.
     */
    ModuleStyle style;
    /**
     * Side length of the square icon in pixels, fixed in the constructor from the style's icon
     * size level.
     */
    private int imageSize;
    final ModulePageLayout layout;


    public ItemListAdapter(ModulePageLayout layout, Context context, ArrayList items, ModuleStyle style) {
        this.layout = layout;
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.style = style;
        // define the image size
        switch (style.iconSizeLevel) {
            case 1: // small
                imageSize = AppUtil.dpToPx(this.context, 32.0F);
                break;
            case 2: // medium
                imageSize = AppUtil.dpToPx(this.context, 64.0F);
                break;
            case 3: // large
                imageSize = AppUtil.dpToPx(this.context, 96.0F);
                break;
            default:
                // Unknown levels use the large 96 dp size, the same as level 3.
                imageSize = AppUtil.dpToPx(this.context, 96.0F);
                break;
        }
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
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // get the item
        final ModuleItem item = (ModuleItem) items.get(position);

        final NewsItemHolder holder;

        // A recycled view that carries no holder tag is replaced by a fresh inflation instead of
        // being cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.news_item, null);
            holder = new NewsItemHolder(this, (byte) 0);

            holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.news_item_icon);
            holder.description = (TextView) convertView.findViewById(R.id.item_description);
            holder.subtitle = (TextView) convertView.findViewById(R.id.news_item_subtitle);
            // applyStyle receives the row and the color mode; its return value becomes the colour
            // of all three text views below.
            int textColor = ModulePageLayout.applyStyle(layout, convertView, style.colorMode);
            // Modes 8 and 9 override the background with alternating colours by position parity,
            // position 0 counting as even; modes 7 and below keep whatever applyStyle set.
            if (style.colorMode > 7) {
                if (style.colorMode == 8) {
                    if (position % 2 == 0) {
                        convertView.setBackgroundColor(ModulePageLayout.getColorScheme(layout).altEven);
                    } else {
                        convertView.setBackgroundColor(ModulePageLayout.getColorScheme(layout).altOdd);
                    }
                } else if (style.colorMode == 9) {
                    if (position % 2 == 0) {
                        convertView.setBackgroundColor(ModulePageLayout.getColorScheme(layout).plainEven);
                    } else {
                        convertView.setBackgroundColor(ModulePageLayout.getColorScheme(layout).plainOdd);
                    }
                }
            }
            holder.title.setTextColor(textColor);
            holder.subtitle.setTextColor(textColor);
            holder.description.setTextColor(textColor);

            // apply bottom divider
            if (style.dividerMode != 0) {
                holder.divider = (View) convertView
                        .findViewById(R.id.item_divider);
                holder.divider.setVisibility(View.VISIBLE);
                if (style.dividerMode == 1) {
                    holder.divider.setBackgroundColor(ModulePageLayout.getColorScheme(layout).dividerPrimary);
                } else {
                    holder.divider.setBackgroundColor(ModulePageLayout.getColorScheme(layout).dividerSecondary);
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (NewsItemHolder) convertView.getTag();
        }
        // With an image url the icon is shown and sized to imageSize by imageSize; without one it
        // is hidden, so a reused row does not show its previous icon.
        if (!item.imageUrl.equals("")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.getLayoutParams().width = imageSize;
            holder.icon.getLayoutParams().height = imageSize;
            // Only the width is passed to getImageUrl here, and the loader receives imageSize with
            // a height of 0.
            ModulePageLayout.getImageLoader(layout).load(context, ApiClient.getImageUrl(context, item.imageUrl, imageSize),
                    holder.icon, ModulePageLayout.getPlaceholder(layout), imageSize, 0, null, 0);

        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.title.setVisibility(View.VISIBLE);
        // The title is always made visible and its text parsed as HTML.
        holder.title.setText(Html.fromHtml(item.title));

        // A null subtitle is treated the same as an empty one.
        if (item.subtitle != null && !item.subtitle.equals("")) {
            holder.subtitle.setText(Html.fromHtml(item.subtitle));
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setMinLines(0);
        } else {
            // A title without subtitle takes two lines at least; the branch above resets it for a
            // recycled row.
            holder.title.setMinLines(2);
            holder.subtitle.setVisibility(View.GONE);
        }

        if (item.description != null && !item.description.equals("")) {
            holder.description.setText(Html.fromHtml(item.description));
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        // set the link
        convertView.setClickable(true);
        // New listeners replace those of a reused row so they refer to the current position and
        // item; since the touch listener returns false, the click listener still receives the tap.
        convertView.setOnTouchListener(new ItemTouchListener(this, position));
        convertView.setOnClickListener(new ModuleItemClickListener(this, item));

        return convertView;
    }


}
