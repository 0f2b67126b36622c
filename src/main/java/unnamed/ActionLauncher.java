package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;

/** The router: opens the screen of an action by its type. */
public final class ActionLauncher {
    /** A generic action that runs on the server and shows its answer (ActionView). */
    public static final int TYPE_ACTION = 1;

    /** Opens item; inner is the group it was picked from, shown as tabs, or null. */
    public static void launch(Context context, ActionItem item, InnerItem inner) {
        switch (item.type) {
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

    // [modules]
    /** The titles of a failed result's actions, then "more" when it is not the last page. */
    public static CharSequence[] resultItems(Context context, ApiResult result) {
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
