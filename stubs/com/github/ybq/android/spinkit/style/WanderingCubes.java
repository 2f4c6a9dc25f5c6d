package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's WanderingCubes style (library not served here): a plain square sprite. */
public class WanderingCubes extends Sprite {
    public WanderingCubes() {
        // SpinKit moves two cubes round a square; this stays still.
        super(true);
    }
}
