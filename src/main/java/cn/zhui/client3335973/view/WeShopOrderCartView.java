/*
 * Shows the order confirmation screen. The constructor builds the receiver header, the order list,
 * a total label, and a checkout button and a submit button. It makes this view the activity's
 * result listener, shows a loading dialog and loads the cart on a background thread. The result is
 * posted back to the UI thread, where show builds the list rows and the per-group state, or a
 * toast reports the failure message. The discount, freight, receiver ids and the two
 * submit-parameter buffers are reached by helper listeners through the static accessors. The
 * displayed total is always max(0, total − discount + freight).
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.AddressClickListener;
import unnamed.AddressResultListener;
import unnamed.ApiClient;
import unnamed.CartCheckoutClickListener;
import unnamed.CartDialogDismissListener;
import unnamed.CartItem;
import unnamed.CartOption;
import unnamed.CartSubmitClickListener;
import unnamed.LoadingDialog;
import unnamed.NetworkResult;
import unnamed.OrderCartAdapter;
import unnamed.OrderCartInfo;
import unnamed.OrderCartItemAdapter;
import unnamed.OrderCartItemClickListener;
import unnamed.OrderCartItemInfo;
import unnamed.OrderCartSelection;
import unnamed.OrderCartSummary;

/**
 * The order confirmation of a buy (type 230) or of the cart (231): the receiver, the items by seller
 * with each seller's remark, option (coupon) and freight, the total, and the submit.
 */
public class WeShopOrderCartView extends LinearLayout {
    /** Per group (key: the group's index, its CartItems' groupId): its info rows, the first the freight row. */
    public HashMap groupItemsMap = new HashMap();
    /** Per group: its options (CartOption). */
    public HashMap groupOptionsMap = new HashMap();
    /** Per group: the option picked (OrderCartSelection). */
    public ArrayList selections = new ArrayList();
    /** Per group: the seller's remark (OrderCartSummary). */
    public ArrayList sellerComments = new ArrayList();
    private final BaseActivity activity;
    private final Handler handler = new Handler();
    /**
     * Shown before the load starts and dismissed on both the success and the exception path.
     */
    private final LoadingDialog loadingDialog;
    private final TextView receiverNameView;
    private final TextView receiverAddressView;
    private final TextView addAddressView;
    private final ListView listView;
    private final TextView totalView;
    private final Button checkoutButton;
    private OrderCartInfo cartInfo;
    private OrderCartAdapter adapter;
    /**
     * Both receiver ids are set from the same receiver id in show; one is held as a long and the
     * other as an int.
     */
    private long receiverId;
    private int freightReceiverId;
    /**
     * Starts at 0. show adds each selected option's price, and addAmount and removeAmount adjust
     * it afterwards.
     */
    private double discount;
    private int selectedPosition = -1;
    private double freight;
    /**
     * Text appended here builds up across calls until clearParams empties both buffers.
     */
    private StringBuilder commentParams = new StringBuilder();
    private StringBuilder couponParams = new StringBuilder();

