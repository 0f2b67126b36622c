/*
 * Opens OptionListActivity from the options row that ItemAdapter puts last, passing isExtends as
 * true and the config's hideAccount flag under HideAccount.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.OptionListActivity;
import cn.zhui.client3335973.main;

final class OptionsClickListener implements android.view.View.OnClickListener {
    private ItemAdapter adapter;
    OptionsClickListener(ItemAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
	public final void onClick(View v) {
    	Intent intent = new Intent(adapter.activity,
	        OptionListActivity.class);
	        intent.putExtra("isExtends", true);
	        intent.putExtra("HideAccount",main.getConfig(adapter.activity).hideAccount);
	        adapter.activity.startActivity(intent);
	}

}
