/*
 * Next button of a voice player. It picks the following index in the static
 * ActivityContent.voicePlayers list, starts that player, posts a scroll to it when there is a
 * parent layout, and fades that row's background.
 */
package app.content.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.content.ContextCompat;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;

/**
 * Plays the voice player just after this one in ActivityContent.voicePlayers and flashes its row,
 * as PrevClickListener does for the one before. The last id wraps to index 0.
 */
public final class NextClickListener implements View.OnClickListener {
    public final VoicePlayerView player;

    public NextClickListener(VoicePlayerView player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // For example, with 4 players, id 1 gives index 2, while id 3 gives 0 because 4 is not
        // greater than 4.
        int index = ActivityContent.voicePlayers.size() > player.getMediaPlayerId() + 1 ? player.getMediaPlayerId() + 1 : 0;
        ActivityContent.voicePlayers.get(index).showAndPlay();
        if (player.parentLayout != null) {
            // Posting the scroll defers it until after this click returns.
            player.nestedScrollView.post(new VoiceScrollRunnable(player, index));
        }
        // The row starts at colorSecondary and fades back to content_background over 500 ms,
        // ending on its normal background.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                ContextCompat.getColor(player.getContext(), R.color.colorSecondary),
                ContextCompat.getColor(player.getContext(), R.color.content_background)
        );
        colorAnimation.setDuration(500L);
        colorAnimation.addUpdateListener(new VoiceAnimatorUpdate(index));
        colorAnimation.start();
    }
}
