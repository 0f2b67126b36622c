package unnamed;

/** After a page of the in-app browser has loaded: its title becomes the screen's title. */
final class AlertShowRunnable implements Runnable {
    private final ContentWebViewClient client;

    AlertShowRunnable(ContentWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.webView.showTitle(client.webView.OrgTitle);
    }
}
