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
        // The action is dismissed before scrolling in both cases.
        action.dismiss();
        if (activity.pageReady) {
            activity.webView.pageUp(true);
        } else {
            // If the page is not loaded yet, retry through PageUpRunnable after 300 ms on the main
            // thread instead of dropping the tap.
            new Handler(Looper.getMainLooper()).postDelayed(new PageUpRunnable(activity), 300L);
        }
    }
}
