/*
 * Click handler that dismisses the action dialog before moving the content up. In web mode it
 * calls WebView.pageUp(true), which jumps straight to the top of the page. In text mode it hands
 * the work to PageUpRunnable.
 */
package app.content.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zalbefen.ui.ActivityContent;

import app.ui.dialog.ActionHandler;

public final class PageUpClickListener implements View.OnClickListener {
    public final ActivityContent activity;
    public final ActionHandler action;

    public PageUpClickListener(ActivityContent activity, ActionHandler action) {
        this.activity = activity;
        this.action = action;
    }


    @Override
    public final void onClick(View v) {
        action.dismiss();
        // webMode decides which view holds the content, so only that view is scrolled.
        if (activity.webMode) {
            activity.webView.pageUp(true);
        } else {
            // In text mode the page-up runs on the main thread 300 ms after the dismiss call.
            new Handler(Looper.getMainLooper()).postDelayed(new PageUpRunnable(activity), 300L);
        }
    }
}
