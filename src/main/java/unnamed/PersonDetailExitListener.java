/*
 * Finishes the person detail activity when the error dialog's OK button is pressed, reaching the
 * page view through the dialog's loader.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.PersonDetailPageView;

final class PersonDetailExitListener implements DialogInterface.OnClickListener {
  private PersonDetailErrorDialog errorDialog;

  PersonDetailExitListener(PersonDetailErrorDialog errorDialog) {
    this.errorDialog = errorDialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    PersonDetailPageView.getActivity(this.errorDialog.loader.pageView)
            .finish();
  }
}
