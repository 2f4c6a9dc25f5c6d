/*
 * Snackbar Retry action for VideoErrorObserver that calls recreate on ActivityVideo, the same
 * effect as RestartVideoClick.
 */
package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivityVideo;

public final class RetryVideoClick implements View.OnClickListener {
    public final ActivityVideo activity;

    public RetryVideoClick(ActivityVideo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.recreate();
    }
}
