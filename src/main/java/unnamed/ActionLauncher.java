package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.PaylistActivity;
import cn.zhui.client3335973.ImageViewDialogActivity;
import cn.zhui.client3335973.MediaPlayerActivity;
import cn.zhui.client3335973.PhoneGap;
import cn.zhui.client3335973.main;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopArgueActivity;

/** The router: opens the screen of an action by its type. */
public final class ActionLauncher {
    /** A generic action that runs on the server and shows its answer (ActionView). */
    public static final int TYPE_ACTION = 1;

    /** Opens item; inner is the group it was picked from, shown as tabs, or null. */
    public static void launch(Context context, ActionItem item, InnerItem inner) {
        // Unlisted types fall to default and open in the generic page host.
        switch (item.type) {
            case 200102: // password login
                context.startActivity(new Intent(context, cn.zhui.client3335973.LoginActivity.class).putExtra("isExtends", true));
                break;
            case 200103: // registration
                context.startActivity(new Intent(context, cn.zhui.client3335973.RegActivity.class).putExtra("isExtends", true));
                break;
            case 200104: // account menu
                context.startActivity(new Intent(context, cn.zhui.client3335973.ManageAccountActivity.class).putExtra("isExtends", true));
                break;
            case 200105: // my user info
                context.startActivity(new Intent(context, cn.zhui.client3335973.UserInfoActivity.class).putExtra("isExtends", true));
                break;
            case 281:
                new AroundShopDetailTask(context, item, 0, item.id, inner, null, null).execute();
                return;
            case 200009:
                // Mode 1 (start for result) applies only when context is a BaseActivity, otherwise
                // mode 0.
                new UserInfoLoadTask(context, item, item.actionParam, context instanceof BaseActivity ? 1 : 0, inner, null, null).execute();
                break;
            case 232:
                // Here mode 1 needs only an Activity. ActionRequestTask's error dialogs also need
                // context to be an Activity.
                new ActionRequestTask(context, item, context instanceof Activity ? 1 : 0, inner, null, null).execute();
                break;
            case 200020:
                new HomePageLoadTask(context, item, context instanceof BaseActivity ? 1 : 0, inner, null, null).execute();
                break;
            // The shop home is loaded first, then its page opens with the answer
            case 200010:
                new ShopHomeLoadTask(context, item, 0, inner, null, null).execute();
                break;
            case TYPE_MY_COUPONS:
                context.startActivity(screenIntent(context, cn.zhui.client3335973.MyCouponActivity.class).putExtra("ActionItem", item));
                break;
            case TYPE_ORDER_DISPUTE:
            case TYPE_PAY_LIST: {
                // Both types carry pageIntent's extras but open different screens. The activity is
                // started for result 60235 only when there is one to receive it.
                Intent intent = pageIntent(context, item, inner)
                        .setClass(context, item.type == TYPE_PAY_LIST ? PaylistActivity.class : WeShopArgueActivity.class);
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 60235);
                } else {
                    context.startActivity(intent);
                }
                return;
            }
            // 10 web page (PhoneGap), 100 home, 104 media player, 105 picture viewer of a source
            case 10:
                // url is preferred; data is used when url is empty.
                context.startActivity(pageIntent(context, item, inner).setClass(context, PhoneGap.class)
                        .putExtra("url", item.url.isEmpty() ? item.data : item.url));
                return;
            case 100:
                // CLEAR_TOP with SINGLE_TOP returns to the existing home and closes the screens
                // above it, instead of stacking a second home.
                context.startActivity(screenIntent(context, main.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return;
            case 104:
                context.startActivity(screenIntent(context, MediaPlayerActivity.class).putExtra("url", item.url));
                return;
            case 105:
                context.startActivity(screenIntent(context, ImageViewDialogActivity.class).putExtra("SourceID", item.sourceId));
                return;
            default:
                context.startActivity(pageIntent(context, item, inner));
        }
    }

    /** The page host's intent for item, with the extras every page reads. */
    public static Intent pageIntent(Context context, ActionItem item, InnerItem inner) {
        // Every page reads these extras. The whole item also travels because ActionItem is
        // Serializable.
        Intent intent = screenIntent(context, BaseActivity.class);
        intent.putExtra("ActionItem", item);
        intent.putExtra("ZID", item.zid);
        intent.putExtra("ActionID", item.actionId);
        intent.putExtra("SourceID", item.sourceId);
        intent.putExtra("ActionParam", item.actionParam);
        intent.putExtra("InnerItem", inner);
        return intent;
    }

    /** An intent for screen, in a new task when context is not an activity. */
    private static Intent screenIntent(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Shows a message, or a failed status, in a dialog. */
    public static void showError(Activity activity, String message, ApiResult status) {
        new AlertDialog.Builder(activity).setIcon(R.drawable.icon).setTitle(R.string.attention)
                .setMessage(message).setPositiveButton(R.string.sure, null).show();
    }

    /** Opens a link of a page: actiongroup: and actionitems: links as the web views route them, any other url a web page (type 10). */
    public static void launch(Context context, String url, InnerItem inner) {
        // "actiongroup:" is 12 characters, so "actiongroup:5" resolves as "actionitems:5". Only
        // links the resolver leaves to the web view open as a type-10 page.
        if (!ApiClient.resolveUrl(context, url.startsWith("actiongroup:") ? "actionitems:" + url.substring(12) : url).openInWebView) {
            return;
        }
        ActionItem item = new ActionItem();
        item.type = 10;
        item.url = url;
        launch(context, item, inner);
    }
    /** The replies of a comment (the comment list's query and "&commentId="), listed by WeShopCommentListView. */
    public static final int TYPE_COMMENT_REPLIES = 200016;
    /** The order confirmation of the user's cart. */
    public static final int TYPE_CART = 231;
    /** The single-item order form (SkuID and BuyCount in the action's parameter). */
    public static final int TYPE_ORDER_FORM = 233;
    /** The user's coupons. */
    public static final int TYPE_MY_COUPONS = 236;
    public static final int TYPE_MY_ORDERS = 240;
    public static final int TYPE_ORDER_DETAIL = 241;
    public static final int TYPE_PAY_LIST = 242;
    public static final int TYPE_LOGISTICS = 244;
    public static final int TYPE_ORDER_DISPUTE = 245;
    public static final int TYPE_ORDER_FINISHED = 200003;

    /** launch, then tells the page (callback) that its action ran; params, when given, are added to the action's. */
    public static void launchAction(Context context, ActionItem item, PageAction callback, InnerItem inner, String params) {
        if (params != null) {
            // Appends to the caller's own item, so reusing that item appends params again.
            item.actionParam += params;
        }
        launch(context, item, inner);
        if (callback != null) {
            // Runs as soon as launch returns. Asynchronous types such as 232 or 281 may still be
            // loading.
            callback.onCallback();
        }
    }

    /** The titles of a failed result's actions, then "more" when it is not the last page. */
    public static CharSequence[] resultItems(Context context, ApiResult result) {
        // For example, 3 actions on a page that is not the last give 4 entries, with "more" at
        // index 3.
        int count = result.actions.size() + (result.isLastPage ? 0 : 1);
        CharSequence[] items = new CharSequence[count];
        for (int i = 0; i < result.actions.size(); i++) {
            items[i] = result.actions.get(i).title;
        }
        if (!result.isLastPage) {
            items[count - 1] = context.getString(R.string.more);
        }
        return items;
    }
}
