/*
 * Click handler for a voice player's music-bar close button. It hides that player's music bar and
 * then pauses every voice in the shared static list ActivityContent.voicePlayers whose MediaPlayer
 * is currently playing.
 */
package app.content.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.zalbefen.ui.ActivityContent;

public final class MusicBarCloseClickListener implements View.OnClickListener {
    public final VoicePlayerView voicePlayer;

    public MusicBarCloseClickListener(VoicePlayerView voicePlayer) {
        this.voicePlayer = voicePlayer;
    }


    @Override
    public final void onClick(View v) {
        voicePlayer.getMusicBar().setVisibility(View.GONE);
        // Pause every voice that is still playing
        for (int i = 0; i < ActivityContent.voicePlayers.size(); i++) {
            // Entries that have no MediaPlayer yet are skipped, so isPlaying is only called on an
            // existing player.
            if (ActivityContent.voicePlayers.get(i).getMediaPlayer() != null) {
                MediaPlayer mediaPlayer = ActivityContent.voicePlayers.get(i).getMediaPlayer();
                if (mediaPlayer.isPlaying()) {
                    ActivityContent.voicePlayers.get(i).pausePlayback();
                }
            }
        }
    }
}
