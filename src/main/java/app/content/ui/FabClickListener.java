/*
 * Floating action button handler that reuses the content screen's options-menu logic by passing it
 * the menu's R.id.more item.
 */
package app.content.ui;

import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;

/**
 * The floating button opens the quick settings, as the menu's "more" item does (the page that
 * hides that item hides the button too).
 */
public final class FabClickListener implements View.OnClickListener {
    public final ActivityContent activity;

    public FabClickListener(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // optionsMenu must already exist when the button is pressed, because findItem is called on
        // it directly.
        activity.onOptionsItemSelected(activity.optionsMenu.findItem(R.id.more));
    }
}
