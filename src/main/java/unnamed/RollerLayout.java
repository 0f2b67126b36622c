/*
 * Inflates the raw_roller template into this container and exposes the roller view it contains
 * through the public roller field.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.ModulePageLayout;
import cn.zhui.client3335973.component.MyRoller;

public final class RollerLayout extends LinearLayout {
    public MyRoller roller;

    public RollerLayout(ModulePageLayout layout, Context context) {
        super(context);
        inflate(context, R.layout.raw_roller, this);
        roller = (MyRoller) findViewById(R.id.roller);
    }
}
