/*
 * Switches between the main view and the main control panel. A state whose text is "hide" shows
 * the control panel and hides the main view; any other state does the reverse. A null state throws
 * on toString.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.main;

public final class ToggleViewTask implements Runnable { 
    private Object state;
    private main activity;
    
    public ToggleViewTask(main activity, Object state){
        this.activity=activity;
        this.state=state;
    }
    
    public final void run() {
      if("hide".equals(state.toString())){
          activity.findViewById(R.id.mainview).setVisibility(View.GONE);
          activity.findViewById(R.id.maincontrol).setVisibility(View.VISIBLE);
      }
      else{
          activity.findViewById(R.id.mainview).setVisibility(View.VISIBLE);
          activity.findViewById(R.id.maincontrol).setVisibility(View.GONE);
      }
    }
}
