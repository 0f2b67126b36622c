/*
 * Shows the cart. At construction a thread loads it with ApiClient.loadCart; then the adapter is
 * set, or a short toast shows, through the handler on the thread that made the view.
 */
package cn.zhui.client3335973.view;

import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ApiClient;
import unnamed.CartInfo;
import unnamed.WeShopCartAdapter;

/** The user's cart: its items with price and count, the total and the checkout button. */
public class WeShopCartView extends ListView {
    private final Handler handler = new Handler();

    public WeShopCartView(final BaseActivity activity) {
        super(activity);
        new Thread(new Runnable() {
            public void run() {
                String message;
                try {
                    // The request runs off the constructing thread, and only posted tasks touch
                    // the view.
                    final CartInfo cart = ApiClient.loadCart(activity);
                    if (cart.status.success) {
                        handler.post(new Runnable() {
                            public void run() {
                                setAdapter(new WeShopCartAdapter(WeShopCartView.this, activity, cart));
                            }
                        });
                        // Returning here skips the failure toast below.
                        return;
                    }
                    message = cart.status.message;
                } catch (Exception e) {
                    // Any exception, a null answer included, gives the generic loading_error text.
                    message = activity.getString(R.string.loading_error);
                }
                // A final copy, because the posted inner class can only capture final locals.
                final String text = message;
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
