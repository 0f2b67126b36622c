/*
 * Feeds a list of ActionItem entries into an adapter view, one iconlayout row per item, and reuses
 * row views through an ItemViewHolder stored as the view tag. Each row picks an icon url sized to
 * the screen density, loads it through the activity's imageLoader and attaches a click listener.
 * When templateId is not 0x1A, the last entry is turned into a fixed options row. When it is 0x1A,
 * every entry is an action and one item can show a badge.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.main;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {
         Context context;
         private ArrayList items;
         private LayoutInflater inflater;
         final main activity;
         public ItemAdapter(main activity, Context context,ArrayList actionItems) {
            this.activity=activity;
            this.context = context;
            this.items = actionItems;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         }
         
         public final int getCount() {
             return this.items.size();
         }
         @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
           return position;
        }

		@Override
		public final View getView(int i, View convertView,ViewGroup viewgroup) {
              final ActionItem item = (ActionItem) this.items.get(i);
              ItemViewHolder holder;
              // A recycled view is reused only if its tag is an ItemViewHolder; otherwise a fresh
              // row is inflated and gets a new holder.
              if ((convertView == null) || (convertView.getTag() == null)|| !(convertView.getTag() instanceof ItemViewHolder)) {
                   holder = new ItemViewHolder(this);
                   convertView = this.inflater.inflate(R.layout.iconlayout, null);
                   convertView.findViewById(R.id.icon);
                   holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
                   holder.title = (TextView) convertView.findViewById(R.id.icon_title);
                   holder.badge=(TextView) convertView.findViewById(R.id.atbadge);
                   convertView.setTag(holder);
              } else {
                   holder = (ItemViewHolder) convertView.getTag();
              }        
              DisplayMetrics dm =new DisplayMetrics();
              activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
              String replaceurl=item.iconUrl;
              // Every "32x32" in iconUrl is replaced. For example, at density 1.5 an iconUrl
              // ending in icon_32x32.png becomes icon_96x96.png, while a density such as 3.0
              // matches no branch and gets 64x64.
              if(dm.density==0.75){//120:48x48
                  replaceurl=item.iconUrl.replace("32x32", "48x48");
              }
              else if(dm.density==1){//160:64x64
                  replaceurl=item.iconUrl.replace("32x32", "64x64");
              }
              else if(dm.density==1.5){//240:96x96
                  replaceurl=item.iconUrl.replace("32x32", "96x96");
              }
              else if(dm.density==2){//320:128x128
                  replaceurl=item.iconUrl.replace("32x32", "128x128");
              } else{
            	  replaceurl=item.iconUrl.replace("32x32", "64x64");
              }
              holder.title.setText(item.title);
              
              if(MyApplication.templateId!=0x1A) {
            	  // Every position but the last is a normal action. On the last row, the item's
            	  // own icon and title are overwritten so the row stands for options.
            	  if(i != this.items.size()-1) {
	            	  this.activity.imageLoader.load(this.context,ApiClient.getImageUrl(this.context,replaceurl,0,0),holder.icon,null,0,0,null,0);
	            	  convertView.setOnClickListener( new ActionItemClickListener(this, item) );
            	  } else{
            		  // 最后一项固定为“选项”入口
            		  holder.icon.setImageResource(R.drawable.options);
            		  holder.title.setText(activity.getResources().getString(R.string.options_text));
            		  convertView.setOnClickListener( new OptionsClickListener(this) );
            	  }
              } else{
            	   activity.imageLoader.load(this.context,ApiClient.getImageUrl(this.context,replaceurl,0,0),holder.icon,null,0,0,null,0);
                   // The badge shows only when badges are enabled, the item id is 250 and the
                   // count is positive. Otherwise it is hidden, which also clears a badge left on
                   // a reused row.
                   if(main.isBadgeEnabled(this.activity) && item.id==250 && MyApplication.badgeCount>0) {
                	  holder.badge.setVisibility(View.VISIBLE);
                      // Concatenating with "" turns the int count into text, because setText with
                      // a bare int would be taken as a string resource id.
                      holder.badge.setText(""+MyApplication.badgeCount);
            	   }
                   else{
                	  holder.badge.setVisibility(View.GONE);
                   }
                   convertView.setOnClickListener( new ActionItemClickListener(this, item) );
              }
              
              return convertView;
		}

}
