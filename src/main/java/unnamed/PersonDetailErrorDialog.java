/*
 * Shows on the UI thread the exception message from a failed person detail load. The retry button
 * restarts the loader, and the OK button finishes the activity.
 */
package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.PersonDetailPageView;

final class PersonDetailErrorDialog implements Runnable {
  final PersonDetailLoader loader;
  private Exception e;

  PersonDetailErrorDialog(PersonDetailLoader loader, Exception e) {
    this.loader = loader;
    this.e = e;
  }

  @Override
  public final void run() {
    try {
      // The message is the exception's own.
      new AlertDialog.Builder(
              PersonDetailPageView.getActivity(loader.pageView)).setIcon(
              R.drawable.dialog_icon).setTitle(R.string.alert_dialog_title).setMessage(
              this.e.getMessage()).setPositiveButton(
              R.string.dialog_retry,
              new PersonDetailRetryListener(this)).setNegativeButton(
              R.string.ok, new PersonDetailExitListener(this)).show();
    } catch (Exception dialogError) {
      // A failure while building or showing the dialog is only printed, so the posted task does
      // not throw.
      dialogError.printStackTrace();
    }
  }
}
