package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for SpinKit's FadingCircle style (library not served here): a plain dot sprite. */
public class FadingCircle extends Sprite {
    public FadingCircle() {
        // SpinKit fades twelve dots round a ring; this stays still.
        super(false);
    }
}
