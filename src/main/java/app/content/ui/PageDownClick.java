/*
 * Click handler in a bottom-sheet action list that dismisses the sheet and then pages the content
 * down, using either the WebView or a delayed PageDownRunnable depending on webMode.
 */
package app.content.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ui.dialog.ActionHandler;

import com.zalbefen.ui.ActivityContent;

public final class PageDownClick implements View.OnClickListener {
    public final ActivityContent activity;
    public final ActionHandler sheet;

    public PageDownClick(ActivityContent activity, ActionHandler sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.dismiss();
        if (activity.webMode) {
            // WebView.pageDown with true jumps to the bottom of the page rather than moving by
            // half a page.
            activity.webView.pageDown(true);
        } else {
            // The runnable runs on the main thread 300 ms after the dismiss is requested.
            new Handler(Looper.getMainLooper()).postDelayed(new PageDownRunnable(activity), 300);
        }
    }
}
