package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityAparat;
import com.zalbefen.ui.ActivityContent;

import strings.lookup.core.StringLookup;

public final class OpenAparatClick implements View.OnClickListener {
    public final ActivityContent activity;
    public final String url;

    public OpenAparatClick(ActivityContent activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // Saves the current scroll position before leaving, so this page can be restored on
        // return.
        // The storage key depends on isFromLink, and -1 fills the index slot.
        activity.appUtils.saveRangedInt(activity.context, StringLookup.get(activity.isFromLink ? -6111969376655L : -6120559311247L), activity.pageId, -1, activity.scrollPosition);
        Intent intent = new Intent(activity.context, ActivityAparat.class).putExtra(StringLookup.get(-6129149245839L), url);
        activity.startActivity(intent);
    }
}
