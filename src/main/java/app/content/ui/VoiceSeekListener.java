/*
 * Only drags by the user reach the player. The tracking callbacks do nothing, so the player seeks
 * continuously while the thumb moves rather than once on release.
 */
package app.content.ui;

import android.widget.SeekBar;

/**
 * Moves the voice's player to where the user drags its seek bar (milliseconds, as the bar's max is
 * the player's duration). Progress set by the playback ticker is not sought again.
 */
public final class VoiceSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VoicePlayerView player;

    public VoiceSeekListener(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // getMediaPlayer must be non-null by the time the user can drag, as its result is used
            // directly.
            player.getMediaPlayer().seekTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
