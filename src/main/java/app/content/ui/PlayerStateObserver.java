/*
 * Download callback that puts the voice player into its error state. It shows the play button,
 * hides the pause button, takes the progress bar out of indeterminate mode and hides it, and sets
 * the info text to error_unknown.
 */
package app.content.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import charoymagh.yadeyar.R;

import app.fetch.callback.DownloadsCallback;

public final class PlayerStateObserver implements DownloadsCallback {
    public final VoicePlayerView player;

    public PlayerStateObserver(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onDownloadsLoaded(Object obj) {
        // The argument must be an Exception, or the cast throws before any view changes.
        Exception error = (Exception) obj;
        ImageView playButton = player.getPlayButton();
        // Play shows, pause hides.
        playButton.setVisibility(View.VISIBLE);
        ImageView pauseButton = player.getPauseButton();
        pauseButton.setVisibility(View.GONE);
        ProgressBar progressBar = player.getProgressBar();
        progressBar.setIndeterminate(false);
        ProgressBar hiddenProgressBar = player.getProgressBar();
        hiddenProgressBar.setVisibility(View.GONE);
        TextView infoText = player.getInfoText();
        infoText.setText(R.string.error_unknown);
    }
}
