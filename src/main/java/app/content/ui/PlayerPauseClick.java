/*
 * Click handler that pauses the voice player through pausePlayback; PlayerStopClick makes the
 * identical call.
 */
package app.content.ui;

import android.view.View;

public final class PlayerPauseClick implements View.OnClickListener {
    public final VoicePlayerView player;

    public PlayerPauseClick(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        player.pausePlayback();
    }
}
