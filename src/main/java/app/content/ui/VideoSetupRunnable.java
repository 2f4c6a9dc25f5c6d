package app.content.ui;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.zalbefen.ui.ActivityVideo;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSetupRunnable implements Runnable {
    public final ActivityVideo activity;

    public VideoSetupRunnable(ActivityVideo activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The width is only known after layout. A width of 0 gives a height of 0.
        ActivityVideo activity = this.activity;
        // 16:9 height for the current width
        activity.videoHeight = (int) ((activity.videoContainer.getWidth() * 405.0f) / 720.0f);
        ViewGroup.LayoutParams videoLayoutParams = activity.videoContainer.getLayoutParams();
        // -1 is MATCH_PARENT, so only the height is fixed.
        videoLayoutParams.width = -1;
        videoLayoutParams.height = activity.videoHeight;
        activity.videoContainer.setLayoutParams(videoLayoutParams);
        // Shows loading and hides the video until a source is ready.
        activity.progressBar.setVisibility(0);
        activity.infoText.setVisibility(0);
        activity.videoContainer.setVisibility(8);
        // With no raw resource name, the video comes through a download client instead of the
        // app's resources.
        if (activity.rawName.equals("")) {
            Context appContext = activity.getApplicationContext();
            a.a.b.e_2 handler = a.a.a.z.b.e;
            a.a.a.d initialState = a.a.a.z.b.a_4;
            a.a.a.n globalScope = a.a.a.n.GLOBAL_OFF;
            a.a.b.q logger = a.a.a.z.b.g;
            a.a.b.j_2 networkSimulator = a.a.a.z.b.f;
            String namespace = a.k.a.d.w(appContext);
            a.a.b.b extraSettings = new a.a.b.b(appContext, namespace);
            a.a.a.p fetchETagManager = a.a.a.z.b.c_3;
            boolean isProLogger = logger instanceof a.a.b.h_2;
            // Logging is turned off, and the logger's default "fetch2" tag is renamed to the
            // namespace.
            logger.setEnabled(false);
            if (isProLogger) {
                a.a.b.h_2 defaultLogger = (a.a.b.h_2) logger;
                if (Intrinsics.areEqual(defaultLogger.b, "fetch2")) {
                    defaultLogger.b = "LibGlobalFetchLib";
                }
            }
            a.a.a.f_2 fetchConfiguration = activity.fetchConfiguration = new a.a.a.f_2(appContext, "LibGlobalFetchLib", 1, 2000L, false, handler, globalScope, logger, true, true, networkSimulator, false, true, extraSettings, null, null, null, fetchETagManager, null, 300000L, true, -1, true, null, null);
            // Instance and configuration are both stored on the activity. VideoDownloadObserver
            // then decides whether to play from cache or download.
            a.a.a.e_2 instance = activity.fetch = a.a.a.e_2.a_2.a_4.a(fetchConfiguration);
            VideoDownloadObserver observer = new VideoDownloadObserver(activity);
            ((a.a.a.a.d) instance).d(observer);
        } else {
            activity.videoLoaded = true;
            activity.progressBar.setVisibility(8);
            activity.infoText.setVisibility(8);
            activity.videoContainer.setVisibility(0);
            // getIdentifier returns 0 for an unknown name, producing a URI that points at no
            // resource.
            activity.videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + '/' + activity.getResources().getIdentifier(activity.rawName, "raw", activity.getPackageName())));
        }
        // Focus is requested on both paths.
        activity.videoView.requestFocus();
    }
}
