package com.michaelflisar.changelog.internal;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.michaelflisar.changelog.ChangelogBuilder;

import java.util.List;

/**
 * Stand-in for the changelog library's dialog (library not served here): lists the changelog
 * entries the "builder" argument selects, one a line, with an OK button.
 */
public class ChangelogDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ChangelogBuilder builder = requireArguments().getParcelable("builder");
        // The library lists releases under headers in a RecyclerView; here all entries join into
        // one message text.
        StringBuilder text = new StringBuilder();
        try {
            List<String> entries = ChangelogUtil.readEntries(requireContext(), builder.minVersionToShow);
            for (String entry : entries) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(builder.useBulletList ? "\u2022 " : "").append(entry);
            }
        } catch (Exception e) {
            text.append(e);
        }
        return new AlertDialog.Builder(requireContext(), getTheme())
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
