/*
 * Download-failure callback for ActivityVideo that shows an indefinite error_unknown snackbar with
 * a Retry action, hides the progress bar and writes the error text into infoText.
 */
package app.content.ui;

import charoymagh.yadeyar.R;

import android.view.View;

import com.zalbefen.ui.ActivityVideo;
import com.google.android.material.snackbar.Snackbar;

import app.fetch.callback.DownloadsCallback;

public final class VideoErrorObserver implements DownloadsCallback {
    public final ActivityVideo activity;

    public VideoErrorObserver(ActivityVideo activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadsLoaded(Object obj) {
        // The argument must be an Exception, or the cast throws before the snackbar appears.
        Exception error = (Exception) obj;
        // The message stays until dismissed or until Retry recreates the activity.
        Snackbar snackbar = Snackbar.make(activity.rootLayout, R.string.error_unknown, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.retry, new RetryVideoClick(activity));
        snackbar.show();
        activity.progressBar.setVisibility(View.GONE);
        activity.infoText.setText(R.string.error_unknown);
    }
}
