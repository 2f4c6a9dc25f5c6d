/*
 * Click handler on the main screen. It builds an ACTION_VIEW intent around a parsed Uri and starts
 * it from the main activity, so the system picks the app that handles it. No result is awaited,
 * and the main screen stays open beneath.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalbefen.ui.ActivityMain;

/**
 * Download action of the snackbar OpenMarketClick shows when no market app takes its intent.
 */
public final class DownloadMarketClick implements View.OnClickListener {
    public final ActivityMain activity;

    public DownloadMarketClick(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
    }
}
