package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.CShakeView;

/** Shows a shake's result on the shake page: its message and a button that runs its first action. */
public final class ShakeResultTask implements Runnable {
    final CShakeView view;

    public ShakeResultTask(CShakeView view) {
        this.view = view;
    }

    public void run() {
        // Touches views, so this must run on the UI thread.
        CShakeView.getResultText(view).setText(CShakeView.getResult(view).message);
        // Assumes at least one action; an empty list throws here.
        CShakeView.getResultButton(view).setText(((ActionItem) CShakeView.getResult(view).actions.get(0)).title);
        CShakeView.getResultButton(view).setVisibility(View.VISIBLE);
        CShakeView.getResultButton(view).setOnClickListener(new ShakeActionClickListener(this));
        // Restarts detection, which stopped when the shake fired.
        CShakeView.getShakeDetector(view).start();
    }
}
