/*
 * Shows a source's pictures in a WebView. onCreate asks for the progress window feature and wires
 * the web view to an error client, a progress client and a focus touch listener. It also hooks the
 * menu button, close button and root to helper listeners, then starts ViewerTask with the intent's
 * "SourceID". Controller shows and hides the viewer_controller panel that holds the menu.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import unnamed.CloseClickListener;
import unnamed.ErrorWebViewClient;
import unnamed.ProgressChromeClient;
import unnamed.ViewerActionListener;
import unnamed.ViewerFocusTouchListener;
import unnamed.ViewerTask;
import unnamed.ViewerTouchListener;

/** The pictures of a source ("SourceID") as a web page, with a menu (refresh, home) and close. */
public class ImageViewerActivity extends Activity {
    public Controller controller;
    public WebView webView;
    public ListView menuList;
    private String sourceId;

    /** Shows and hides the menu panel. */
    public static final class Controller {
        private final View panel;

        Controller(View panel) {
            this.panel = panel;
        }

        public void toggle() {
            // Only VISIBLE counts as shown, so a panel that is INVISIBLE or GONE becomes VISIBLE.
            panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        public void hide() {
            panel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android refuses them
        // afterwards.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.image_viewer);
        sourceId = getIntent().getStringExtra("SourceID");
        controller = new Controller(findViewById(R.id.viewer_controller));
        webView = (WebView) findViewById(R.id.webView);
        // The viewer page needs JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ErrorWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setOnTouchListener(new ViewerFocusTouchListener(this));
        menuList = (ListView) findViewById(R.id.viewer_menu_list);
        findViewById(R.id.viewer_menu_button).setOnClickListener(new ViewerActionListener(this));
        findViewById(R.id.viewer_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.viewer_root).setOnTouchListener(new ViewerTouchListener(this));
        // The task starts last, once every view and listener it may touch is in place.
        new ViewerTask(this, sourceId).execute();
    }

    public static String getSourceId(ImageViewerActivity a) {
        return a.sourceId;
    }
}
