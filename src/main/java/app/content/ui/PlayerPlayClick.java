package app.content.ui;

import android.view.View;

/**
 * Delegates to showAndPlay, the same call PrevClickListener makes.
 */
public final class PlayerPlayClick implements View.OnClickListener {
    public final VoicePlayerView player;

    public PlayerPlayClick(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        player.showAndPlay();
    }
}
