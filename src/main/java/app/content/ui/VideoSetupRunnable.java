/*
 * Runnable that sizes ActivityVideo's container and chooses the video source. It computes a 16:9
 * height from the container width, then shows the spinner and info text while hiding the
 * container. When rawName equals the empty literal, it asks Fetch for its download list and hands
 * the result to VideoDownloadObserver; otherwise it plays a bundled raw resource directly.
 */
package app.content.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.zalbefen.ui.ActivityVideo;

import app.fetch.core.Fetch;
import app.fetch.core.FetchConfiguration;

public final class VideoSetupRunnable implements Runnable {
    public final ActivityVideo activity;

    public VideoSetupRunnable(ActivityVideo activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The width is only known after layout. A width of 0 gives a height of 0.
        // 16:9 height for the current width
        activity.videoHeight = (int) ((activity.videoContainer.getWidth() * 405.0f) / 720.0f);
        ViewGroup.LayoutParams videoLayoutParams = activity.videoContainer.getLayoutParams();
        // Only the height is fixed.
        videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayoutParams.height = activity.videoHeight;
        activity.videoContainer.setLayoutParams(videoLayoutParams);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.infoText.setVisibility(View.VISIBLE);
        activity.videoContainer.setVisibility(View.GONE);
        if (activity.rawName.equals("")) {
            Context appContext = activity.getApplicationContext();
            // The configuration and the Fetch instance are stored in the activity's
            // fetchConfiguration and fetch fields as well as used here.
            FetchConfiguration fetchConfiguration = activity.fetchConfiguration = new FetchConfiguration(appContext, "LibGlobalFetchLib");
            Fetch instance = activity.fetch = Fetch.getInstance(fetchConfiguration);
            VideoDownloadObserver observer = new VideoDownloadObserver(activity);
            // The observer receives the download list asynchronously and finishes the source
            // choice there.
            instance.getDownloads(observer);
        } else {
            activity.videoLoaded = true;
            activity.progressBar.setVisibility(View.GONE);
            activity.infoText.setVisibility(View.GONE);
            activity.videoContainer.setVisibility(View.VISIBLE);
            activity.videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + '/' + activity.getResources().getIdentifier(activity.rawName, "raw", activity.getPackageName())));
        }
        // Focus is requested on both paths.
        activity.videoView.requestFocus();
    }
}
