package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    private WeShopAroundView view;

    public WeShopAroundEditorActionListener(WeShopAroundView view)
    {
        this.view = view;

    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Search, Next, Go and Done all submit. Any other action returns false so default handling
        // runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH ||  actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE)
        {
        	// The keyboard is hidden and the hint restored only while the input method is active.
        	if(view.inputMethodManager.isActive())
        	{
        		view.inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        		
        		if(WeShopAroundView.getSearchEdit(view).getText().toString().equals(""))
        		{
        			WeShopAroundView.getSearchEdit(view).setHint(R.string.weshop_around_search_hint);
    	        	WeShopAroundView.getSearchIcon(view).setVisibility(View.VISIBLE);
        		}
        		WeShopAroundView.getSearchEdit(view).setCursorVisible(false);
        	}
        	
        	// A search submitted while a page load still runs is not taken, so the two loads cannot
        	// mix; the action is consumed.
        	if(WeShopAroundView.isLoading(view))
        		return true;
        	WeShopAroundView.setKeyword(view, WeShopAroundView.getSearchEdit(view).getText().toString());
        	// An empty keyword starts no load here, and the text watcher reloads when the box is
        	// emptied. The action is consumed either way.
        	if(!WeShopAroundView.getKeyword(view).equals(""))
        	{
    	        // Starts over at page 1 with an empty list because the load appends; a bound
    	        // adapter is told of the clearing.
    	        WeShopAroundView.setPage(view, 1);  
    	        WeShopAroundView.getShops(view).clear();
    	        if(WeShopAroundView.getShopAdapter(view) != null)
    	        	WeShopAroundView.getShopAdapter(view).notifyDataSetChanged();
    	        (new Thread(WeShopAroundView.getLoadRunnable(view))).start();
    	        return true;
        	}
        	return true;
        }
        return false;
    }	
}
