/*
 * Chrome client for the HTML-mode WebView that handles the page's file-upload requests and its
 * JavaScript alerts. Each openFileChooser overload stores the WebView's ValueCallback through
 * HtmlModeActivity.setFileCallback, then starts a system chooser with request code 1. The two- and
 * three-argument forms ask for images and replace any stored callback. The one-argument form
 * accepts any type and starts only when no callback is stored. Alerts appear as a native dialog
 * with an OK button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.zhui.client3335973.HtmlModeActivity;
import cn.zhui.client3335973.MyWebChromeClient;
import cn.zhui.client3335973.R;

final class FileChooserChromeClient extends MyWebChromeClient
{
    /**
     * Setup task whose holder gives access to the HtmlModeActivity used for strings, dialogs and
     * starting the chooser.
     */
    private HtmlModeSetupTask wrapper;

    // 用来弹出文件选择对话框的WebChromeClient
    FileChooserChromeClient(final HtmlModeSetupTask htmlModeSetupTask,
                            final WebChromeClient client)
    {
        // The wrapped client is passed on to MyWebChromeClient.
        super(client);
        this.wrapper = htmlModeSetupTask;
    }

    @Override
    public final void openFileChooser(final ValueCallback cb,
                                      final String acceptType,
                                      final String capture)
    {
        // The callback is stored before the chooser starts, so it is already in place when the
        // result comes back; any callback stored earlier is overwritten.
        HtmlModeActivity.setFileCallback(this.wrapper.holder.activity, cb);
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 1 tags the chooser result so the activity can tell it apart from other
        // results.
        this.wrapper.holder.activity.startActivityForResult( Intent.createChooser(i,
            this.wrapper.holder.activity.getString(R.string.filechoose) ),
                1 );
    }

    @Override
    public final void openFileChooser(final ValueCallback callback,
                                      final String acceptType)
    {
        HtmlModeActivity.setFileCallback(this.wrapper.holder.activity, callback);
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        this.wrapper.holder.activity.startActivityForResult( Intent.createChooser(i,
            this.wrapper.holder.activity.getString(R.string.filechoose) ),
                1 );
    }

    @Override
    public final void openFileChooser(final ValueCallback callback)
    {
        // A stored callback means a chooser is already pending, so a second request made while the
        // first is outstanding starts nothing.
        if (HtmlModeActivity.getFileCallback(this.wrapper.holder.activity) == null)
        {
            HtmlModeActivity.setFileCallback(this.wrapper.holder.activity, callback);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // This overload accepts any MIME type, unlike the image-only overloads above.
            i.setType("*/*");
            this.wrapper.holder.activity.startActivityForResult(
                Intent.createChooser(i, this.wrapper.holder.activity.getString(R.string.filechoose_any)),
                1);
        }
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url,
                             final String message, final JsResult result)
    {
        // The page's message is shown in the activity's own dialog, and its OK button gets a
        // JsAlertDismissListener tied to this client.
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this.wrapper.holder.activity).
                setTitle(R.string.alert_dialog_title).setMessage(message).
                setNegativeButton(R.string.ok,
                                  new JsAlertDismissListener(this));
        // Not cancelable, so only the OK button closes the dialog.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // The JsResult is cancelled right away rather than from the OK button, so the page's alert
        // call returns while the dialog is still showing. Returning true tells the WebView that
        // the alert was handled and stops its default dialog.
        result.cancel();
        return true;
    }
}
