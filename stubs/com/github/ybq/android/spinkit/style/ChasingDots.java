package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's ChasingDots style (library not served here): a plain dot sprite. */
public class ChasingDots extends Sprite {
    public ChasingDots() {
        // SpinKit shows two chasing dots; this stays still.
        super(false);
    }
}
