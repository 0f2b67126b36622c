package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundTextWatcher
    implements TextWatcher
{

    private WeShopAroundView view;

    public WeShopAroundTextWatcher(WeShopAroundView weshoparoundview)
    {
        view = weshoparoundview;

    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {   	
        // Emptying the box resets to the unfiltered list: empty keyword, page 1, and shops cleared
        // first, because the load appends; a bound adapter is told of the clearing.
        if(charsequence.length() <= 0)
        {
            WeShopAroundView.setKeyword(view, "");
            WeShopAroundView.setPage(view, 1);         
            WeShopAroundView.getShops(view).clear();
            if(WeShopAroundView.getShopAdapter(view) != null)
                WeShopAroundView.getShopAdapter(view).notifyDataSetChanged();
            (new Thread(WeShopAroundView.getLoadRunnable(view))).start();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }
}
