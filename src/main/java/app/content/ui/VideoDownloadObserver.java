/*
 * Download-list callback that decides how ActivityVideo gets its video. It builds a cache path
 * from the cache directory and the file name of videoUrl. It then starts a download to that path,
 * plays a finished cached file, or restarts a matching download entry. Any exception along the
 * way, including a malformed URL, shows an indefinite error snackbar with Retry, hides the spinner
 * and sets the error text.
 */
package app.content.ui;

import android.view.View;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityVideo;
import com.google.android.material.snackbar.Snackbar;

import app.fetch.callback.DownloadsCallback;
import app.fetch.core.Download;

import java.net.URL;
import java.util.List;

public final class VideoDownloadObserver implements DownloadsCallback {
    public final ActivityVideo activity;

    public VideoDownloadObserver(ActivityVideo activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadsLoaded(Object obj) {
        // The cast is unchecked, so an element that is not a Download only fails when the loop
        // reads it.
        List<Download> downloads = (List<Download>) obj;
        try {
            // new URL throws MalformedURLException for a string it cannot parse, which sends
            // control to the catch block.
            URL videoUrl = new URL(activity.videoUrl);
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(activity.getCacheDir());
            pathBuilder.append("/");
            pathBuilder.append(activity.appUtils.getFileNameFromUrlObject(videoUrl));
            // For example, a cache directory printed as /x/cache and a file name a.mp4 give
            // /x/cache/a.mp4.
            String cachePath = pathBuilder.toString();
            if (downloads.isEmpty()) {
                activity.startDownload(activity.videoUrl, cachePath);
                return;
            }
            // Only entries whose getFile() equals the cache path are handled. If none match, a
            // download to the cache path starts, as for an empty list.
            boolean tracked = false;
            for (Download download : downloads) {
                if (download.getFile().equals(cachePath)) {
                    tracked = true;
                    // play from cache once the download is complete
                    if (download.getProgress() == 100 && activity.appUtils.isFileDownloaded(activity.getCacheDir(), activity.videoUrl)) {
                        // Both conditions must hold. An entry at progress 100 whose file check
                        // fails goes to the restart branch.
                        activity.videoLoaded = true;
                        activity.progressBar.setVisibility(View.GONE);
                        activity.infoText.setVisibility(View.GONE);
                        activity.videoContainer.setVisibility(View.VISIBLE);
                        activity.videoView.setVideoPath(cachePath);
                    } else {
                        // Otherwise the download restarts from that entry's own getUrl() and
                        // getFileUri() values.
                        activity.startDownload(download.getUrl(), download.getFileUri().toString());
                    }
                }
            }
            if (!tracked) {
                activity.startDownload(activity.videoUrl, cachePath);
            }
        } catch (Exception e) {
            // The snackbar is indefinite and retries through RestartVideoClick.
            Snackbar snackbar = Snackbar.make(activity.rootLayout, R.string.error_unknown, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.retry, new RestartVideoClick(activity));
            snackbar.show();
            // Only the spinner is hidden; infoText stays visible and shows the error message.
            activity.progressBar.setVisibility(View.GONE);
            activity.infoText.setText(R.string.error_unknown);
        }
    }
}
