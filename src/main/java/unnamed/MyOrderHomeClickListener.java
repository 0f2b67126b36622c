/*
 * Returns from the order list to the app's main activity. With both flags, an existing main
 * instance in the task is brought forward and the activities above it are finished, rather than a
 * new copy being created.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.main;
import cn.zhui.client3335973.view.WeShopMyOrderView;

public final class MyOrderHomeClickListener implements View.OnClickListener {
    private WeShopMyOrderView view;

    public MyOrderHomeClickListener(WeShopMyOrderView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(WeShopMyOrderView.getActivity(this.view), main.class);
        // FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        WeShopMyOrderView.getActivity(this.view).startActivity(intent);
    }
}
