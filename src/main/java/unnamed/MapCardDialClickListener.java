/*
 * Opens the dialer with the phone number of the current map card already filled in.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zhui.client3335973.MapCardActivity;

final class MapCardDialClickListener implements View.OnClickListener {

    private MapCardUpdater owner;

    MapCardDialClickListener(MapCardUpdater owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        // The number is read from the card at click time, not when the listener is created.
        // ACTION_DIAL only shows the dialer; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MapCardActivity.getCard(owner.activity).phone));
        owner.activity.startActivity(intent);
    }
}
