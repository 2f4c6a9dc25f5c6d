package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's ThreeBounce style (library not served here): a plain dot sprite. */
public class ThreeBounce extends Sprite {
    public ThreeBounce() {
        // SpinKit bounces three dots; this stays one still dot.
        super(false);
    }
}
