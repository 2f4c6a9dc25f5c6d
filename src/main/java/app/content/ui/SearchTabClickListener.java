package app.content.ui;

import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivitySearch;

import androidx.core.content.ContextCompat;

public final class SearchTabClickListener implements View.OnClickListener {
    public final ActivitySearch activity;

    public SearchTabClickListener(ActivitySearch activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // Select the right-hand tab and refresh the results
        activity.suggestionMode = false;
        // Both tabs are restyled together, so exactly one looks selected and matches
        // suggestionMode.
        activity.leftLayout.setBackgroundResource(R.drawable.search_selector_left);
        activity.rightLayout.setBackgroundResource(R.drawable.search_selector_right_selected);
        activity.rightText.setTextColor(ContextCompat.getColor(activity.context, R.color.text_light));
        activity.leftText.setTextColor(ContextCompat.getColor(activity.context, R.color.text_middle));
        activity.performSearch(false);
    }
}
