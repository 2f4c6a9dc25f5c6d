/*
 * Runnable form of a full scroll to the top of the content page, so the scroll can be posted and
 * run later.
 */
package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivityContent;

/** Text mode's page-up: jumps to the top of the page, as pageUp(true) does in web mode. */
public final class PageUpRunnable implements Runnable {
    public final ActivityContent activity;

    public PageUpRunnable(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // fullScroll also gives focus to the top-most focusable child, if there is one.
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
