/*
 * Builds a gallery block from the raw_gallery template and registers it with the owning page
 * layout, whose flag list records, per gallery, whether a finger is currently on it. The dot
 * indicator is shown and the separate points container hidden, and selectPage moves the indicator
 * to a page.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.ModulePageLayout;
import cn.zhui.client3335973.component.MyGallery;
import cn.zhui.client3335973.component.PointPageView;

public final class GalleryLayout extends LinearLayout {
    public MyGallery gallery;
    public PointPageView pageIndicator;
    final ModulePageLayout layout;
    private RelativeLayout pointsContainer;
    int index;
    boolean enabled = true;


    public GalleryLayout(ModulePageLayout layout, Context context) {
        super(context);
        this.layout = layout;
        // fill in the template
        inflate(context, R.layout.raw_gallery, this);
        gallery = (MyGallery) findViewById(R.id.gallery);
        pointsContainer = (RelativeLayout) findViewById(R.id.points_container);

        pageIndicator = (PointPageView) findViewById(R.id.page_indicator_view);
        pageIndicator.setVisibility(View.VISIBLE);
        pointsContainer.setVisibility(GONE);

        gallery.setSpacing(-1);
        ModulePageLayout.getPageFlags(layout).add(false);
        ModulePageLayout.getPageStates(layout).add(true);
        // The flag just appended is the last entry, so size minus one is its position; the touch
        // listener writes true or false into this slot.
        index = ModulePageLayout.getPageFlags(layout).size() - 1;
        gallery.setOnTouchListener(new GalleryTouchListener(this, layout));
    }

    /*
     * notify that a new page has been selected
     */
    public void selectPage(int position) {
        pageIndicator.setPageIndex(position);
    }
}
