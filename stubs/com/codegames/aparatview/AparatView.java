package com.codegames.aparatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for com.codegames.aparatview.AparatView (not served here): the video site's player is
 * replaced by a plain view that shows the id of the video it was given.
 */
public class AparatView extends TextView {
    public AparatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoId(String videoId) {
        setText(videoId);
    }
}
