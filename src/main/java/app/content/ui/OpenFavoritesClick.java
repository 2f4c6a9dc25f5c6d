/*
 * Click handler on the main screen that starts ActivityFavorites with an explicit intent built
 * from the activity's context field and passes no extras.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityFavorites;
import com.zalbefen.ui.ActivityMain;

public final class OpenFavoritesClick implements View.OnClickListener {
    public final ActivityMain activity;

    public OpenFavoritesClick(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, ActivityFavorites.class));
    }
}
