/*
 * Click handler that opens ActivityPDF for the current content. It passes three extras whose keys,
 * and the value of the second, come from StringLookup; the third extra carries urls[2].
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityPDF;

import strings.lookup.core.StringLookup;

public final class PdfOpenClickListener implements View.OnClickListener {
    public final ActivityContent activity;
    public final String[] urls;

    public PdfOpenClickListener(ActivityContent activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public final void onClick(View v) {
        // urls must hold at least three entries, because only index 2 is sent as the document
        // location.
        activity.startActivity(new Intent(activity.context, ActivityPDF.class).putExtra(StringLookup.get(-7275905513871L), true)
                .putExtra(StringLookup.get(-7305970284943L), StringLookup.get(-7327445121423L))
                .putExtra(StringLookup.get(-7331740088719L), urls[2]));
    }
}
