/*
 * Builds the map card screen. It inflates its layout and registers each view on MapCardActivity
 * through the static setters, then calls loadCard.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.MapCardActivity;
import cn.zhui.client3335973.R;

public final class MapCardLayout extends LinearLayout {
    public MapCardLayout(MapCardActivity activity, Context context) {
        super(context);
        inflate(context, R.layout.mapcard_activity, this);
        // MapCardUpdater reads these views back through the matching getters, so they must all be
        // registered before loadCard runs.
        MapCardActivity.setImageView(activity, (ImageView) findViewById(R.id.leftslideimage));
        MapCardActivity.setNameView(activity, (TextView) findViewById(R.id.nearby));
        MapCardActivity.setOwnerView(activity, (TextView) findViewById(R.id.owner));
        MapCardActivity.setAddressView(activity, (TextView) findViewById(R.id.address));
        MapCardActivity.setPhoneView(activity, (TextView) findViewById(R.id.telephone));
        MapCardActivity.setPhoneLayout(activity, (RelativeLayout) findViewById(R.id.telephone_layout));
        MapCardActivity.loadCard(activity);
    }
    
}
