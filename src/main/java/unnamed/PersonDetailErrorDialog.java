package unnamed;

import android.app.AlertDialog;

import cn.zhui.client3335973.view.PersonDetailPageView;

/**
 * Shows the load error for the person page, with a retry or leaving the page.
 */
final class PersonDetailErrorDialog implements Runnable {
  final PersonDetailLoader loader;
  private Exception e;

  PersonDetailErrorDialog(PersonDetailLoader paramLoader, Exception paramException) {
    this.loader = paramLoader;
    this.e = paramException;
  }

  @Override
  public final void run() {
    try {
      // The icon, title and button texts come from raw resource ids. The message is the
      // exception's own.
      new AlertDialog.Builder(
              PersonDetailPageView.getActivity(loader.pageView)).setIcon(
              2130837672).setTitle(2131165224).setMessage(
              this.e.getMessage()).setPositiveButton(
              2131165223,
              new PersonDetailRetryListener(this)).setNegativeButton(
              2131165225, new PersonDetailExitListener(this)).show();
    } catch (Exception localException) {
      // If the dialog cannot be shown, the failure is printed and otherwise ignored.
      localException.printStackTrace();
    }
  }
}
