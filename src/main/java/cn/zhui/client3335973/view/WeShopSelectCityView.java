/*
 * Shows one level of the city picker as a full-size list built from the CityListInfo in the
 * intent, together with the level number and the path picked so far. A missing path becomes an
 * empty list, so the adapter and result listener can read getPreCities without a null check.
 * Picking and returning are handled by CityListAdapter and SelectCityResultListener, which get
 * this view and its activity.
 */
package cn.zhui.client3335973.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import unnamed.CityListAdapter;
import unnamed.CityListInfo;
import unnamed.LoadingDialog;
import unnamed.SelectCityResultListener;

/**
 * One level of the city picker (0 province, 1 city, 2 district). Below level 0 the list starts with
 * the path picked so far, whose rows lead back up.
 */
public class WeShopSelectCityView extends LinearLayout {
    private final BaseActivity activity;
    private final int level;
    private final ArrayList preCities;
    private final ProgressDialog progressDialog;

    public WeShopSelectCityView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        Intent intent = activity.getIntent();
        // Required: info.cities is read below without a null check.
        CityListInfo info = (CityListInfo) intent.getSerializableExtra("cityListInfo");
        // Defaults to 0, the province level, when the extra is absent.
        level = intent.getIntExtra("level", 0);
        ArrayList path = intent.getParcelableArrayListExtra("preCity");
        preCities = path == null ? new ArrayList() : path;
        progressDialog = LoadingDialog.create(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new CityListAdapter(this, activity, info.cities));
        addView(list, new LinearLayout.LayoutParams(-1, -1));
        activity.resultListener = new SelectCityResultListener(this);
    }

    public static BaseActivity getActivity(WeShopSelectCityView view) {
        return view.activity;
    }

    public static int getLevel(WeShopSelectCityView view) {
        return view.level;
    }

    public static ArrayList getPreCities(WeShopSelectCityView view) {
        return view.preCities;
    }

    public static ProgressDialog getProgressDialog(WeShopSelectCityView view) {
        return view.progressDialog;
    }
}
