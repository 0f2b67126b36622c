package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundAreaItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    private WeShopAroundView view;

    public WeShopAroundAreaItemClickListener(WeShopAroundView view)
    {
        this.view = view;

    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int i, long id)
    {
    	// Choosing a city dismisses the popup, restarts at page 1 with an empty list because loads
    	// append (a bound adapter is told of the clearing), and shows the city's name.
    	WeShopAroundView.setSelectedCity(view, (CityItem)WeShopAroundView.getCities(view).get(i));
    	WeShopAroundView.getCityPopup().dismiss();
        WeShopAroundView.setPage(view, 1);     
        WeShopAroundView.getShops(view).clear();
        if(WeShopAroundView.getShopAdapter(view) != null)
            WeShopAroundView.getShopAdapter(view).notifyDataSetChanged();
        WeShopAroundView.getCityText(view).setText(WeShopAroundView.getSelectedCity(view).name);
        (new Thread(WeShopAroundView.getLoadRunnable(view))).start();
    }
}
