/*
 * Positive-button handler of the exit confirmation built by HtmlTouchListener: it sets RESULT_OK
 * on the HTML-mode activity, runs the application's cleanup and then ends the process.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import cn.zhui.client3335973.MyApplication;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
    private HtmlTouchListener parent;
    
    ExitDialogListener(final HtmlTouchListener htmlTouchListener)
    {
        this.parent = htmlTouchListener;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int id)
    {
        this.parent.wrapper.holder.activity.setResult(Activity.RESULT_OK);
        MyApplication.instance.cleanup();
        // Cleanup has to come before this call, because nothing after System.exit runs.
        System.exit(0);
    }
}
