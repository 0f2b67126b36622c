package unnamed;

import cn.zhui.client3335973.view.ContentShowView;

/**
 * Shows a loaded article page: joins its HTML to the pages before it, sets up share and menu, and
 * loads the next page while there is one.
 */
final class ContentShowLoadedRunnable implements Runnable {
    private final ContentShowLoadTask task;

    ContentShowLoadedRunnable(ContentShowLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ContentShowView view = task.view;
        ContentShowInfo info = view.contentshowInfo;
        // Appends rather than replaces, so a multi-page article builds up page by page.
        view.webcontent.append(info.html);
        view.OrgURL = info.orgUrl;
        // An empty link gives null. A relative link gets the base URL in front, so "/a/1" becomes
        // the base URL followed by "/a/1".
        view.webUrl = info.orgUrl.equals("") ? null : (info.orgUrl.startsWith("http") ? info.orgUrl : UrlBuilder.getBaseUrl(view.context, "") + info.orgUrl);
        view.shareButton.setOnClickListener(new ContentShowShareClickListener(view, view.actionItem, info.share));
        if (view.mMenu != null) {
            view.reloadMenu(!view.OrgURL.equals(""));
        }
        view.actionListener.onCallback();
        new ContentShowHtmlLoader(view).run();
        // Loads the next page only while page < pageCount; page 2 of 3 loads page 3, and page 3 of
        // 3 stops.
        if (info.page < info.pageCount) {
            view.CurrentPage = info.page + 1;
            new Thread(view.loadContent).start();
        }
    }
}
