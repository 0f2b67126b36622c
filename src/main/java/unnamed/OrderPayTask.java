/*
 * Requests payment for one or more orders in the background and then hands the server's payInfo to
 * the flow chosen by payType. requestOrderPay builds the WsOrderPay URL and stores the parsed
 * OrderResponse on the activity. It reports success only when the request completes and the status
 * says success. onPostExecute reads that stored response: type 1 runs PayChecker, 2 starts
 * PayCheck with a retry prompt on a nonzero result, 3 and 4 launch a type-10 action, and 5 opens
 * Initialize with the payInfo.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.WeShopPayActivity;

import com.hxcr.umspay.activity.Initialize;

public final class OrderPayTask extends AsyncTask {
	final WeShopPayActivity activity;
	private long orderId;
	private String orderIds;
	private Context context;
	private int payType;

	protected final Object doInBackground(Object[] args) {
		return this.requestOrderPay();
	}

	protected final void onPostExecute(Object obj) {
		Boolean success = (Boolean) obj;
		// requestOrderPay always returns a non-null Boolean, so unboxing here cannot fail.
		if (success) {
			try {
				ActionItem action = new ActionItem();
				switch (payType) {
				case 1:
					PayChecker pc = new PayChecker();
					boolean result = pc.pay(
							WeShopPayActivity.getOrderResponse(activity).payInfo,
							WeShopPayActivity.getHandler(activity), 1, activity);
					// Only a successful pay call replaces the current progress dialog with the
					// pay-check dialog from ApiClient.showDialog.
					if (result) {
						activity.dismissProgressDialog();
						WeShopPayActivity
								.setProgressDialog(
										activity,
										ApiClient.showDialog(activity, null,
												activity.getString(R.string.progress_paycheck), false));
					}
					break;
				case 2:
					activity.dismissProgressDialog();
					String tn = WeShopPayActivity.getOrderResponse(activity).payInfo;
					String test = "00";
					// test is passed as startPay's last argument. A nonzero result shows a dialog
					// whose buttons hand this task to RetryListener or CancelListener.
					int r = PayCheck.startPay(activity, null, null, tn, test);
					if (r != 0) {
						AlertDialog.Builder orderBuilder = new AlertDialog.Builder(activity);
						orderBuilder.setIcon(R.drawable.ico).setTitle(R.string.dialog_info)
								.setMessage(R.string.toast_paycheck_deffered)
								.setPositiveButton(R.string.weibook_button_retry, new RetryListener(this))
								.setNegativeButton(R.string.history_button_cancel, new CancelListener(this));
						AlertDialog orderDialog = orderBuilder.create();
						orderDialog.show();
					}
					break;
				case 3:
					activity.dismissProgressDialog();
					action.type = 10;
					action.data = WeShopPayActivity.getOrderResponse(activity).payInfo;
					// Paying is marked on the activity before the type-10 action is launched with
					// payInfo as its data.
					WeShopPayActivity.setPaying(activity, true);
					ActionLauncher.launch(this.context, action, null);
					break;
				case 4:
					activity.dismissProgressDialog();
					action.type = 10;
					action.data = WeShopPayActivity.getOrderResponse(activity).payInfo;
					WeShopPayActivity.setPaying(activity, true);
					ActionLauncher.launch(this.context, action, null);
					break;
				case 5:
					activity.dismissProgressDialog();
					if (WeShopPayActivity.getOrderResponse(activity).payInfo != null) {
						// payInfo is split on '|', and the third field must be present and
						// non-empty. For example, "a|b||d" yields an empty third field and the
						// plugin error toast, while "a|b|" splits to two fields only. In that case
						// xmltemp[2] throws and the catch below shows the failure toast.
						String[] xmltemp = WeShopPayActivity.getOrderResponse(activity).payInfo.split("\\|");
						if (xmltemp[2].equals("") || xmltemp[2] == null) {
							Toast.makeText(activity, activity.getResources().getString(R.string.error_plugin),
									Toast.LENGTH_LONG).show();
						} else {
							Intent intent = new Intent(activity, Initialize.class);
							intent.putExtra("xml",
									WeShopPayActivity.getOrderResponse(activity).payInfo);
							intent.putExtra("istest", "0");
							activity.startActivityForResult(intent, 0);
						}
					} else {
						Toast.makeText(activity, activity.getResources().getString(R.string.data_nodata),
								Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Toast.makeText(activity, R.string.toast_operation_failed, Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.dismissProgressDialog();
			Toast.makeText(activity, R.string.toast_operation_failed, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(success);
	}

	/**
	 * context is used to build the URL, make the request and launch actions; activity holds the
	 * shared response and dialog.
	 */
	public OrderPayTask(WeShopPayActivity activity, String orderIds, long orderId, Context context,
			int payType) {
		this.activity = activity;
		this.orderId = orderId;
		this.orderIds = orderIds;
		this.context = context;
		this.payType = payType;
	}

	private Boolean requestOrderPay() {
		boolean isPaySuccess = true;

		try {
			// For example, orderId 42, orderIds "42,43" and type 3 give
			// ...?TID=42&TIDs=42,43&PayType=3 followed by the common parameters.
			String response = UrlBuilder.getBaseUrl(context, "")
					+ "/weshop/order/WsOrderPay." + UrlBuilder.extension + "?TID="
					+ this.orderId + "&TIDs=" + this.orderIds + "&PayType=" + this.payType
					+ UrlBuilder.getCommonParams(context);
			// The response is stored on the activity before its status is checked, so
			// onPostExecute reads the same object.
			WeShopPayActivity.setOrderResponse(activity, new OrderResponse(HttpClient.request(context, response, 0,
					true, false)));
			if (!WeShopPayActivity.getOrderResponse(activity).status.success) {
				isPaySuccess = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isPaySuccess = false;
		}

		return Boolean.valueOf(isPaySuccess);
	}
}
