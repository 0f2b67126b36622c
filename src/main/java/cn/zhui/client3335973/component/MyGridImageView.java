package cn.zhui.client3335973.component;

import android.content.Context;
import android.widget.ImageView;

/** A cell of the grid browser; a square one is as high as it is wide. */
public class MyGridImageView extends ImageView {
    private final boolean square;

    public MyGridImageView(Context context, boolean square) {
        super(context);
        this.square = square;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measuring the height with the width's spec makes a square cell as high as it is wide.
        super.onMeasure(widthSpec, square ? widthSpec : heightSpec);
    }
}
