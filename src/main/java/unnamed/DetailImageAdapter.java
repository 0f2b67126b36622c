/*
 * Feeds the detail page's large-image list from a list of URL strings. Each row holds one
 * center-cropped ImageView, as wide as the screen and 739/1000 of that width high. The image
 * loader is asked for the URL at exactly that size, so the request and the view match. The
 * ImageView itself is the row's tag, so recycled rows skip the lookup.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopDetailPageView;

import java.util.List;

//大图适配器
public final class DetailImageAdapter extends BaseAdapter{
	private WeShopDetailPageView pageView;
	/**
	 * A raw list whose elements getView casts to String.
	 */
	private List imageUrls;
	
	private LayoutInflater inflater;
	
	public DetailImageAdapter(WeShopDetailPageView pageView, List imageUrls) {
		this.pageView = pageView;
		this.imageUrls = imageUrls;
		this.inflater = LayoutInflater.from(WeShopDetailPageView.getActivity(pageView));
	}
	
	@Override
	public final int getCount() {
		return imageUrls.size();
	}

	@Override
	public final Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		//转换布局配置视图
		ImageView image;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_pic_item, null);
			image = (ImageView)convertView.findViewById(R.id.detail_pic_view);
			// The size is set only when the row is inflated; recycled rows keep it.
			image.getLayoutParams().width = WeShopDetailPageView.getActivity(pageView).screenWidth;
			// In integer math a 1080-pixel width gives 1080*739/1000 = 798042/1000 = 798 pixels;
			// multiplying before dividing keeps the fraction from truncating to zero.
			image.getLayoutParams().height =  WeShopDetailPageView.getActivity(pageView).screenWidth  * 739 / 1000;
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			convertView.setTag(image);
		}
		else {
			image = (ImageView)convertView.getTag();
		}
		
		//加载图片
		WeShopDetailPageView.getActivity(pageView).imageLoader.load(WeShopDetailPageView.getActivity(pageView),
			ApiClient.getImageUrl(WeShopDetailPageView.getActivity(pageView),
					(String)imageUrls.get(position),
					WeShopDetailPageView.getActivity(pageView).screenWidth,
					WeShopDetailPageView.getActivity(pageView).screenWidth  * 739 / 1000),
			image,
			WeShopDetailPageView.getActivity(pageView).defaultImage,
			WeShopDetailPageView.getActivity(pageView).screenWidth,
			WeShopDetailPageView.getActivity(pageView).screenWidth  * 739 / 1000,
			null,
			0);
		
		return convertView;
	}
}
