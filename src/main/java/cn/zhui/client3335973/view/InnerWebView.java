package cn.zhui.client3335973.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Stack;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.ActionItem;
import unnamed.ActivityResultListener;
import unnamed.InnerWebViewClient;
import unnamed.InnerWebDownloadListener;
import unnamed.InnerWebChromeClient;
import unnamed.HistoryItem;
import unnamed.UrlBuilder;

/**
 * The in-app browser: a web view with its own back history (the app server's Jump.aspx pages stay
 * out of it), file upload through the system picker, JavaScript alerts as dialogs, no downloads.
 */
public class InnerWebView extends LinearLayout implements ActivityResultListener {
    /** Request code of the upload picker. */
    public static final int FILE_CHOOSER = 1;
    public final BaseActivity context;
    public final Stack<HistoryItem> historyback = new Stack<HistoryItem>();
    public final Handler mHandler = new Handler();
    public final WebView webView;
    public String OrgTitle = "";
    /**
     * Set while a page waits for a file. It is answered at most once and then cleared.
     */
    public ValueCallback mUploadMessage;

    public InnerWebView(BaseActivity activity, ActionItem item) {
        super(activity);
        context = activity;
        setOrientation(VERTICAL);
        Button back = new Button(activity);
        back.setText(R.string.back);
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });
        addView(back);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InnerWebViewClient(this));
        webView.setWebChromeClient(new InnerWebChromeClient(this, new WebChromeClient()));
        webView.setDownloadListener(new InnerWebDownloadListener(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // This view now receives the activity's results, replacing any earlier listener.
        activity.resultListener = this;
        // A relative URL is resolved against the app server's base URL. A URL starting with http
        // loads as given.
        webView.loadUrl(item.url.startsWith("http") ? item.url : UrlBuilder.getBaseUrl(activity, "") + item.url);
    }

    /** The page before the current one in the history, or closes the screen at the first page. */
    public void back() {
        // Two pops need at least two entries. The first drops the current page; the second gives
        // the page to load.
        if (historyback.size() > 1) {
            historyback.pop();
            webView.loadUrl(historyback.pop().url);
        } else {
            context.finish();
        }
    }

    /** A loaded page's title becomes the screen's title. */
    public void showTitle(String title) {
        // An empty title leaves the old one. The activity's layout must hold a TextView with id
        // text.
        if (!title.equals("")) {
            ((TextView) context.findViewById(R.id.text)).setText(title);
        }
    }

    /** The picked file (or none) goes back to the page that asked for it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER && mUploadMessage != null) {
            // A cancelled pick or a missing intent still answers the page, with null.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
}
