/*
 * Click listener on one of FragmentSearch's two tabs. It sets isExactMatch to true, swaps the two
 * tabs' backgrounds and text colours, then reruns the search with false.
 */
package app.core.listener;

import android.view.View;

import androidx.core.content.ContextCompat;

import charoymagh.yadeyar.R;

import com.zalbefen.fragment.FragmentSearch;

public final class LeftClickListener implements View.OnClickListener {
    public final FragmentSearch fragment;

    public LeftClickListener(FragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Select the left-hand tab and refresh the results
        fragment.isExactMatch = true;
        // The mirror of SearchPageClickListener: the tabs trade their styles.
        fragment.leftLayout.setBackgroundResource(R.drawable.search_selector_right_selected);
        fragment.rightLayout.setBackgroundResource(R.drawable.search_selector_left);
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // relies on clicks arriving only while the fragment is shown.
        fragment.leftText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_light));
        fragment.rightText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_middle));
        fragment.runSearch(false);
    }
}
