/*
 * Animation update listener shared by the next and previous buttons of the voice players.
 */
package app.content.ui;

import android.animation.ValueAnimator;

import com.zalbefen.ui.ActivityContent;

/**
 * Paints the row of the voice at index in ActivityContent.voicePlayers with the animated colour.
 */
public final class VoiceAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final int index;

    public VoiceAnimatorUpdate(int index) {
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // ArgbEvaluator gives each frame's colour as a boxed Integer. The row is looked up again
        // by index on every frame.
        ActivityContent.voicePlayers.get(index).getVoiceView().setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
