package unnamed;

/** After a page of the in-app browser has loaded: its title becomes the screen's title. */
final class InnerWebTitleRunnable implements Runnable {
    private final InnerWebViewClient client;

    InnerWebTitleRunnable(InnerWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // Runs on mHandler's thread after onPageFinished has set OrgTitle, so the title is never
        // null here.
        client.webView.showTitle(client.webView.OrgTitle);
    }
}
