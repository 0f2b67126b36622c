/*
 * Builds a vertical screen of a picture, a hint text and a hidden result button, and gives a
 * ShakeDetector a callback that runs ask(). ask() requests the shake endpoint for this action's id
 * and stores the parsed status in result. It then posts either a result task or an error-dialog
 * task to a handler created with the view, so the UI work happens on that handler's thread. The
 * static getters give those tasks the activity, result, detector, text and button, and the
 * detector is stopped when the view leaves its window.
 */
package cn.zhui.client3335973.view;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ApiResult;
import unnamed.CShakeViewController;
import unnamed.HttpClient;
import unnamed.ResponseWrapper;
import unnamed.ShakeDetector;
import unnamed.ShakeErrorDialogTask;
import unnamed.ShakeResultTask;
import unnamed.UrlBuilder;

/** Shake: a shake of the phone asks the server; its result has a button that runs its first action. */
public class CShakeView extends LinearLayout {
    /** The action type of this page. */
    public static final int TYPE = 283;
    private final BaseActivity activity;
    private final ActionItem action;
    private final Handler handler = new Handler();
    private final ShakeDetector shakeDetector;
    private final TextView resultText;
    private final Button resultButton;
    /**
     * Written by ask() on whatever thread runs it and read by the posted tasks through getResult;
     * it is null when the request threw.
     */
    private ApiResult result;

    public CShakeView(BaseActivity activity, ActionItem action) {
        super(activity);
        this.activity = activity;
        this.action = action;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView picture = new ImageView(activity);
        picture.setImageResource(R.drawable.shake_picture);
        addView(picture);
        resultText = new TextView(activity);
        resultText.setText(R.string.shake_hint);
        resultText.setPadding(24, 24, 24, 24);
        addView(resultText);
        resultButton = new Button(activity);
        resultButton.setVisibility(View.GONE);
        addView(resultButton);
        // The callback calls ask() directly, so ask runs on whatever thread the detector invokes
        // it from.
        shakeDetector = new ShakeDetector(activity, new Runnable() {
            public void run() {
                ask();
            }
        });
        // Runs last, once the detector and the result views exist.
        new CShakeViewController(this).startShake();
    }

    /** Asks the server what this shake found (a worker thread); no result shows the error dialog. */
    void ask() {
        try {
            // The URL is the base url, then /weshop/shake/WsShake.<extension>?ID=<action id>, then
            // the common params; the three trailing arguments are passed to HttpClient.request
            // unchanged.
            ResponseWrapper answer = new ResponseWrapper(HttpClient.request(activity,
                    UrlBuilder.getBaseUrl(activity, action.serverUrl) + "/weshop/shake/WsShake." + UrlBuilder.extension
                            + "?ID=" + action.id + UrlBuilder.getCommonParams(activity), 0, false, false));
            result = answer.status;
        } catch (Exception e) {
            // Any failure, whether in the request or in wrapping the response, is handled the same
            // as a missing result.
            result = null;
        }
        // Success alone is not enough: a successful result with an empty action list also goes to
        // the error dialog, because the result button runs the first action and there would be
        // none.
        if (result != null && result.success && result.actions.size() > 0) {
            // Posting moves the UI change to the handler's thread, since ask may run off it.
            handler.post(new ShakeResultTask(this));
        } else {
            handler.post(new ShakeErrorDialogTask(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the detector when the view leaves its window; it is created in the constructor
        // and stopped nowhere else in this class.
        shakeDetector.stop();
        super.onDetachedFromWindow();
    }

    public static BaseActivity getActivity(CShakeView view) {
        return view.activity;
    }

    public static ApiResult getResult(CShakeView view) {
        return view.result;
    }

    public static ShakeDetector getShakeDetector(CShakeView view) {
        return view.shakeDetector;
    }

    public static TextView getResultText(CShakeView view) {
        return view.resultText;
    }

    public static Button getResultButton(CShakeView view) {
        return view.resultButton;
    }
}
