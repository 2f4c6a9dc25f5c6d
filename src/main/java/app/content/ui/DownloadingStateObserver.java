/*
 * Download callback that, when invoked, replaces the voice player's info text with the downloading
 * string. The argument is cast to FetchRequest first, so a value of another type throws before the
 * text changes.
 */
package app.content.ui;

import android.widget.TextView;

import charoymagh.yadeyar.R;

import app.fetch.callback.DownloadsCallback;
import app.fetch.core.FetchRequest;

public final class DownloadingStateObserver implements DownloadsCallback {
    public final VoicePlayerView player;

    public DownloadingStateObserver(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onDownloadsLoaded(Object obj) {
        FetchRequest request = (FetchRequest) obj;
        TextView infoText = player.getInfoText();
        infoText.setText(R.string.downloading);
    }
}
