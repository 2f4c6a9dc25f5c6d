/*
 * Mirror of LeftClickListener for the other tab. It clears isExactMatch, gives this tab the
 * selected background and light text and the other tab the plain background and middle text, then
 * reruns the search with false.
 */
package app.core.listener;

import android.view.View;

import androidx.core.content.ContextCompat;

import charoymagh.yadeyar.R;

import com.zalbefen.fragment.FragmentSearch;

public final class SearchPageClickListener implements View.OnClickListener {
    public final FragmentSearch fragment;

    public SearchPageClickListener(FragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Select the right-hand tab and refresh the results
        fragment.isExactMatch = false;
        fragment.leftLayout.setBackgroundResource(R.drawable.search_selector_left);
        fragment.rightLayout.setBackgroundResource(R.drawable.search_selector_right_selected);
        fragment.rightText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_light));
        fragment.leftText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_middle));
        // The flag is written before runSearch is called, so any read of isExactMatch during that
        // search sees the newly chosen tab.
        fragment.runSearch(false);
    }
}
