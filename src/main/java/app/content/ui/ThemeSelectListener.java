/*
 * Spinner callback for the content screen's quick settings. Unlike the fragment's listener, it
 * keeps no index field and only stores and applies.
 */
package app.content.ui;

import com.zalbefen.ui.ActivityContent;

import core.base.helpers.SpinnerItemListener;

/** Saves the chosen theme index and applies its night mode at once. */
public final class ThemeSelectListener implements SpinnerItemListener {
    public final ActivityContent activity;

    public ThemeSelectListener(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        activity.appUtils.saveThemeIndex(activity.context, index);
        // The index is stored first, so the preference already holds it when the new mode takes
        // effect.
        activity.appUtils.applyNightMode(index);
    }
}
