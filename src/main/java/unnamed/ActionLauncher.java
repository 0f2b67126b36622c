package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.ImageViewDialogActivity;
import cn.zhui.client3335973.MediaPlayerActivity;
import cn.zhui.client3335973.PhoneGap;
import cn.zhui.client3335973.main;
import cn.zhui.client3335973.R;

/** The router: opens the screen of an action by its type. */
public final class ActionLauncher {
    /** A generic action that runs on the server and shows its answer (ActionView). */
    public static final int TYPE_ACTION = 1;

    /** Opens item; inner is the group it was picked from, shown as tabs, or null. */
    public static void launch(Context context, ActionItem item, InnerItem inner) {
        switch (item.type) {
            // [web] 10 web page (PhoneGap), 100 home, 104 media player, 105 picture viewer of a source
            case 10:
                context.startActivity(webIntent(context, PhoneGap.class).putExtra("url", item.url));
                return;
            case 100:
                context.startActivity(webIntent(context, main.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return;
            case 104:
                context.startActivity(webIntent(context, MediaPlayerActivity.class).putExtra("url", item.url));
                return;
            case 105:
                context.startActivity(webIntent(context, ImageViewDialogActivity.class).putExtra("SourceID", item.sourceId));
                return;
            default:
                context.startActivity(pageIntent(context, item, inner));
        }
    }

    /** The page host's intent for item, with the extras every page reads. */
    public static Intent pageIntent(Context context, ActionItem item, InnerItem inner) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.putExtra("ActionItem", item);
        intent.putExtra("ZID", item.zid);
        intent.putExtra("ActionID", item.actionId);
        intent.putExtra("SourceID", item.sourceId);
        intent.putExtra("ActionParam", item.actionParam);
        intent.putExtra("InnerItem", inner);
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

    // [web]
    private static Intent webIntent(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
