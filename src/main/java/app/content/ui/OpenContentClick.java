/*
 * Click handler that opens another ActivityContent for the page number held at index 2 of the
 * links array. The number is passed as an int extra under a key from StringLookup, and any failure
 * shows a short page_not_found snackbar.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;
import com.google.android.material.snackbar.Snackbar;

import strings.lookup.core.StringLookup;

public final class OpenContentClick implements View.OnClickListener {
    public final ActivityContent activity;
    public final String[] links;

    public OpenContentClick(ActivityContent activity, String[] links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public final void onClick(View view) {
        // The array access and Integer.parseInt are both inside the try. A non-numeric value such
        // as "abc", a null entry or an array shorter than three elements therefore ends at the
        // snackbar instead of crashing.
        try {
            Intent intent = new Intent(activity.context, ActivityContent.class)
                    .putExtra(StringLookup.get(-6554351008143L), Integer.parseInt(links[2]));
            activity.startActivity(intent);
        } catch (Exception e) {
            Snackbar.make(activity.coordinator, R.string.page_not_found, Snackbar.LENGTH_SHORT).show();
        }
    }
}
