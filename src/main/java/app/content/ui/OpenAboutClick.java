/*
 * Main-screen click handler for the about entry, also reached from the drawer through
 * NavigationItemSelectListener.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityMain;

public final class OpenAboutClick implements View.OnClickListener {
    public final ActivityMain activity;

    public OpenAboutClick(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * Opens the about page: ActivityContent as a page with id 1, as the home screen's about item
     * does.
     */
    @Override
    public final void onClick(View view) {
        // The main activity is not finished, so back returns to it from the about page.
        activity.startActivity(new Intent(activity.context, ActivityContent.class)
                .putExtra("page", true)
                .putExtra("id", 1));
    }
}
