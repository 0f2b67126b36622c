/*
 * Shows one shop. The constructor inflates a layout into this view, looks up its child views and
 * sets up the WebView with JavaScript and with handlers that each receive this view. setShopDetail
 * stores the activity and the shop, attaches a dial listener to the phone text and posts a
 * DetailFillTask through the handler. The fields are therefore filled later on the handler's
 * thread, not inside the call. Helper classes reach the private fields only through the static
 * getters, each of which takes the view as its argument.
 */
package cn.zhui.client3335973.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.AlertWebChromeClient;
import unnamed.DetailFillTask;
import unnamed.DialPhoneListener;
import unnamed.ShopDetail;
import unnamed.WeShopAroundDetailDownloadListener;
import unnamed.WeShopAroundDetailWebViewClient;

/** A nearby shop's detail: name, logo, hours, texts, phone (tap dials), notice, badge and its web page. */
public class WeShopAroundDetailView extends RelativeLayout {
    /**
     * Created without a Looper argument, so it posts to the thread that constructed the view, and
     * DetailFillTask runs there.
     */
    private final Handler handler = new Handler();
    /**
     * Stays null with the Context-only constructor until setShopDetail is called; the same holds
     * for shopDetail.
     */
    private BaseActivity activity;
    private ShopDetail shopDetail;
    private final TextView nameView;
    private final ImageView logoView;
    private final TextView hoursView;
    private final TextView detailView;
    private final TextView summaryView;
    private final TextView phoneView;
    private final TextView noticeView;
    private final TextView badgeView;
    private final WebView webView;

    public WeShopAroundDetailView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's children here, which must happen
        // before the findViewById calls or they would return null.
        LayoutInflater.from(context).inflate(R.layout.weshop_around_detail, this);
        nameView = (TextView) findViewById(R.id.weshop_around_detail_name);
        logoView = (ImageView) findViewById(R.id.weshop_around_detail_logo);
        hoursView = (TextView) findViewById(R.id.weshop_around_detail_hours);
        detailView = (TextView) findViewById(R.id.weshop_around_detail_detail);
        summaryView = (TextView) findViewById(R.id.weshop_around_detail_summary);
        phoneView = (TextView) findViewById(R.id.weshop_around_detail_phone);
        noticeView = (TextView) findViewById(R.id.weshop_around_detail_notice);
        badgeView = (TextView) findViewById(R.id.weshop_around_detail_badge);
        webView = (WebView) findViewById(R.id.weshop_around_detail_web);
        // The three handlers below get this view, not the WebView, so they can reach any field
        // through the static getters; the chrome client wraps a plain WebChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WeShopAroundDetailWebViewClient(this));
        webView.setWebChromeClient(new AlertWebChromeClient(this, new WebChromeClient()));
        webView.setDownloadListener(new WeShopAroundDetailDownloadListener(this));
    }

    /** The page of type 281: the shop the loader put in the intent. */
    public WeShopAroundDetailView(BaseActivity activity, ShopDetail shopDetail) {
        // Runs the full inflation and wiring first, with the BaseActivity serving as the Context.
        this(activity);
        setShopDetail(activity, shopDetail);
    }

    /** Shows a shop: the fields are filled on the UI thread; a tap on the phone dials it. */
    public void setShopDetail(BaseActivity activity, ShopDetail shopDetail) {
        this.activity = activity;
        this.shopDetail = shopDetail;
        // With a null shop no dial listener is attached and any listener from an earlier call
        // stays on the phone view, yet the fill task is still posted.
        if (shopDetail != null) {
            phoneView.setOnClickListener(new DialPhoneListener(this, shopDetail));
        }
        // Posted rather than run directly, so the fill happens after the current message and sees
        // the activity and shop stored above.
        handler.post(new DetailFillTask(this));
    }

    /**
     * These static accessors take the view as an argument so helper classes in another package can
     * read the private fields.
     */
    public static BaseActivity getActivity(WeShopAroundDetailView view) {
        return view.activity;
    }

    public static Handler getHandler(WeShopAroundDetailView view) {
        return view.handler;
    }

    public static ShopDetail getShopDetail(WeShopAroundDetailView view) {
        return view.shopDetail;
    }

    public static TextView getNameView(WeShopAroundDetailView view) {
        return view.nameView;
    }

    public static ImageView getLogoView(WeShopAroundDetailView view) {
        return view.logoView;
    }

    public static TextView getHoursView(WeShopAroundDetailView view) {
        return view.hoursView;
    }

    public static TextView getDetailView(WeShopAroundDetailView view) {
        return view.detailView;
    }

    public static TextView getSummaryView(WeShopAroundDetailView view) {
        return view.summaryView;
    }

    public static TextView getPhoneView(WeShopAroundDetailView view) {
        return view.phoneView;
    }

    public static TextView getNoticeView(WeShopAroundDetailView view) {
        return view.noticeView;
    }

    public static TextView getBadgeView(WeShopAroundDetailView view) {
        return view.badgeView;
    }

    public static WebView getWebView(WeShopAroundDetailView view) {
        return view.webView;
    }
}
