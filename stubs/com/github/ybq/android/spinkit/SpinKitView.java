package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for SpinKit's SpinKitView (library not served here): an indeterminate progress view
 * whose animation is the Sprite given to setIndeterminateDrawable.
 */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike SpinKit, layout attributes pick no sprite here.
        setIndeterminate(true);
    }
}
