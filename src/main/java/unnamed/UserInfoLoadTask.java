/*
 * Fetches user info in the background, with a loading dialog shown from construction until the
 * result is handled. On success, a non-negative mode opens BaseActivity with the info and the
 * action's fields as extras, started directly for mode 0 or for a result for mode 1. A negative
 * mode instead adds a WeShopUserInfoView to the given container, and failed or null results are
 * reported through ActionLauncher.showError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.LayoutRelative;
import cn.zhui.client3335973.view.WeShopUserInfoView;

public final class UserInfoLoadTask extends AsyncTask {
	private int mode;
	private Context context;
	private LoadingDialog progressDialog;
	private Intent intent;
	private ActionItem item;
	private InnerItem innerItem;
	private UserInfoResult userInfo;
	private LayoutRelative container;
	private RelativeLayout.LayoutParams layoutParams;
	private String plusParams;

	public UserInfoLoadTask(Context context, ActionItem item,
			String plusParams, int mode, InnerItem innerItem,
			LayoutRelative container,
			RelativeLayout.LayoutParams layoutParams) {
		this.context = context;
		this.item = item;
		this.mode = mode;
		this.innerItem = innerItem;
		this.container = container;
		this.layoutParams = layoutParams;
		this.plusParams = plusParams;
		// The dialog is shown at construction, before execute, and is dismissed at the end of
		// onPostExecute on every path there.
		this.progressDialog = LoadingDialog.create(context);
		progressDialog.show();
	}

	protected final Object doInBackground(Object[] params) {
		return loadUserInfo();
	}

	protected final void onPostExecute(Object o) {
		UserInfoResult info = (UserInfoResult) o;
		if (info != null) {
			if (info.result.success) {
				// Modes above 1 still build the intent but start nothing.
				if (mode >= 0) {
					intent = new Intent(context, BaseActivity.class);
					intent.putExtra("UserInfo", userInfo);
					intent.putExtra("PlusParams", plusParams);
					intent.putExtra("ActionItem", item);
					intent.putExtra("ZID", item.zid);
					intent.putExtra("ActionID", item.actionId);
					intent.putExtra("SourceID", item.sourceId);
					intent.putExtra("ActionParam", item.actionParam);
					intent.putExtra("InnerItem", innerItem);
					// Without keepHistory, the opened activity is flagged NO_HISTORY, so it leaves
					// the back stack once the user moves away.
					if (!item.keepHistory) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					}
					if (mode == 0) {
						context.startActivity(intent);
					} else if (mode == 1) {
						((Activity) context).startActivityForResult(intent,
								60234);
					}
				} else {
					WeShopUserInfoView userInfoView = new WeShopUserInfoView(
							context);
					userInfoView.setLayoutParams(layoutParams);
					userInfoView.bind((BaseActivity) context, userInfo,
							plusParams);
					container.addView(userInfoView);
				}
			} else {
				ActionLauncher.showError((Activity) context, info.result.message, info.result);
			}
		} else {
			ActionLauncher.showError((Activity) context, context
					.getString(R.string.strNullError), null);
		}
		progressDialog.dismiss();
		super.onPostExecute(info);
	}

	private UserInfoResult loadUserInfo() {
		try {
			// A thrown fetch is logged and leaves userInfo as it was, null on a first run, which
			// onPostExecute reports as the null error.
			userInfo = ApiClient.fetchUserInfo(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}
}
