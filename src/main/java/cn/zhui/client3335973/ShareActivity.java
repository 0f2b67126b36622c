/*
 * Builds a title-plus-link text from the Intent's "Title" and ActionItem extras, opens the system
 * share chooser and finishes at once.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActionItem;
import unnamed.UrlBuilder;

/** Shares a page's title and link through the system chooser, then closes. */
public class ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionItem item = (ActionItem) getIntent().getSerializableExtra("ActionItem");
        String title = getIntent().getStringExtra("Title");
        // A missing item gives an empty link, which becomes the base URL plus "/".
        String link = item == null ? "" : item.url;
        if (!link.contains("://")) {
            // Relative links are made absolute, e.g. "a/b" and "/a/b" both become base + "/a/b".
            link = UrlBuilder.getBaseUrl(this, "") + (link.startsWith("/") ? "" : "/") + link;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + " " + link);
        startActivity(Intent.createChooser(send, title));
        // The chooser runs as its own activity, so finishing here does not close it.
        finish();
    }
}
