/*
 * Download callback tied to one VoicePlayerView and one file path. Each event first checks that
 * the download's file equals path, so many such listeners can watch one downloader. Progress
 * updates the info text and bar. Completion builds the MediaPlayer from the file, wires the seek
 * bar and starts playback. Errors are passed to PlayerStateObserver.
 */
package app.content.ui;

import android.media.MediaPlayer;
import android.net.Uri;

import charoymagh.yadeyar.R;

import app.fetch.core.Download;
import app.fetch.core.DownloadListener;

/**
 * Follows the download of one voice's file (path): shows its progress, makes the finished file the
 * voice's cached player and plays it, and gives the voice its error look when the download fails.
 * Downloads of other files are ignored.
 */
public final class FetchListener implements DownloadListener {
    public final VoicePlayerView player;
    public final String path;

    public FetchListener(VoicePlayerView player, String path) {
        this.player = player;
        this.path = path;
    }

    @Override
    public final void onProgress(Download download) {
        if (download.getFile().equals(path)) {
            player.getInfoText().setText(R.string.downloading);
            player.getProgressBar().setProgress(download.getProgress());
        }
    }

    @Override
    public final void onCompleted(Download download) {
        // A voice that is cached already has its player; a second listener of it does nothing.
        if (download.getFile().equals(path) && !player.cached) {
            player.setCached(true);
            player.setMediaPlayer(MediaPlayer.create(player.getContext(), Uri.parse(path)));
            // MediaPlayer durations are in milliseconds, so seek bar positions map straight onto
            // player positions.
            player.getSeekBar().setMax(player.getMediaPlayer().getDuration());
            player.getSeekBar().setOnSeekBarChangeListener(new VoiceSeekListener(player));
            // Clears the downloading label that onProgress set.
            player.getInfoText().setText("");
            player.showAndPlay();
        }
    }

    @Override
    public final void onError(Download download, Exception error) {
        if (download.getFile().equals(path)) {
            // A new observer is made for each error and handed the exception as the load result.
            new PlayerStateObserver(player).onDownloadsLoaded(error);
        }
    }
}
