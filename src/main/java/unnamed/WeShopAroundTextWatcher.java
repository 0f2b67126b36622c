package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundTextWatcher
    implements TextWatcher
{

    private WeShopAroundView view;

    public WeShopAroundTextWatcher(WeShopAroundView view)
    {
        this.view = view;

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {   	
        // Emptying the box resets to the unfiltered list: empty keyword, page 1, and shops cleared
        // first, because the load appends; a bound adapter is told of the clearing.
        if(s.length() <= 0)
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
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }
}
