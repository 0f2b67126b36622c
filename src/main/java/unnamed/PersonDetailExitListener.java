package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.PersonDetailPageView;

/**
 * Leaving the person page finishes its activity.
 */
final class PersonDetailExitListener implements DialogInterface.OnClickListener {
  private PersonDetailErrorDialog errorDialog;

  PersonDetailExitListener(PersonDetailErrorDialog paramErrorDialog) {
    this.errorDialog = paramErrorDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // This closes the whole activity, not just the dialog.
    PersonDetailPageView.getActivity(this.errorDialog.loader.pageView)
            .finish();
  }
}
