package app.content.listener;

import core.base.helpers.SpinnerItemListener;

import com.zalbefen.fragment.FragmentSettings;

/** Saves the chosen theme index and applies its night mode at once. */
public final class ThemeSelectListener implements SpinnerItemListener {
    public final FragmentSettings fragment;

    public ThemeSelectListener(FragmentSettings fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int index) {
        // The fragment's own themeIndex is updated first, so it agrees with the stored value.
        fragment.themeIndex = index;
        fragment.appUtils.saveThemeIndex(fragment.requireContext(), index);
        fragment.appUtils.applyNightMode(index);
    }
}
