/*
 * Dialog button listener for the PDF screen. recreate destroys and rebuilds the activity, so its
 * onCreate runs again.
 */
package app.content.ui;

import android.content.DialogInterface;

import com.zalbefen.ui.ActivityPDF;

/**
 * Retry on the download error dialog: recreating the screen runs its download again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final ActivityPDF activity;

    public RetryClickListener(ActivityPDF activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not read, so any dialog button wired to this listener retries.
        this.activity.recreate();
    }
}
