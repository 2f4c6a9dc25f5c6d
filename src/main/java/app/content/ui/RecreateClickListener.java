/*
 * ActionCallback click listener that calls recreate() on the held ActivityAparat, so the activity
 * is torn down and built again as a new instance.
 */
package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivityAparat;

import app.ui.dialog.ActionCallback;

public final class RecreateClickListener implements ActionCallback.ClickListener {
    public final ActivityAparat activity;

    public RecreateClickListener(ActivityAparat activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.recreate();
    }
}
