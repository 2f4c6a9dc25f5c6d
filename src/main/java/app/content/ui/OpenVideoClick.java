/*
 * Click handler that records the content page's scroll offset and then opens ActivityVideo for one
 * video. It stores scrollY in the activity and persists it through saveRangedInt. It then builds
 * an explicit intent carrying the page id, video position, title and URL, adds one more extra when
 * the current intent's extra matches, and starts the activity.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityVideo;

import strings.lookup.core.StringLookup;

public final class OpenVideoClick implements View.OnClickListener {
    public final ActivityContent activity;
    public final int position;
    public final String title;
    public final String url;

    public OpenVideoClick(ActivityContent activity, int position, String title, String url) {
        this.activity = activity;
        this.position = position;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // The offset is read live from scrollView, so the saved value matches what is on screen at
        // the moment of the click.
        activity.scrollPosition = activity.scrollView.getScrollY();
        // The key is chosen by isFromLink; pageId and -1 fill the remaining slots.
        activity.appUtils.saveRangedInt(activity.context, StringLookup.get(activity.isFromLink ? -6154919049615L : -6163508984207L), activity.pageId, -1, activity.scrollPosition);
        String idKey = StringLookup.get(-6172098918799L);
        int pageId = activity.pageId;
        String positionKey = StringLookup.get(-6184983820687L);
        String titleKey = StringLookup.get(-6236523428239L);
        String urlKey = StringLookup.get(-6257998264719L);
        Intent intent = new Intent(activity.context, ActivityVideo.class).putExtra(idKey, pageId).putExtra(positionKey, position).putExtra(titleKey, title).putExtra(urlKey, url);
        try {
            // The current intent's extra is compared ignoring case. If that extra is absent,
            // getStringExtra returns null and the call throws; the empty catch swallows this, so
            // the video still opens without the added extra.
            if (activity.intent.getStringExtra(StringLookup.get(-6283768068495L)).equalsIgnoreCase(StringLookup.get(-6305242904975L))) {
                intent.putExtra(StringLookup.get(-6322422774159L), StringLookup.get(-6343897610639L));
            }
        } catch (Exception e) {
        }
        activity.startActivity(intent);
    }
}
