package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's DoubleBounce style (library not served here): a plain dot sprite. */
public class DoubleBounce extends Sprite {
    public DoubleBounce() {
        // SpinKit shows two pulsing circles; this stays still.
        super(false);
    }
}
