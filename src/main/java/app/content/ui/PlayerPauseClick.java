package app.content.ui;

import android.view.View;

/**
 * Delegates to showAndPlay, the same call PlayerPlayClick makes.
 */
public final class PlayerPauseClick implements View.OnClickListener {
    public final VoicePlayerView player;

    public PlayerPauseClick(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        VoicePlayerView player = this.player;
        int i = VoicePlayerView.DEFAULT_POSITION;
        player.showAndPlay();
    }
}
