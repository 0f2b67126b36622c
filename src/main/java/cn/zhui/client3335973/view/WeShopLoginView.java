/*
 * Builds a login form in a vertical layout: a phone field with a send-code button beside it, a
 * code field, a login button and two text links. Each button and link gets a listener built with
 * this view. The static accessors hand out the fields, the keyboard service and a handler bound to
 * the building thread. showMessage shows a dialog whose OK button runs LoginDialogClickListener.
 */
package cn.zhui.client3335973.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.LoginDialogClickListener;
import unnamed.LoginFirstLinkClickListener;
import unnamed.LoginSecondLinkClickListener;
import unnamed.LoginSendCodeClickListener;
import unnamed.PhoneLoginClickListener;

/** The shop's login page: phone number, a code sent by SMS, and two links below. */
public class WeShopLoginView extends LinearLayout {
    private final BaseActivity activity;
    private final Handler handler = new Handler();
    private final InputMethodManager inputMethodManager;
    private final EditText phoneInput;
    private final EditText codeInput;
    private final Button sendCodeButton;

    public WeShopLoginView(BaseActivity activity, ActionItem item) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // Padding is in pixels, not dp.
        setPadding(24, 24, 24, 24);
        // The keyboard service is looked up once and kept for the view's lifetime.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout phoneRow = new LinearLayout(activity);
        phoneInput = new EditText(activity);
        phoneInput.setHint(R.string.phone_hint);
        // The phone input type brings up a dial-pad style keyboard.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Width 0 with weight 1 gives the phone field all the width the button leaves.
        phoneRow.addView(phoneInput, new LayoutParams(0, -2, 1));
        sendCodeButton = new Button(activity);
        sendCodeButton.setText(R.string.get_code);
        sendCodeButton.setOnClickListener(new LoginSendCodeClickListener(this));
        phoneRow.addView(sendCodeButton);
        addView(phoneRow);
        codeInput = new EditText(activity);
        codeInput.setHint(R.string.code_hint);
        // The number input type restricts the code field to digits.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(codeInput);
        Button login = new Button(activity);
        login.setText(R.string.login_button);
        login.setOnClickListener(new PhoneLoginClickListener(this));
        addView(login);
        TextView firstLink = new TextView(activity);
        firstLink.setText(R.string.login_link_first);
        firstLink.setOnClickListener(new LoginFirstLinkClickListener(this));
        addView(firstLink);
        TextView secondLink = new TextView(activity);
        secondLink.setText(R.string.login_link_second);
        secondLink.setOnClickListener(new LoginSecondLinkClickListener(this));
        addView(secondLink);
    }

    public static BaseActivity getActivity(WeShopLoginView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopLoginView view) {
        return view.handler;
    }

    public static InputMethodManager getInputMethodManager(WeShopLoginView view) {
        return view.inputMethodManager;
    }

    public static EditText getPhoneInput(WeShopLoginView view) {
        return view.phoneInput;
    }

    public static EditText getCodeInput(WeShopLoginView view) {
        return view.codeInput;
    }

    public static Button getSendCodeButton(WeShopLoginView view) {
        return view.sendCodeButton;
    }

    public static void showMessage(WeShopLoginView view, BaseActivity activity, String message) {
        // Uses the activity passed in rather than the view's own field; like any dialog it must be
        // shown on the UI thread.
        new AlertDialog.Builder(activity).setIcon(R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title)
                .setMessage(message).setPositiveButton(R.string.ok, new LoginDialogClickListener(view)).show();
    }
}
