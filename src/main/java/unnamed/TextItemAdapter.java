/*
 * Adapts module items to simple text rows with an optional icon, a title in the style's text
 * colour and a subtitle in its highlight colour. Rows are inflated once and reused through a
 * holder kept in the view's tag. Each getView call then reloads the icon through the page's image
 * loader and resets every view's visibility for the current item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.ModulePageLayout;

import java.util.ArrayList;

public final class TextItemAdapter extends BaseAdapter {
    private ModulePageLayout layout;
    private Context context;
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Icon size in pixels, chosen from the style's icon size level; unknown levels get the large
     * 96 dp.
     */
    private int itemSize;
    private ModuleStyle style;

    public TextItemAdapter(ModulePageLayout layout, Context context, ArrayList items, ModuleStyle style) {
        this.layout = layout;
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.style = style;
        switch (style.iconSizeLevel) {
            case 1: // small
                itemSize = AppUtil.dpToPx(this.context, 32.0F);
                break;
            case 2: // medium
                itemSize = AppUtil.dpToPx(this.context, 64.0F);
                break;
            case 3: // large
                itemSize = AppUtil.dpToPx(this.context, 96.0F);
                break;
            default:
                itemSize = AppUtil.dpToPx(this.context, 96.0F);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // get the item
        final ModuleItem item = (ModuleItem) items.get(position);
        final TextItemHolder holder;

        // A reused view without a holder tag is inflated afresh rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new TextItemHolder(this);
            convertView = inflater.inflate(R.layout.text_item, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.item_title);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.item_subtitle);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.item_icon);
            // Storing the holder in the tag lets later calls skip the three view lookups.
            convertView.setTag(holder);
        } else {
            holder = (TextItemHolder) convertView.getTag();
        }


        // Unlike the news list, the icon keeps the size set in the template; only the url builder
        // and the loader receive itemSize.
        if (!item.imageUrl.equals("")) {
            holder.icon.setVisibility(View.VISIBLE);
            ModulePageLayout.getImageLoader(layout).load(context, ApiClient.getImageUrl(context, item.imageUrl, itemSize),
                    holder.icon, ModulePageLayout.getPlaceholder(layout), itemSize, 0, null, 0);

        } else {
            // No url hides the icon, so a reused row does not show the previous item's image.
            holder.icon.setVisibility(View.GONE);
        }
        // Title and subtitle are hidden when empty and shown again otherwise, since a recycled row
        // may have hidden one.
        if (item.title == null || item.title.equals("")) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            // Text is set as plain text, not parsed as HTML as the other adapters do.
            holder.title.setText(item.title);
            holder.title.setTextColor(style.textColor);
        }

        if (item.subtitle == null || item.subtitle.equals("")){
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(item.subtitle);
            holder.subtitle.setTextColor(style.highlightColor);
        }

        return convertView;
    }


}
