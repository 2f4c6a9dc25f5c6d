/*
 * Click handler for the stop control. It calls the same pausePlayback as PlayerPauseClick, so stop
 * and pause act alike.
 */
package app.content.ui;

import android.view.View;

public final class PlayerStopClick implements View.OnClickListener {
    public final VoicePlayerView player;

    public PlayerStopClick(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        player.pausePlayback();
    }
}
