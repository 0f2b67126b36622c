/*
 * Handles payment results posted as messages to the payment list activity. Only messages whose
 * what equals 1 are acted on. For those, the progress dialog is closed and the result string's
 * signature is checked. The status code then decides between finishing the activity and showing an
 * error dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.zhui.client3335973.PaylistActivity;
import cn.zhui.client3335973.R;

public final class PayResultHandler extends Handler {
	
	private PaylistActivity activity;
	
	public PayResultHandler(PaylistActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		try {
			String ret = (String) msg.obj;
			switch (msg.what) {
				case 1: {
					activity.dismissProgressDialog();
					try {
						// Example: in a result containing resultStatus={9000}, the substring runs
						// from just after the "resultStatus=" prefix through the closing brace,
						// giving "{9000}".
						int memo = ret.indexOf("resultStatus=");
						String statusCode = ret.substring(memo
								+ "resultStatus=".length(), ret
								.indexOf("}", memo
										+ "resultStatus=".length()) + 1);
						PayParser parser = new PayParser(ret);
						int payResult = parser.checkSign(PaylistActivity.getOrderResponse(activity).signKey);
						// When checkSign returns 1, the error dialog is shown and the status code
						// is not looked at.
						if(payResult == 1) {
							ApiClient.showDialog(activity,
									activity.getString(R.string.alert_dialog_title),
									activity.getResources().getString(R.string.alpay_error_1),
									android.R.drawable.ic_dialog_alert);
						}else{
							if (statusCode.equals("{9000}")) {
								activity.setResult(activity.actionItem.uiControl);
								activity.finish();
							} else {
								// The braces are stripped to build a string resource name, so
								// "{1234}" becomes "alpay_error_1234", which is then looked up by
								// name in this package.
								String statusUrl = "alpay_error_"
										+ statusCode.substring(1,
												statusCode.length() - 1);
								int statusUrlStringId = activity
										.getResources()
										.getIdentifier(statusUrl, "string",
												activity.getPackageName());
								ApiClient.showDialog(activity, activity.getString(R.string.alert_dialog_title),
										activity.getString(statusUrlStringId),
										R.drawable.pay_alert_icon);
							}
						}
					} catch (Exception ex) {
						// Any parsing or lookup failure shows the raw result string in the alert
						// instead.
						ex.printStackTrace();
						ApiClient.showDialog(activity, activity.getString(R.string.alert_dialog_title), 
								ret, 
								R.drawable.pay_alert_icon);
					}
					break;
				}
				default:
					break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
