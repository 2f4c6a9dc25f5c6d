package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's Wave style (library not served here): a plain square sprite. */
public class Wave extends Sprite {
    public Wave() {
        // SpinKit stretches five bars in a wave; this stays one still square.
        super(true);
    }
}
