/*
 * Shows a fixed preview icon as the whole screen and keeps the intent's "SourceID".
 * OpenViewerClickListener handles a tap and reads the id through the static getSourceId.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import unnamed.OpenViewerClickListener;

/** A small preview of a source ("SourceID"); a tap opens the viewer. */
public class ImageViewDialogActivity extends Activity {
    private String sourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent has no "SourceID" extra.
        sourceId = getIntent().getStringExtra("SourceID");
        ImageView preview = new ImageView(this);
        preview.setImageResource(R.drawable.viewer_home_icon);
        preview.setOnClickListener(new OpenViewerClickListener(this));
        setContentView(preview);
    }

    public static String getSourceId(ImageViewDialogActivity a) {
        return a.sourceId;
    }
}
