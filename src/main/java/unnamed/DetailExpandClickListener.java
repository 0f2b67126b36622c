/*
 * Handles the detail page's expand control. While the page is collapsed, it shows the expand area,
 * turns the arrow and starts a scroll task with the area's height and 15. Otherwise, and only for
 * a logged-in user, it launches an action whose parameter appends the SKU id and the buy quantity
 * to the product URL.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

//收起关闭点击的监听配置类 
public final class DetailExpandClickListener implements View.OnClickListener{
	private WeShopDetailPageView pageView;
	
	public DetailExpandClickListener(WeShopDetailPageView pageView) {
		this.pageView = pageView;
	}

	//点击事件处理接口
	@Override
	public final void onClick(View v) {
		if (WeShopDetailPageView.isCollapsed(this.pageView)) {
			//显示展开区域
			WeShopDetailPageView.getExpandView(pageView).setVisibility(View.VISIBLE);
			// setRotation exists only from API level 11, so on older devices the arrow keeps its
			// orientation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				WeShopDetailPageView.getExpandArrow(pageView).setRotation(180f);
			}
			
			//执行动画
			new DetailScrollTask(pageView).execute(new Integer[]{Math.abs(WeShopDetailPageView.getExpandView(pageView).getHeight()), 15});
		}
		else {
			// 未登录则不处理
			if (!AppUtil.isLoggedIn(WeShopDetailPageView.getActivity(pageView))) {
				// Without a login the click is dropped silently, with no message.
				return;
			}
			
			// 带上SKU和购买数量打开链接
			String actionParam = WeShopDetailPageView.getProductInfo(pageView).url
									+ "&SkuID=" + WeShopDetailPageView.getSkuId(pageView)
									+ "&BuyCount=" + WeShopDetailPageView.getQuantityInput(pageView).getQuantity();
			
			// For a URL ending "?id=1", SKU 5 and quantity 2, the parameter becomes
			// "?id=1&SkuID=5&BuyCount=2".
			ActionItem info = new ActionItem();
			
			info.type = 230;
			info.actionParam = actionParam;
			ActionLauncher.launch(WeShopDetailPageView.getActivity(pageView), info, null);
		}
	}
}
