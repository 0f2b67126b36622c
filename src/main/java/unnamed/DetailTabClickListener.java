/*
 * Switches the detail page to tab 0 on any click, whatever view was tapped.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopDetailPageView;

//点击选项卡的监听配置类 
public final class DetailTabClickListener implements View.OnClickListener{
	private WeShopDetailPageView pageView;

	public DetailTabClickListener(WeShopDetailPageView pageView) {
		this.pageView = pageView;
	}
	
	//点击事件处理接口
	@Override
	public final void onClick(View v) {
		pageView.setTab(0);
	}
}
