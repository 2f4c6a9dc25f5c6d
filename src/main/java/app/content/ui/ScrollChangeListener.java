/*
 * Scroll listener for the content page's NestedScrollView that records scrollY on every change,
 * whatever the direction.
 */
package app.content.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zalbefen.ui.ActivityContent;

/**
 * Keeps scrollPosition at the current offset (the video screens save it when they open), and at
 * the end of the page shows the previous/next cards when the page has neighbours.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final ActivityContent activity;

    public ScrollChangeListener(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.scrollPosition = scrollY;
        // canScrollVertically(1) is false once no downward scroll is left. A pageList of one page
        // or none keeps the card hidden.
        if (!view.canScrollVertically(1) && activity.pageList.size() > 1) {
            // This listener never hides the card again, even when the user scrolls back up.
            activity.jumpToNextLayout.setVisibility(View.VISIBLE);
        }
    }
}
