package app.content.listener;

import android.widget.CompoundButton;

import com.zalbefen.fragment.FragmentSettings;

/** Saves the keep-on switch of the settings screen. */
public final class KeepOnCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentSettings fragment;

    public KeepOnCheckedListener(FragmentSettings fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // requireContext throws if the fragment is not attached when the switch changes.
        fragment.appUtils.saveBooleanPref(fragment.requireContext(), isChecked);
    }
}
