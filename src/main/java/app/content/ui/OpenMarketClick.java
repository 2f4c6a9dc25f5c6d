/*
 * Click handler on the main screen that tries to start a view or edit intent for a URI. When the
 * start throws, it shows a long snackbar on mainLayout naming the market_name string, with a
 * Download action attached.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityMain;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class OpenMarketClick implements View.OnClickListener {
    public final ActivityMain activity;

    public OpenMarketClick(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Intrinsics.areEqual is a null-safe equals. ACTION_EDIT is used only when the two
            // strings match; otherwise ACTION_VIEW is used.
            String action = Intrinsics.areEqual("", "com.farsitel.bazaar") ? Intent.ACTION_EDIT : Intent.ACTION_VIEW;
            activity.startActivity(new Intent(action, Uri.parse("")));
        } catch (Exception e) {
            CoordinatorLayout coordinatorLayout = activity.mainLayout;
            String template = activity.getString(R.string.intent_not_found);
            // Arrays.copyOf copies the one-element argument array into a new array of the same
            // length, so format receives market_name as its single argument.
            String message = String.format(template, Arrays.copyOf(new Object[]{activity.getString(R.string.market_name)}, 1));
            // A Download action goes through DownloadMarketClick.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.download, new DownloadMarketClick(activity));
            snackbar.show();
        }
    }
}
