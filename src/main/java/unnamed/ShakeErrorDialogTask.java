/*
 * Runnable for the UI thread that shows the fixed shake error message with only an exit button,
 * handled by ShakeErrorExitListener; failures while showing it are printed and otherwise ignored.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.CShakeView;

public final class ShakeErrorDialogTask implements Runnable
{
	private CShakeView view;
	
	  public ShakeErrorDialogTask(CShakeView view) {
		  this.view = view;
	  }

  public final void run()
  {
    try {
      new AlertDialog.Builder(CShakeView.getActivity(this.view))
      	.setIcon(R.drawable.erricon)
      	.setTitle(R.string.strErrorDialogTitle)
      	.setMessage(R.string.strShakeMsg)
        .setNegativeButton(R.string.strErrorDialogExit, new ShakeErrorExitListener(this))
        .show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
