/*
 * Click handler on the main screen that starts ActivityMenu with no extras, unlike OpenMenuClick,
 * which passes two values from a links array.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityMain;
import com.zalbefen.ui.ActivityMenu;

public final class OpenMenuFromMainClick implements View.OnClickListener {
    public final ActivityMain activity;

    public OpenMenuFromMainClick(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, ActivityMenu.class));
    }
}
