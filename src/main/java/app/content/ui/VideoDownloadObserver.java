package app.content.ui;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityVideo;
import com.google.android.material.snackbar.Snackbar;

import java.net.URL;
import java.util.List;
import java.util.Objects;

public final class VideoDownloadObserver implements a.a.b.m {
    public final ActivityVideo activity;

    public VideoDownloadObserver(ActivityVideo activity) {
        this.activity = activity;
    }

    /**
     * The target path is the cache dir, "/" and the URL's file name.
     */
    @Override
    public final void a(Object obj) {
        ActivityVideo activity = this.activity;
        List<a.a.a.b> it = (List<a.a.a.b>) obj;
        Objects.requireNonNull(activity);
        try {
            // A malformed videoUrl throws here and falls to the retry snackbar below.
            URL tempUrl = new URL(activity.videoUrl);
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getCacheDir());
            sb.append("/");
            sb.append(activity.utils.getFileName(tempUrl));
            String str = sb.toString();
            // An empty list means nothing is tracked yet, so a download to the cache path starts.
            if (it.isEmpty()) {
                activity.startDownload(activity.videoUrl, str);
                return;
            }
            // Only entries whose N() equals the cache path are handled. If none match, nothing
            // starts.
            for (a.a.a.b download : it) {
                if (download.N().equals(str)) {
                    // play from cache once the download is complete
                    if (download.j() == 100 && activity.utils.isCached(activity.getCacheDir(), activity.videoUrl)) {
                        activity.videoLoaded = true;
                        activity.progressBar.setVisibility(8);
                        activity.infoText.setVisibility(8);
                        activity.videoContainer.setVisibility(0);
                        activity.videoView.setVideoPath(str);
                    } else {
                        // Otherwise the download restarts from that entry's own q() and G()
                        // values.
                        activity.startDownload(download.q(), download.G().toString());
                    }
                }
            }
        } catch (Exception e) {
            // The snackbar is indefinite and retries through ReloadVideoClick.
            Snackbar snackbar = Snackbar.make(activity.rootLayout, R.string.error_unknown, -2);
            snackbar.setAction(R.string.retry, new ReloadVideoClick(activity));
            snackbar.show();
            activity.progressBar.setVisibility(8);
            activity.infoText.setText(R.string.error_unknown);
        }
    }
}
