/*
 * Holds one vertical offset, so a scroll to it can be posted and run later. The horizontal offset
 * is always 0.
 */
package app.content.ui;

import com.zalbefen.ui.ActivityContent;

/** Scrolls the page to a saved offset. */
public final class ScrollRestoreRunnable implements Runnable {
    public final ActivityContent activity;
    public final int position;

    public ScrollRestoreRunnable(ActivityContent activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        // scrollTo keeps the offset inside the scrollable range, so an offset past the end stops
        // at the bottom.
        activity.scrollView.scrollTo(0, position);
    }
}
