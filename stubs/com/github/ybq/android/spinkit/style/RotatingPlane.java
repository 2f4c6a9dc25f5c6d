package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's RotatingPlane style (library not served here): a plain square sprite. */
public class RotatingPlane extends Sprite {
    public RotatingPlane() {
        // SpinKit flips this square; here it stays still.
        super(true);
    }
}
