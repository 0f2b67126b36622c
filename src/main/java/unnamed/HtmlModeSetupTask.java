/*
 * Sets up the HTML-mode screen on the activity. It resets the title, takes the start URL from the
 * page config, registers the toolbar views on the activity, wires or hides the buttons depending
 * on the toolbar setting, configures the WebView and its listeners, and then loads the URL. Every
 * listener gets this task, so the activity stays reachable through holder.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zhui.client3335973.HtmlModeActivity;
import cn.zhui.client3335973.JavascriptInterface;
import cn.zhui.client3335973.R;

final class HtmlModeSetupTask implements Runnable {

    final HtmlModeLoader holder;

    HtmlModeSetupTask(HtmlModeLoader holder) {
        this.holder = holder;
    }

    public final void run() {
        // The title is cleared and the URL reset each time this runs, so the start URL is always
        // the first page loaded.
        this.holder.activity.pageTitle = "";
        this.holder.activity.url = this.holder.activity.pageConfig.startUrl;
        LinearLayout shootLayout = (LinearLayout) this.holder.activity.findViewById(R.id.myshootlayout);
        // Each view is registered on the activity before the branch below, because that branch
        // reads the same views back through the matching getters.
        HtmlModeActivity.setShootLayout(this.holder.activity, shootLayout);
        ImageView backButton = (ImageView) this.holder.activity.findViewById(R.id.back);
        HtmlModeActivity.setBackButton(this.holder.activity, backButton);
        ImageView forwardButton = (ImageView) this.holder.activity.findViewById(R.id.forward);
        HtmlModeActivity.setForwardButton(this.holder.activity, forwardButton);
        ImageView surfInputButton = (ImageView) this.holder.activity.findViewById(R.id.surf_input);
        HtmlModeActivity.setSurfInputButton(this.holder.activity, surfInputButton);
        ImageView surfBackButton = (ImageView) this.holder.activity.findViewById(R.id.surf_back);
        HtmlModeActivity.setSurfBackButton(this.holder.activity, surfBackButton);
        ImageView surfBarBackButton = (ImageView) this.holder.activity.findViewById(R.id.surfBarBackButton);
        HtmlModeActivity.setSurfBarBackButton(this.holder.activity, surfBarBackButton);
        ImageView layoutInputButton = (ImageView) this.holder.activity.findViewById(R.id.layoutInputButton);
        HtmlModeActivity.setInputButton(this.holder.activity, layoutInputButton);
        // The hidden button is always gone, whatever the toolbar setting.
        HtmlModeActivity.getHiddenButton(this.holder.activity).setVisibility(View.GONE);
        // With the toolbar on, the back button, the surf-back button and the surf-bar back button
        // all use SurfBackClickListener. The input button gets both a click listener and a touch
        // listener.
        if(this.holder.activity.pageConfig.toolbarEnabled) {
			HtmlModeActivity.getExitButton(this.holder.activity).setOnClickListener(new ExitButtonClickListener(this));
	        HtmlModeActivity.getSurfInputButton(this.holder.activity).setOnClickListener(new SurfInputClickListener(this));
	        HtmlModeActivity.getSurfBackButton(this.holder.activity).setOnClickListener(new SurfBackClickListener(this));
	        HtmlModeActivity.getInputButton(this.holder.activity).setOnClickListener(new InputButtonClickListener(this));
	        HtmlModeActivity.getInputButton(this.holder.activity).setOnTouchListener(new HtmlTouchListener(this));
	        HtmlModeActivity.getMoreButton(this.holder.activity).setOnTouchListener(new HtmlDragListener(this));
	        HtmlModeActivity.getBackButton(this.holder.activity).setOnClickListener(new SurfBackClickListener(this));
	        HtmlModeActivity.getSurfBarBackButton(this.holder.activity).setOnClickListener(new SurfBackClickListener(this));
	        HtmlModeActivity.getForwardButton(this.holder.activity).setOnClickListener(new ForwardClickListener(this));
        } else {
	        // With the toolbar off, the input, more and extra buttons are hidden and no listeners
	        // are attached.
	        HtmlModeActivity.getInputButton(this.holder.activity).setVisibility(View.GONE);
	        HtmlModeActivity.getMoreButton(this.holder.activity).setVisibility(View.GONE);
	        HtmlModeActivity.getExtraButton(this.holder.activity).setVisibility(View.GONE);
        }

        this.holder.activity.webView = (WebView) this.holder.activity.findViewById(R.id.webView);
        this.holder.activity.webView.getSettings().setJavaScriptEnabled(true);
        // Form data and password saving are off, so the WebView does not store what users type
        // into pages.
        this.holder.activity.webView.getSettings().setSaveFormData(false);
        this.holder.activity.webView.getSettings().setSavePassword(false);
        this.holder.activity.webView.getSettings().setSupportZoom(false);
        this.holder.activity.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.holder.activity.webView.requestFocus(View.FOCUS_DOWN);
        // Database and DOM storage are on so that pages can use local storage.
        this.holder.activity.webView.getSettings().setDatabaseEnabled(true);
        this.holder.activity.webView.getSettings().setDomStorageEnabled(true);
        // A default WebChromeClient is wrapped in FileChooserChromeClient.
        this.holder.activity.webView.setWebChromeClient(new FileChooserChromeClient(this, new WebChromeClient()));
        this.holder.activity.webView.setOnTouchListener(new HtmlFocusListener(this));
        this.holder.activity.webView.setDownloadListener(new WebViewDownloadListener(this));
        // Multiple windows are off, so with automatic window opening allowed, links that ask for a
        // new window load in this same WebView.
        this.holder.activity.webView.getSettings().setSupportMultipleWindows(false);
        // A wide viewport with the normal layout algorithm lets pages size themselves by their own
        // viewport setting.
        this.holder.activity.webView.getSettings().setUseWideViewPort(true);
        this.holder.activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        this.holder.activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Below API 17 every public method of a bridge, getClass() included, is open to any loaded
        // page (reflective code execution); from 17 on only @JavascriptInterface methods are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17 the bridge is not added, so scripts that call zhuievent find it
            // undefined there.
            this.holder.activity.webView.addJavascriptInterface(new JavascriptInterface(this.holder.activity), "zhuievent");
        }
        this.holder.activity.webView.setWebViewClient(new HtmlModeWebViewClient(this));
        // Network images stay blocked until something calls setBlockNetworkImage(false); the rest
        // of the page loads without them.
        this.holder.activity.webView.getSettings().setBlockNetworkImage(true);
        // The load comes after every setting and client is in place, so the first page already
        // uses them.
        this.holder.activity.webView.loadUrl(this.holder.activity.url);
        ApiClient.log("ClientDebug", this.holder.activity.url);
    }
    
}
