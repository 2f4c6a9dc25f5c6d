package app.content.ui;

import android.widget.TextView;

import charoymagh.yadeyar.R;

/**
 * Each notification only sets the info text to downloading; the received value is not read.
 */
public final class DownloadingStateObserver implements a.a.b.m {
    public final VoicePlayerView player;

    public DownloadingStateObserver(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void a(Object obj) {
        VoicePlayerView player = this.player;
        a.a.a.q it = (a.a.a.q) obj;
        int i = VoicePlayerView.DEFAULT_POSITION;
        TextView infoText = player.getInfoText();
        infoText.setText(R.string.downloading);
    }
}
