/*
 * Click handler that opens ActivityMenu from a content page, passing links[3] and links[2] as two
 * string extras whose keys come from StringLookup. Any failure is replaced by a short
 * page_not_found snackbar.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityMenu;
import com.google.android.material.snackbar.Snackbar;

import strings.lookup.core.StringLookup;

public final class OpenMenuClick implements View.OnClickListener {
    public final ActivityContent activity;
    public final String[] links;

    public OpenMenuClick(ActivityContent activity, String[] links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public final void onClick(View view) {
        try {
            // links needs at least four elements. Index 3 is read first, so a three-element array
            // fails before any extra is added.
            Intent intent = new Intent(activity.context, ActivityMenu.class)
                    .putExtra(StringLookup.get(-6601595648399L), links[3])
                    .putExtra(StringLookup.get(-6635955386767L), links[2]);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A short array or a failed start lands here.
            Snackbar.make(activity.coordinator, R.string.page_not_found, Snackbar.LENGTH_SHORT).show();
        }
    }
}
