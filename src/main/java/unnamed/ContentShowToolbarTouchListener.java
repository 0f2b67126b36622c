/*
 * Lets the toolbar be dragged vertically together with view.menu, and treats a touch with no drag
 * as a back tap: history back when more than one entry exists, otherwise finish the activity. The
 * last raw Y, canscroll and change live on the ContentShowView and carry state between events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowToolbarTouchListener implements View.OnTouchListener {
	
	private ContentShowView view;

	public ContentShowToolbarTouchListener(ContentShowView contentShowView) {
		view = contentShowView;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.webviewtool_y = ( int ) event.getRawY();
				view.canscroll = true;
				view.change = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Offset since the last applied position; for example, raw Y 300 after 280 gives
				// 20.
				int i  = (int)event.getRawY() - view.webviewtool_y;
				int left = v.getLeft();
				int top = v.getTop();
				int right = v.getRight();
				int bottom = v.getBottom();
				int left_button = view.menu.getLeft();
				int right_button = view.menu.getRight();
						
				top += i;
				bottom += i;
				
				// Moves of 5 px or less are ignored and don't set change, so small jitter still
				// ends as a tap.
				if((view.canscroll == false) || ((Math.abs(top - v.getTop()) <= 5) && (Math.abs(bottom - v.getBottom()) <= 5))) {					
					break;
				}else if(top < 0) {
					top = 0;
					bottom =  top + v.getHeight();
				}
				if(bottom > view.screenHeight) {
					bottom = view.screenHeight;
					top = bottom - v.getHeight();
				}
				
				v.layout(left,top,right,bottom);
				view.menu.layout(left_button,top,right_button,bottom);
				
				// The reference Y only advances after an applied move, so ignored small moves add
				// up until they pass 5 px.
				view.webviewtool_y = ( int ) event.getRawY();
				view.change = true;
					
				break;
			case MotionEvent.ACTION_UP:
				if (view.change == false) {
					if (view.historyback.size() > 1) {
						view.back();
					} else {
						view.context.finish();
					}
				}
				view.canscroll = false;
				break;
		}
		return false;
	}
}
