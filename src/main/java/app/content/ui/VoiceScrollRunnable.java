/*
 * As a Runnable it can be posted to a view and run after layout has set the tops it reads;
 * smoothScrollTo then animates the scroll view to that offset.
 */
package app.content.ui;

import com.zalbefen.ui.ActivityContent;

/**
 * Scrolls the page so that the voice row at index in ActivityContent.voicePlayers is at the top.
 * The row's offset is its top inside the parent layout plus that layout's top in the scroll view.
 */
public final class VoiceScrollRunnable implements Runnable {
    public final VoicePlayerView player;
    public final int index;

    public VoiceScrollRunnable(VoicePlayerView player, int index) {
        this.player = player;
        this.index = index;
    }

    @Override
    public final void run() {
        // The x offset stays 0, and index must be a valid position in voicePlayers when this runs.
        player.nestedScrollView.smoothScrollTo(0, player.parentLayout.getTop() + ActivityContent.voicePlayers.get(index).getTop());
    }
}
