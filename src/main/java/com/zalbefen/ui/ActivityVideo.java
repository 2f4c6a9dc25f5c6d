/*
 * Sets up a secure video screen in onCreate, reads the page and video identity from its intent,
 * and leaves player setup to VideoSetupRunnable once the container is measured. The saved position
 * is read once here and handed to VideoSeekOnPrepared, and onPause writes the current one back
 * under the same three keys, so each video of each page resumes on its own. startDownload enqueues
 * a remote file with Fetch, then routes completion to VideoDownloadObserver and any failure to
 * VideoErrorObserver.
 */
package com.zalbefen.ui;

import android.view.WindowManager;
import app.content.ui.VideoDownloadObserver;
import app.content.ui.VideoErrorListener;
import app.content.ui.VideoErrorObserver;
import app.content.ui.VideoSeekOnPrepared;
import app.content.ui.VideoSetupRunnable;
import app.data.AppUtils;
import app.fetch.callback.DownloadsCallback;
import app.fetch.core.Download;
import app.fetch.core.DownloadListener;
import app.fetch.core.Fetch;
import app.fetch.core.FetchConfiguration;
import app.fetch.core.FetchRequest;
import app.fetch.core.Priority;
import app.fetch.core.RequestScope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.app.ui.BaseActivity;

import charoymagh.yadeyar.R;

import ir.ari.video.VideoView;

import kotlin.jvm.internal.Intrinsics;

import strings.lookup.core.StringLookup;

/**
 * Plays one video of a page: a raw resource named by rawName, or videoUrl downloaded into the
 * cache dir first. Its position is kept under "v", pageId and videoIndex.
 */
public final class ActivityVideo extends BaseActivity {
    /**
     * The activity itself as a Context, used for the AppUtils reads and writes.
     */
    public final Context context = this;
    public final AppUtils appUtils = new AppUtils();

    public Fetch fetch;
    public FetchConfiguration fetchConfiguration;

    public RelativeLayout rootLayout;
    public RelativeLayout videoContainer;
    public VideoView videoView;
    public ProgressBar progressBar;
    public TextView infoText;

    public int pageId;
    public int videoIndex;
    public String rawName;
    public String videoUrl;
    public boolean videoLoaded;
    public int videoHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        this.videoContainer = (RelativeLayout) findViewById(R.id.video_container);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.infoText = (TextView) findViewById(R.id.info_text);
        // The keys OpenVideoClick writes. ContentRefresher hands addVideoPreview a remote video's
        // url first and a local video's raw name second, so they arrive as its title and url.
        Intent intent = getIntent();
        this.pageId = intent.getIntExtra(StringLookup.get(-6172098918799L), 0);
        this.videoIndex = intent.getIntExtra(StringLookup.get(-6184983820687L), 0);
        this.videoUrl = intent.getStringExtra(StringLookup.get(-6236523428239L));
        this.rawName = intent.getStringExtra(StringLookup.get(-6257998264719L));
        this.videoView.setOnErrorListener(new VideoErrorListener(this));
        // The position is read now rather than when the video is prepared, so the listener seeks
        // to what was saved before this screen opened.
        this.videoView.setOnPreparedListener(new VideoSeekOnPrepared(this, this.appUtils.getRangedInt(this.context, "v", this.pageId, this.videoIndex)));
        // The container's width is known only once it is laid out.
        this.videoContainer.post(new VideoSetupRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a video that was given to the player has a position to keep.
        if (this.videoLoaded) {
            // When videoLoaded is false nothing is written, so an earlier saved position stays as
            // it was.
            this.appUtils.saveRangedInt(this.context, "v", this.pageId, this.videoIndex, this.videoView.getCurrentPosition());
        }
    }

    /**
     * Downloads url to path; once done, VideoDownloadObserver finds it complete and plays it from
     * the cache. A failed download shows the retry snackbar through VideoErrorObserver.
     */
    public final void startDownload(String url, String path) {
        final FetchRequest request = new FetchRequest(url, path);
        request.setPriority(Priority.HIGH);
        request.setRequestScope(RequestScope.ALL);
        Fetch fetch = this.fetch;
        // checkNotNull throws if fetch was never set, so it must be created before this method is
        // called.
        Intrinsics.checkNotNull(fetch);
        // A listener is added on every call. It compares ids, so events from other downloads on
        // the same Fetch are ignored. It is registered before enqueue, so it is already attached
        // when this request's events are sent.
        fetch.addListener(new DownloadListener() {
            @Override
            public void onProgress(Download download) {
            }

            @Override
            public void onCompleted(Download download) {
                if (download.getId() == request.getId()) {
                    // Reads the field at callback time, and VideoDownloadObserver receives the
                    // full download list rather than this one download.
                    ActivityVideo.this.fetch.getDownloads(new VideoDownloadObserver(ActivityVideo.this));
                }
            }

            @Override
            public void onError(Download download, Exception error) {
                if (download.getId() == request.getId()) {
                    // The same observer type handles both this error and a failed enqueue below,
                    // so both failures end in one path.
                    new VideoErrorObserver(ActivityVideo.this).onDownloadsLoaded(error);
                }
            }
        });
        // Nothing to do once enqueued: the listener above follows the download.
        DownloadsCallback onEnqueued = result -> {
        };
        fetch.enqueue(request, onEnqueued, new VideoErrorObserver(this));
    }
}
