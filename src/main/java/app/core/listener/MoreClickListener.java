/*
 * Starts an ACTION_VIEW intent for a parsed uri through the FragmentHome it holds.
 */
package app.core.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalbefen.fragment.FragmentHome;

/**
 * Download action of the snackbar FragmentHome shows when no market app takes its intent.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final FragmentHome fragment;

    public MoreClickListener(FragmentHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // startActivity throws ActivityNotFoundException if no installed app handles the intent,
        // and nothing here catches it.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
    }
}
