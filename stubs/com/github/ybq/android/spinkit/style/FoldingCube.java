package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's FoldingCube style (library not served here): a plain square sprite. */
public class FoldingCube extends Sprite {
    public FoldingCube() {
        // SpinKit folds four cubes; this stays one still square.
        super(true);
    }
}
