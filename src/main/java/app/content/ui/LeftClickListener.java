/*
 * Tab click handler on the search screen. It turns on suggestionMode, swaps the two tabs'
 * backgrounds and text colours, and reruns the search with false instead of the true used by the
 * done button and action key.
 */
package app.content.ui;

import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivitySearch;

import androidx.core.content.ContextCompat;

public final class LeftClickListener implements View.OnClickListener {
    public final ActivitySearch activity;

    public LeftClickListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Select the left-hand tab and refresh the results quietly
        activity.suggestionMode = true;
        // The mirror of SearchTabClickListener: the tabs trade their styles.
        activity.leftLayout.setBackgroundResource(R.drawable.search_selector_right_selected);
        activity.rightLayout.setBackgroundResource(R.drawable.search_selector_left);
        activity.leftText.setTextColor(ContextCompat.getColor(activity.context, R.color.text_light));
        activity.rightText.setTextColor(ContextCompat.getColor(activity.context, R.color.text_middle));
        // The search runs after suggestionMode is set, so the refreshed results follow the new
        // mode.
        activity.performSearch(false);
    }
}
