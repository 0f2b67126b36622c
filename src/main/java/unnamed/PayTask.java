/*
 * Requests a payment order in the background and then starts the chosen payment flow on the UI
 * thread. doInBackground builds the PayGet address from the ActionItem and stores the parsed
 * OrderResponse on the activity, and onPostExecute reads that response back. Pay type 1 hands the
 * order's payInfo to PayChecker together with the activity's pay handler. Pay type 2 passes
 * payInfo as an order number to PayCheck.startPay and offers retry or cancel when that call
 * returns non-zero.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.zhui.client3335973.PaylistActivity;
import cn.zhui.client3335973.R;

public final class PayTask extends AsyncTask {
	final PaylistActivity activity;

	private ActionItem request;
	private Context context;
	private int payType;

	@Override
	protected final Object doInBackground(Object... params) {
		// Runs off the main thread; the Boolean it returns becomes the argument of onPostExecute.
		return requestPayment();
	}

	@Override
	protected final void onPostExecute(Object resultObject) {
		Boolean result = (Boolean) resultObject;
		// If the order request failed, the progress dialog is closed and the network error shown.
		if (!result) {
			activity.dismissProgressDialog();
			Toast.makeText(activity, R.string.networkerror, Toast.LENGTH_SHORT).show();
		} else {
			try {
				// Any payType other than 1 or 2 does nothing after the order succeeds.
				switch (payType) {
					case 1:
						PayChecker checker = new PayChecker();
						// When pay returns true, the order progress dialog is replaced by a new
						// one showing the pay-check message, and that dialog is stored on the
						// activity.
						if (checker.pay(PaylistActivity.getOrderResponse(activity).payInfo, PaylistActivity.getPayHandler(activity), 1,
								activity)) {
							activity.dismissProgressDialog();
							PaylistActivity.setProgressDialog(activity, ApiClient.showDialog(activity, null,
									activity.getString(R.string.progress_paycheck), false));
						}
						break;
					case 2:
						activity.dismissProgressDialog();
						String orderNo = PaylistActivity.getOrderResponse(activity).payInfo;
						int ret = PayCheck.startPay(activity, null, null, orderNo, "00");
						// 调起支付失败时提示重试
						if (ret != 0) {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
							alertDialogBuilder
								.setIcon(R.drawable.ic_popup_reminder)
								.setTitle(R.string.alert_dialog_title)
								.setMessage(R.string.chinaBankpay_fail)
								.setPositiveButton(R.string.btn_retry,
										new PayRetryClickListener(this)
								).setNegativeButton(R.string.btn_cancel,
										new PayCancelClickListener(this));
							alertDialogBuilder.create().show();
						}
						break;
				}
			} catch (Exception e) {
				Toast.makeText(activity, R.string.networkerror,
					Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}

	public PayTask(PaylistActivity activity, ActionItem item, Context context, int payType) {
		this.activity = activity;
		this.request = item;
		this.context = context;
		this.payType = payType;
	}

	private Boolean requestPayment() {
		// Starts as true and becomes the order response's success flag, or false on any exception.
		Boolean isSuccess = true;
		try {
			// 请求地址
			String payAddress = UrlBuilder.getBaseUrl(context, request.serverUrl) + "/pay/PayGet."
					+ UrlBuilder.extension + "?ActionID=" + request.actionId + "&SourceID="
					+ request.sourceId + "&ZID=" + request.zid + request.extraParams
					+ "&PayType=" + payType + "&UIControl="
					+ request.uiControl + UrlBuilder.getCommonParams(context);
			// 请求结果
			PaylistActivity.setOrderResponse(activity, new OrderResponse(HttpClient.request(context, payAddress,
					request.cacheTime, request.cacheTime >= 0, false)));
			isSuccess = PaylistActivity.getOrderResponse(activity).status.success;
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

}
