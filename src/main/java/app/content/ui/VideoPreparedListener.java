/*
 * Prepared listener that starts the video view as soon as the media is ready, with no seek.
 * VideoErrorListener installs it after a server-death reset.
 */
package app.content.ui;

import android.media.MediaPlayer;

import com.zalbefen.ui.ActivityVideo;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ActivityVideo activity;

    public VideoPreparedListener(ActivityVideo activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.videoView.startPlayback();
    }
}
