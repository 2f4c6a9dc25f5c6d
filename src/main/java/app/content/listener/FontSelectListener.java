/*
 * Spinner callback for FragmentSettings. It writes the chosen index to the fragment's fontIndex
 * field, stores it through appUtils with requireContext, and then sets sampleText from one of the
 * fragment's three typeface fields.
 */
package app.content.listener;

import android.widget.TextView;

import core.base.helpers.SpinnerItemListener;

import com.zalbefen.fragment.FragmentSettings;

/**
 * Saves the chosen font index and sets the sample text's typeface as the settings view does:
 * indexes 0, 1 and 2 take the first, second and third typeface.
 */
public final class FontSelectListener implements SpinnerItemListener {
    public final FragmentSettings fragment;

    public FontSelectListener(FragmentSettings fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int index) {
        fragment.fontIndex = index;
        fragment.appUtils.saveFontIndex(fragment.requireContext(), index);
        TextView sampleText = fragment.sampleText;
        // Any index outside 0 to 2 is still stored above, but the sample keeps its current
        // typeface.
        if (index == 0) {
            sampleText.setTypeface(fragment.firstTypeface);
        } else if (index == 1) {
            sampleText.setTypeface(fragment.secondTypeface);
        } else if (index == 2) {
            sampleText.setTypeface(fragment.thirdTypeface);
        }
    }
}
