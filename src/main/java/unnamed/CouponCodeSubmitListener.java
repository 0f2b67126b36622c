/*
 * Reads the coupon code typed into the dialog's input and, when it is non-empty, passes the text
 * to MyCouponActivity.drawCoupon for redemption.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.zhui.client3335973.MyCouponActivity;

/**
 * 优惠券兑换码提交监听器
 * <p>如果对话框输入框有内容，进行兑换操作
 */
public final class CouponCodeSubmitListener implements View.OnClickListener {

	/** 优惠券页面 */
	private MyCouponActivity activity;

	/** 对话框对象 */
	private Dialog dialog;

	/** 对话框中的输入框 */
	private EditText input;

	public CouponCodeSubmitListener(MyCouponActivity activity, EditText input, Dialog dialog) {
		super();
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if(input.getText().length()>0){
			if(!input.getText().equals("")){
				MyCouponActivity.drawCoupon(activity, input.getText().toString());
			}
		}
		// The dialog is dismissed on every click, whether or not a code was submitted.
		dialog.dismiss();
	}

}