    public WeShopOrderCartView(BaseActivity activity, final ActionItem action) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        loadingDialog = LoadingDialog.create(activity);
        LinearLayout receiver = new LinearLayout(activity);
        receiver.setOrientation(VERTICAL);
        receiver.setPadding(24, 16, 24, 16);
        receiverNameView = new TextView(activity);
        receiverAddressView = new TextView(activity);
        addAddressView = new TextView(activity);
        addAddressView.setText(R.string.receiver_add_prompt);
        receiver.addView(receiverNameView);
        receiver.addView(receiverAddressView);
        receiver.addView(addAddressView);
        receiver.setOnClickListener(new AddressClickListener(this));
        addView(receiver);
        listView = new ListView(activity);
        listView.setItemsCanFocus(true);
        // Height 0 and weight 1, so the list takes the space left between the receiver header and
        // the total.
        addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        totalView = new TextView(activity);
        totalView.setTextSize(18);
        addView(totalView);
        LinearLayout buttons = new LinearLayout(activity);
        checkoutButton = new Button(activity);
        checkoutButton.setOnClickListener(new CartCheckoutClickListener(this));
        // Stays hidden unless the loaded cart has an action.
        checkoutButton.setVisibility(GONE);
        buttons.addView(checkoutButton);
        Button submit = new Button(activity);
        submit.setText(R.string.order_submit);
        submit.setOnClickListener(new CartSubmitClickListener(this));
        buttons.addView(submit);
        addView(buttons);
        // Replaces whatever result listener the activity had, so activity results now go to this
        // view's AddressResultListener.
        activity.resultListener = new AddressResultListener(this);
        loadingDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Runs on the background thread. Only the UI work that follows is posted
                    // through the handler.
                    final OrderCartInfo info = ApiClient.loadOrderCart(WeShopOrderCartView.this.activity, action);
                    handler.post(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                            if (info.status.success) {
                                show(info);
                            } else {
                                showMessage(WeShopOrderCartView.this, WeShopOrderCartView.this.activity, info.status.message);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On an exception no message reaches the user: the dialog is dismissed and the
                    // stack trace printed.
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Shows the loaded cart: a header row per seller group, then its items; the last item carries the options. */
    void show(OrderCartInfo info) {
        // Stored first, because getPricePrefix at the end of this method reads cartInfo.
        cartInfo = info;
        ArrayList rows = new ArrayList();
        for (int g = 0; g < info.groups.size(); g++) {
            NetworkResult group = info.groups.get(g);
            // Each group adds one header row tagged with its index g, followed by its item rows.
            rows.add(new CartItem(group, g));
            ArrayList<NetworkResult> items = group.getList("Items");
            for (int i = 0; i < items.size(); i++) {
                // The third argument is true only for the last item; with 3 items, only i = 2 gets
                // true.
                rows.add(new CartItem(items.get(i), g, i == items.size() - 1));
            }
            // At this point the freight row is the group's only info row. Its quantity field holds
            // the group's SellerID.
            OrderCartItemInfo freightRow = new OrderCartItemInfo(this);
            freightRow.quantity = group.getInt("SellerID");
            freightRow.name = group.getObject("Freight").getString("Name");
            freightRow.price = group.getObject("Freight").getString("Price");
            ArrayList infos = new ArrayList();
            infos.add(freightRow);
            groupItemsMap.put(g, infos);
            OrderCartSelection selection = new OrderCartSelection(this);
            // The selection's index and the summary's count (below) also hold the SellerID.
            selection.index = group.getInt("SellerID");
            ArrayList options = new ArrayList();
            for (NetworkResult json : group.getList("Options")) {
                CartOption option = new CartOption(json);
                options.add(option);
                if (option.selected) {
                    // A selected option's price counts toward the discount whether or not it is
                    // available. For example, two groups that each have a selected option priced
                    // "5.00" give a discount of 10.0. A price that is not numeric makes
                    // parseDouble throw.
                    discount += Double.parseDouble(option.price.value);
                    // Only an available selected option marks the selection as picked and records
                    // its id.
                    if (option.available != 0) {
                        selection.hasSelection = true;
                        selection.selectedId = option.id;
                    }
                }
            }
            groupOptionsMap.put(g, options);
            // Selections and remarks are appended in group order, so the list index equals the
            // group index g.
            selections.add(selection);
            OrderCartSummary summary = new OrderCartSummary(this);
            summary.count = group.getInt("SellerID");
            sellerComments.add(summary);
        }
        freight = info.freight;
        // With a receiver, both ids and the name and address lines are filled and the add prompt
        // is hidden. Without one, only the add prompt stays visible.
        if (info.hasReceiver) {
            receiverId = info.receiver.id;
            freightReceiverId = info.receiver.id;
            receiverNameView.setText(activity.getString(R.string.weshop_shop_home_orderby) + " "
                    + info.receiver.receiverName + "  " + info.receiver.mobileNumber);
            receiverAddressView.setText(info.receiver.address);
            addAddressView.setVisibility(GONE);
        } else {
            receiverNameView.setVisibility(GONE);
            receiverAddressView.setVisibility(GONE);
        }
        if (info.action != null) {
            checkoutButton.setText(info.action.title);
            checkoutButton.setVisibility(VISIBLE);
        }
        adapter = new OrderCartAdapter(this, rows, activity);
        listView.setAdapter(adapter);
        // Example: total 100, discount 10, freight 8 gives the prefix plus "98.00". When the
        // discount exceeds total plus freight, "0.00" is shown.
        totalView.setText(getPricePrefix(this) + String.format("%.2f", Math.max(0, info.total - discount + freight)));
    }

    /** Lists a group's info rows (name and price) in layout. */
    public void showSubItems(List infos, LinearLayout layout) {
        // Old rows are removed first, so a repeat call replaces the list instead of adding to it.
        layout.removeAllViews();
        for (Object row : infos) {
            TextView text = new TextView(activity);
            // Each element is cast, so anything other than an OrderCartItemInfo throws
            // ClassCastException.
            text.setText(((OrderCartItemInfo) row).name + "  " + ((OrderCartItemInfo) row).price);
            layout.addView(text);
        }
    }

    /** The option picker of group groupId: a tap picks the option, Cancel closes. */
    public static void openOptions(WeShopOrderCartView view, int groupId, List infos, ArrayList options) {
        ListView list = new ListView(view.activity);
        list.setAdapter(new OrderCartItemAdapter(view, view.activity, options));
        // The dialog is created before the item click listener is attached, so that listener can
        // be given the dialog to close.
        Dialog dialog = new AlertDialog.Builder(view.activity).setTitle(R.string.cart_item_option_action_select)
                .setView(list).setNegativeButton(R.string.cancel, new CartDialogDismissListener(view)).create();
        list.setOnItemClickListener(new OrderCartItemClickListener(view, groupId, dialog));
        dialog.show();
    }

    public static void showMessage(WeShopOrderCartView view, BaseActivity activity, String message) {
        // Shows a short toast rather than a dialog.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static BaseActivity getActivity(WeShopOrderCartView view) {
        return view.activity;
    }

    public static LoadingDialog getLoadingDialog(WeShopOrderCartView view) {
        return view.loadingDialog;
    }

    public static Handler getHandler(WeShopOrderCartView view) {
        return view.handler;
    }

    public static OrderCartInfo getCartInfo(WeShopOrderCartView view) {
        return view.cartInfo;
    }

    public static String getCartId(WeShopOrderCartView view) {
        // Valid only after show has stored cartInfo; before that, cartInfo is null. The same holds
        // for getPricePrefix and getTotalPrice.
        return view.cartInfo.cartId;
    }

    public static long getReceiverId(WeShopOrderCartView view) {
        return view.receiverId;
    }

    public static void setReceiverId(WeShopOrderCartView view, long id) {
        view.receiverId = id;
    }

    public static int getFreightReceiverId(WeShopOrderCartView view) {
        return view.freightReceiverId;
    }

    public static void setFreightReceiverId(WeShopOrderCartView view, int id) {
        view.freightReceiverId = id;
    }

    public static TextView getReceiverNameView(WeShopOrderCartView view) {
        return view.receiverNameView;
    }

    public static TextView getReceiverAddressView(WeShopOrderCartView view) {
        return view.receiverAddressView;
    }

    public static TextView getAddAddressView(WeShopOrderCartView view) {
        return view.addAddressView;
    }

    public static OrderCartAdapter getAdapter(WeShopOrderCartView view) {
        return view.adapter;
    }

    public static TextView getTotalView(WeShopOrderCartView view) {
        return view.totalView;
    }

    public static String getPricePrefix(WeShopOrderCartView view) {
        return view.cartInfo.pricePrefix;
    }

    /** The goods' total, before discounts and freight. */
    public static double getTotalPrice(WeShopOrderCartView view) {
        return view.cartInfo.total;
    }

    /** The sum of the picked options' amounts, taken off the total. */
    public static double getDiscount(WeShopOrderCartView view) {
        return view.discount;
    }

    public static void addAmount(WeShopOrderCartView view, double amount) {
        // Raises the discount by amount; removeAmount lowers it by the same kind of amount.
        view.discount += amount;
    }

    public static void removeAmount(WeShopOrderCartView view, double amount) {
        view.discount -= amount;
    }

    public static double getFreight(WeShopOrderCartView view) {
        return view.freight;
    }

    public static void setFreight(WeShopOrderCartView view, double freight) {
        view.freight = freight;
    }

    /** The index of the option last shown as picked (-1: none). */
    public static void setSelectedPosition(WeShopOrderCartView view, int position) {
        view.selectedPosition = position;
    }

    public static void appendSellerComment(WeShopOrderCartView view, String param) {
        view.commentParams.append(param);
    }

    public static void appendCoupon(WeShopOrderCartView view, String param) {
        view.couponParams.append(param);
    }

    public static String getCommentParams(WeShopOrderCartView view) {
        return view.commentParams.toString();
    }

    public static String getCouponParams(WeShopOrderCartView view) {
        return view.couponParams.toString();
    }

    /** Empties the submit's parameter accumulators. */
    public static void clearParams(WeShopOrderCartView view) {
        // setLength(0) empties both buffers and keeps the builder objects.
        view.commentParams.setLength(0);
        view.couponParams.setLength(0);
    }
}
