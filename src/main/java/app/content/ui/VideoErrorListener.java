/*
 * Error listener for the video player. When the media server dies, it stops and releases the
 * VideoView's MediaPlayer, clears the field, resets both state fields to 0 and installs
 * VideoPreparedListener. Other error codes are left alone.
 */
package app.content.ui;

import android.media.MediaPlayer;

import com.zalbefen.ui.ActivityVideo;

import ir.ari.video.VideoView;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final ActivityVideo activity;

    public VideoErrorListener(ActivityVideo activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // media server died: release the player and start again once prepared
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            VideoView videoView = activity.videoView;
            MediaPlayer heldPlayer = videoView.mediaPlayer;
            if (heldPlayer != null) {
                heldPlayer.stop();
                videoView.mediaPlayer.release();
                videoView.mediaPlayer = null;
                videoView.currentState = 0;
                videoView.targetState = 0;
            }
            activity.videoView.setOnPreparedListener(new VideoPreparedListener(activity));
        }
        // Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not
        // called for any error code.
        return true;
    }
}
