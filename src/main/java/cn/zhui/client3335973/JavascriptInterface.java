package cn.zhui.client3335973;

/** The bridge the HTML-mode page reaches as "zhuievent"; it holds its activity and offers no method. */
public class JavascriptInterface {
    final HtmlModeActivity activity;

    /**
     * One bridge per activity; the activity is fixed at construction.
     */
    public JavascriptInterface(HtmlModeActivity activity) {
        this.activity = activity;
    }
}
