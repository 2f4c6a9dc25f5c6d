package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's Circle style (library not served here): a plain dot sprite. */
public class Circle extends Sprite {
    public Circle() {
        // SpinKit shows twelve dots in a ring; this stays still.
        super(false);
    }
}
