/*
 * Runnable form of a full scroll to the bottom of the content page, so the scroll can be posted
 * and run later.
 */
package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivityContent;

/** Text mode's page-down: jumps to the end of the page, as pageDown(true) does in web mode. */
public final class PageDownRunnable implements Runnable {
    public final ActivityContent activity;

    public PageDownRunnable(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // fullScroll also gives focus to the bottom-most focusable child, if there is one.
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
