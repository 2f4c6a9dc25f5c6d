package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's CubeGrid style (library not served here): a plain square sprite. */
public class CubeGrid extends Sprite {
    public CubeGrid() {
        // SpinKit shows nine scaling cubes; this stays one still square.
        super(true);
    }
}
