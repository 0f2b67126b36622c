/*
 * Drives the main web view. It cancels loads that hit SSL errors. When a page finishes, it
 * unblocks images, shows the web view in place of the main and player views, clears the loading
 * flag and syncs cookies. Each requested url is resolved by ApiClient.resolveUrl: action and
 * action-group urls launch native items instead of loading, and only urls marked openInWebView
 * load in the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.main;

public final class MainWebViewClient extends WebViewClient {
    private main activity; 
    
    public MainWebViewClient(main activity) {
        this.activity=activity;
    }
     public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        ApiClient.log("ZhuiDebug", "onPageStarted:" + url);
     }
     
     public final void onReceivedSslError(WebView view,
        SslErrorHandler handler, SslError error) {
           // Cancelling stops the load instead of going on past the certificate error.
           handler.cancel();
     }

     public final void onPageFinished(WebView view,
         String url) {
            ApiClient.log("ZhuiDebug", "onPageFinished");
            super.onPageFinished(view, url);
            // Once the page finishes, images are unblocked and the web view is shown,
            // while the main and player views are hidden.
            view.getSettings().setBlockNetworkImage(false);
            view.getSettings().setLoadsImagesAutomatically(true);
            view.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.mainview).setVisibility(View.GONE);
            activity.findViewById(R.id.player).setVisibility(View.GONE);
            activity.findViewById(R.id.title).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.viewpage).setVisibility(View.VISIBLE);
            main.setPageLoaded(true);
            main.setLoading(activity, false);
            
            // Flushes in-memory cookies to storage so they persist beyond this page.
            CookieSyncManager.getInstance().sync();
        }

      public final boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
        
            ApiClient.log("ZhuiDebug", "shouldOverrideUrlLoading:" + requestUrl);
            UrlAction url = ApiClient.resolveUrl(activity, requestUrl);
            // For an action url, value is parsed as an index into the config's action list. An
            // index past the end launches nothing, but the load is still overridden.
            if (url.type == UrlActionType.ACTION) {
                if (main.getConfig(activity).actions.size() > Integer
                        .parseInt(url.value)) {
                    ActionItem actionItem = (ActionItem) main.getConfig(activity).actions
                            .get(Integer
                                    .parseInt(url.value));
                    ActionLauncher.launch(activity, actionItem, null);
                }
            } else  if (url.type == UrlActionType.ACTIONGROUP){
                int groupId=Integer.parseInt(url.value);
                boolean matched=false;
                // Groups match on their id field, not their list position as in ItemClickListener.
                // A group with more than one item launches its first item with an InnerItem
                // wrapping the group; a group with one item launches it alone.
                for (int i = 0; i < main.getConfig(activity).actionGroups.size(); i++) {
                    ActionGroup actionGroup = (ActionGroup) main.getConfig(activity).actionGroups.get(i);
                    if (actionGroup.id==groupId) {
                        if (actionGroup.items.size() > 1) {
                            InnerItem innerItem = new InnerItem(true, actionGroup,null);
                            ActionLauncher.launch(activity,
                            (ActionItem) actionGroup.items.get(0),innerItem);
                            matched=true;
                        } else {
                            // An empty matching group launches nothing but still counts as
                            // matched, so the fallback below is skipped.
                            if (actionGroup.items.size() == 1) {
                                ActionLauncher.launch(activity,(ActionItem) actionGroup.items.get(0),null);
                            }
                            matched=true;
                        }
                    }
                }
                // 没有匹配的分组时按actionitems地址处理
                if(matched==false) {
                    // The UrlAction returned by this call is not used here.
                    ApiClient.resolveUrl(activity,"actionitems:"+String.valueOf(groupId));
                    
                }
            } 
            else if(url.openInWebView) {
                // Returning false lets the web view load the url itself. Action, action-group and
                // other resolved urls return true and are not loaded.
                super.shouldOverrideUrlLoading(view, requestUrl);
                return false;
            } 
            
            return true;
       }
}
