/*
 * Opens ActivityVideo for a raw resource and for a downloaded clip, and checks sizing, playback,
 * the saved position and the failed-download snackbar. Each test registers MediaInfo for the exact
 * source the screen will set, a resource URI or the cached file's path, so the shadow player can
 * prepare it. Download tests wait on videoLoaded or on the snackbar through Loopback.idleWhile,
 * and the @After method stops any server.
 */
package com.zalbefen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import charoymagh.yadeyar.R;
import strings.lookup.core.StringLookup;

/**
 * ActivityVideo as OpenVideoClick starts it. MediaPlayer is Robolectric's ShadowMediaPlayer: it
 * decodes nothing, so each test gives it the duration of the source the screen will open.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoTest {
    /**
     * The bytes are only compared after the download, never played.
     */
    private static final byte[] CLIP = "bytes of a clip".getBytes();
    private final Context context = RuntimeEnvironment.getApplication();
    private Loopback server;

    /** OpenVideoClick's intent for page 7, video 2 (url as title, raw name as url). */
    private Intent openVideo(String url, String rawName) {
        return new Intent(context, ActivityVideo.class).putExtra(StringLookup.get(-6172098918799L), 7)
                .putExtra(StringLookup.get(-6184983820687L), 2).putExtra(StringLookup.get(-6236523428239L), url)
                .putExtra(StringLookup.get(-6257998264719L), rawName);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.server.stop(0);
        }
    }

    private static ShadowMediaPlayer.State state(ActivityVideo activity) {
        return shadowOf(activity.videoView.mediaPlayer).getState();
    }

    @Test
    public void rawVideoIsSizedAndPlays() {
        // main ships no media: the name resolves to id 0
        int id = context.getResources().getIdentifier("intro", "raw", context.getPackageName());
        DataSource uri = DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id);
        // 8000 ms of duration and no preparation delay, so the player is prepared as soon as the
        // looper runs.
        ShadowMediaPlayer.addMediaInfo(uri, new ShadowMediaPlayer.MediaInfo(8000, 0));

        ActivityVideo activity = Robolectric.buildActivity(ActivityVideo.class, openVideo("", "intro")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.videoContainer.getWidth() > 0);
        // The container keeps a 720 by 405 shape with integer division. A width of 480, for
        // example, gives a height of 480 * 405 / 720 = 270.
        assertEquals(activity.videoContainer.getWidth() * 405 / 720, activity.videoContainer.getLayoutParams().height);
        assertEquals(uri, shadowOf(activity.videoView.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, state(activity));
    }

    @Test
    public void remoteVideoDownloadsToCachePlaysAndKeepsItsPosition() throws Exception {
        server = new Loopback("/clip.mp4", CLIP);
        File cached = new File(context.getCacheDir(), "clip.mp4");
        // The downloaded clip is played from its cache path, so the media info is registered under
        // that path before the screen starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));

        ActivityController<ActivityVideo> first = Robolectric.buildActivity(ActivityVideo.class, openVideo(server.url("/clip.mp4"), "")).setup();
        Loopback.idleWhile(() -> !first.get().videoLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(CLIP, Files.readAllBytes(cached.toPath()));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(first.get()));

        // Three seconds of playback move the shadow player's position, so the pause below saves at
        // least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        first.pause();
        // saveRangedInt and getRangedInt name their files by different hidden ids
        int saved = context.getSharedPreferences(StringLookup.get(-21277498898831L), 0).getInt("v7-2", 0);
        // The position is saved when the activity pauses, under key v7-2.
        assertTrue("saved " + saved, saved >= 3000);

        // opened again: played from the cache, from getRangedInt's position
        context.getSharedPreferences(StringLookup.get(-21178714651023L), 0).edit().putInt("v7-2", 4321).commit();
        ActivityVideo again = Robolectric.buildActivity(ActivityVideo.class, openVideo(server.url("/clip.mp4"), "")).setup().get();
        Loopback.idleWhile(() -> !again.videoLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        // Only one request was served, so the second screen played the cached file without
        // downloading again.
        assertEquals(1, server.served.get());
        assertEquals(ShadowMediaPlayer.State.STARTED, state(again));
        assertEquals(4321, again.videoView.getCurrentPosition());
    }

    @Test
    public void failedDownloadShowsTheRetrySnackbar() throws Exception {
        server = new Loopback("/clip.mp4", CLIP);
        ActivityVideo activity = Robolectric.buildActivity(ActivityVideo.class, openVideo(server.url("/gone.mp4"), "")).setup().get();
        // The retry snackbar appears only after the background request fails, so the test idles
        // until its action view exists.
        Loopback.idleWhile(() -> activity.findViewById(R.id.snackbar_action) == null);

        TextView message = activity.findViewById(R.id.snackbar_text);
        TextView action = activity.findViewById(R.id.snackbar_action);
        assertEquals(context.getString(R.string.error_unknown), message.getText().toString());
        assertEquals(context.getString(R.string.retry), action.getText().toString());
        // On failure the progress bar is hidden and videoLoaded stays false.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.videoLoaded);
    }
}
