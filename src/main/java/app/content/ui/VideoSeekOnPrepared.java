/*
 * Prepared listener that picks a start offset and then plays. It uses the constructor position
 * when App.fromRecent is set, and otherwise a value read through getRangedInt for the page and
 * video index.
 */
package app.content.ui;

import android.media.MediaPlayer;
import android.util.Log;

import com.zalbefen.ui.ActivityVideo;
import com.zalbefen.utils.App;

public final class VideoSeekOnPrepared implements MediaPlayer.OnPreparedListener {
    public final ActivityVideo activity;
    public final int position;

    public VideoSeekOnPrepared(ActivityVideo activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Log.e("PlayVideo", "from recent: " + App.fromRecent);
        if (App.fromRecent) {
            // Zero or negative positions skip the seek and play from the start.
            if (position > 0) {
                activity.videoView.seekTo(position);
            }
        } else {
            int savedPosition = activity.appUtils.getRangedInt(activity.context, "v", activity.pageId, activity.videoIndex);
            // Only a stored value above 0 causes a seek; for example, a stored 0 starts playback
            // from the beginning.
            if (savedPosition > 0) {
                activity.videoView.seekTo(savedPosition);
                Log.d("PlayVideo", "seeking to = " + savedPosition);
            }
        }
        activity.videoView.startPlayback();
    }
}
