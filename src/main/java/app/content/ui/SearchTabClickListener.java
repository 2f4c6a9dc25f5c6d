package app.content.ui;

import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivitySearch;

import compat.core.content.ColorResolver;

public final class SearchTabClickListener implements View.OnClickListener {
    public final ActivitySearch activity;

    public SearchTabClickListener(ActivitySearch activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // Select the right-hand tab and refresh the results
        activity.leftTabSelected = false;
        // Both tabs are restyled together, so exactly one looks selected and matches
        // leftTabSelected.
        activity.leftTab.setBackgroundResource(R.drawable.search_selector_left);
        activity.rightTab.setBackgroundResource(R.drawable.search_selector_right_selected);
        activity.rightTabText.setTextColor(ColorResolver.getColor(activity.context, R.color.text_light));
        activity.leftTabText.setTextColor(ColorResolver.getColor(activity.context, R.color.text_middle));
        activity.updateResults(false);
    }
}
