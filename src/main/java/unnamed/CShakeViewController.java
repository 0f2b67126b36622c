/*
 * When startShake is called, starts the shake detector that CShakeView hands out for the wrapped
 * view.
 */
package unnamed;

import cn.zhui.client3335973.view.CShakeView;

public class CShakeViewController {
	public final CShakeView view;

	public CShakeViewController(CShakeView cShakeView) {
		this.view = cShakeView;
	}

	public void startShake() {
		CShakeView.getShakeDetector(this.view).start();
	}
}
