/*
 * Seek bar callback for the content screen. It applies each new size to every body, title and
 * button view as the bar moves, and stores it as the font size preference.
 */
package app.content.ui;

import com.mardous.discreteseekbar.DiscreteSeekBar;
import com.zalbefen.ui.ActivityContent;

/**
 * Saves the chosen font size and resizes the page as it was built: body text at the size, titles
 * 4 and buttons 2 units larger.
 */
public final class FontSizeChangeListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final ActivityContent activity;

    public FontSizeChangeListener(ActivityContent activity) {
        this.activity = activity;
    }

    /**
     * fromUser is not checked, so a change made by code also stores the size and resizes the
     * views.
     */
    @Override
    public final void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        // Every size below is derived from textSize; for example, progress 16 gives titles 20 and
        // buttons 18, all in sp.
        activity.textSize = progress;
        activity.appUtils.saveFontSize(activity.context, progress);
        for (int i = 0; i < activity.textViews.size(); i++) {
            activity.textViews.get(i).setTextSize(activity.textSize);
        }
        for (int i = 0; i < activity.titleViews.size(); i++) {
            activity.titleViews.get(i).setTextSize(activity.textSize + 4);
        }
        for (int i = 0; i < activity.buttons.size(); i++) {
            activity.buttons.get(i).setTextSize(activity.textSize + 2);
        }
    }

    /**
     * Touch start and stop need no handling, because every step is applied in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
