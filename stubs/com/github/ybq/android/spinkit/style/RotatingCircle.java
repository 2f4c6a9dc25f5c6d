package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's RotatingCircle style (library not served here): a plain dot sprite. */
public class RotatingCircle extends Sprite {
    public RotatingCircle() {
        // SpinKit flips this dot; here it stays still.
        super(false);
    }
}
