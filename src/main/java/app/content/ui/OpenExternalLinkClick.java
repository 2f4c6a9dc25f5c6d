/*
 * Click handler that starts an implicit intent whose action, data URI and extra key all come from
 * StringLookup, with links[2] as the extra value. A failure shows a snackbar.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;
import com.google.android.material.snackbar.Snackbar;

import strings.lookup.core.StringLookup;

public final class OpenExternalLinkClick implements View.OnClickListener {
    public final ActivityContent activity;
    public final String[] links;

    public OpenExternalLinkClick(ActivityContent activity, String[] links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(StringLookup.get(-6966667868559L))
                    .setData(Uri.parse(StringLookup.get(-7082631985551L)))
                    .putExtra(StringLookup.get(-7104106822031L), links[2]);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Two cases land here: no installed activity can take the intent, so startActivity
            // throws ActivityNotFoundException, or links has fewer than three elements. The
            // intent_not_found template is filled with the app_message string.
            Snackbar.make(activity.coordinator, String.format(activity.getString(R.string.intent_not_found), activity.getString(R.string.app_message)), Snackbar.LENGTH_SHORT).show();
        }
    }
}
