/*
 * Dialog button listener that closes the content screen by finishing its activity.
 */
package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivityContent;

import app.ui.dialog.ActionCallback;

/** Close of the offline dialog: the page is left. */
public final class CloseErrorClick implements ActionCallback.ClickListener {
    public final ActivityContent activity;

    public CloseErrorClick(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // After finish, the user returns to the screen that opened this page.
        activity.finish();
    }
}
