/*
 * Main-screen click handler for the settings entry, also used by the drawer, that starts
 * ActivityHome with no extras.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityHome;
import com.zalbefen.ui.ActivityMain;

public final class OpenSettingsClick implements View.OnClickListener {
    public final ActivityMain activity;

    public OpenSettingsClick(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * Opens ActivityHome, whose bottom navigation holds the settings screen.
     */
    @Override
    public final void onClick(View view) {
        // The main activity stays open beneath, so back returns to it.
        activity.startActivity(new Intent(activity.context, ActivityHome.class));
    }
}
