package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's Pulse style (library not served here): a plain dot sprite. */
public class Pulse extends Sprite {
    public Pulse() {
        // SpinKit grows and fades this dot; here it stays still.
        super(false);
    }
}
