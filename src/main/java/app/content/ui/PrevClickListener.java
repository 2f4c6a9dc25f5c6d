/*
 * Previous button of a voice player. It works out the index before this player's id, starts the
 * player at that index, and then runs the same deferred scroll and row flash as NextClickListener.
 */
package app.content.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;

import java.util.List;

/**
 * Plays the voice player just before this one in ActivityContent.voicePlayers and flashes its row.
 * For example, id 3 plays index 2, and id 0 wraps to the last index.
 */
public final class PrevClickListener implements View.OnClickListener {
    public final VoicePlayerView player;

    public PrevClickListener(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        int index;
        // The id is read once and used as the player's position in voicePlayers, so the result is
        // only right while ids match list positions. For example, with 4 players, id 0 gives index
        // 3.
        int mediaPlayerId = player.getMediaPlayerId();
        if (mediaPlayerId > 0) {
            index = mediaPlayerId - 1;
        } else {
            // wrap around to the last player
            List<VoicePlayerView> list = ActivityContent.voicePlayers;
            // An empty list gives index -1, so the get below throws IndexOutOfBoundsException.
            index = list.size() - 1;
        }
        // showAndPlay is called on the target player, not on the one whose button was pressed.
        ActivityContent.voicePlayers.get(index).showAndPlay();
        // The scroll is posted to the scroll view's queue, so it runs after this click returns. It
        // only runs when a parent layout exists.
        if (player.parentLayout != null) {
            FrameLayout nestedScrollView = player.nestedScrollView;
            // VoiceScrollRunnable gets this player and the target index, so it scrolls the page to
            // the target row rather than to this one.
            nestedScrollView.post(new VoiceScrollRunnable(player, index));
        }
        // Fades over 500 ms from colorSecondary back to content_background, applied through
        // VoiceAnimatorUpdate for the same index.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                ContextCompat.getColor(player.getContext(), R.color.colorSecondary),
                ContextCompat.getColor(player.getContext(), R.color.content_background)
        );
        colorAnimation.setDuration(500L);
        // VoiceAnimatorUpdate looks up the row by index on every frame, so the same player must
        // stay at that index for the whole 500 ms.
        colorAnimation.addUpdateListener(new VoiceAnimatorUpdate(index));
        colorAnimation.start();
    }
}
