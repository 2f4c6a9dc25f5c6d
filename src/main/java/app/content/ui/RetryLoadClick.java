/*
 * Dialog button listener for the content screen. It calls recreate, which tears down the activity
 * and runs a fresh onCreate.
 */
package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivityContent;

import app.ui.dialog.ActionCallback;

/** Retry of the offline dialog: the page is built again from the start. */
public final class RetryLoadClick implements ActionCallback.ClickListener {
    public final ActivityContent activity;

    public RetryLoadClick(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.recreate();
    }
}
