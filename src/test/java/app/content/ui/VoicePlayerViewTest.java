/*
 * Builds a voice row by hand, with its own views, a cache path and a Fetch in a named namespace,
 * then drives it through clicks while a loopback HttpServer serves a fixed byte array. waitFor
 * repeatedly idles the main looper until a condition holds, which lets download callbacks from
 * other threads reach the row. The static voicePlayers list is cleared before and after each test,
 * since rows register there by index.
 */
package app.content.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import charoymagh.yadeyar.R;

import com.sun.net.httpserver.HttpServer;
import com.zalbefen.ui.ActivityContent;

import app.fetch.core.Fetch;
import app.fetch.core.FetchConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * An online voice row as ActivityContent.setupMusicBar builds it (that screen itself stops earlier,
 * on its hidden database name and SQL), downloading from a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerViewTest {
    /**
     * setUp fills it with i cast to byte, a repeating non-zero pattern, so comparing the cached
     * file byte for byte catches a truncated or shifted download.
     */
    private static final byte[] AUDIO = new byte[50_000];
    private HttpServer server;
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < AUDIO.length; i++) AUDIO[i] = (byte) i;
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("/voice.mp3");
            // A length of -1 sends no body, so unknown paths get a bare 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? AUDIO.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(AUDIO);
            }
        });
        server.start();
        // The "/a/" prefix puts a directory before the file name in every url.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/a/";
        // Robolectric plays no audio: every source is a one-minute clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // setup runs the activity through create, start and resume, so the row can be attached to
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityContent.voicePlayers.clear();
    }

    @After
    public void tearDown() {
        ActivityContent.voicePlayers.clear();
        server.stop(0);
    }

    private VoicePlayerView onlineVoice(String url, String namespace) {
        VoicePlayerView voice = new VoicePlayerView(activity);
        // Taken before the add below, so the id equals the row's index in voicePlayers.
        voice.mediaPlayerId = ActivityContent.voicePlayers.size();
        voice.online = true;
        voice.musicBar = new ConstraintLayout(activity);
        voice.musicBarClose = new ImageView(activity);
        voice.musicBarTitle = new TextView(activity);
        voice.musicBarPrev = new ImageView(activity);
        voice.musicBarPlay = new ImageView(activity);
        voice.musicBarPause = new ImageView(activity);
        voice.musicBarNext = new ImageView(activity);
        voice.path = activity.getCacheDir().toString() + "/" + voice.appUtils.getFileNameFromUrl(url);
        voice.url = url;
        // Each test uses its own namespace so downloads recorded by one test are not seen by
        // another; the reopen test reuses one so the second row finds the first row's finished
        // download.
        voice.fetch = Fetch.getInstance(new FetchConfiguration(activity, namespace));
        voice.fetch.getDownloads(new VoiceDownloadCallback(activity, voice, url, 1));
        voice.playButton.setOnClickListener(new PlayerPlayClick(voice));
        LinearLayout page = new LinearLayout(activity);
        page.addView(voice);
        activity.setContentView(page);
        ActivityContent.voicePlayers.add(voice);
        return voice;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // Fails the test after 10 s instead of hanging when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling runs main-thread tasks posted by download threads, and the short sleep gives
            // those threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsThenPlaysPausesAndResumes() throws Exception {
        VoicePlayerView voice = onlineVoice(base + "voice.mp3", "play");
        shadowOf(Looper.getMainLooper()).idle();
        // nothing downloaded yet: a placeholder and no player
        assertEquals("--:--", voice.getTimerText().getText().toString());

        voice.getPlayButton().performClick();
        assertEquals(View.VISIBLE, voice.getMusicBar().getVisibility());
        // On an uncached row, play shows the music bar at once and then downloads; playback starts
        // only after the file arrives.
        waitFor(() -> voice.getMediaPlayer() != null && voice.getMediaPlayer().isPlaying());

        assertTrue(voice.cached);
        assertArrayEquals(AUDIO, Files.readAllBytes(new File(voice.getPath()).toPath()));
        assertEquals(View.GONE, voice.getPlayButton().getVisibility());
        assertEquals(View.VISIBLE, voice.getPauseButton().getVisibility());
        assertEquals(View.GONE, voice.getProgressBar().getVisibility());
        // 60,000 is the clip duration the media info provider gives every source.
        assertEquals(60_000, voice.getSeekBar().getMax());

        // the music bar's pause, then its play, both wired by the row itself
        voice.getMusicBarPause().performClick();
        assertFalse(voice.getMediaPlayer().isPlaying());
        assertEquals(View.VISIBLE, voice.getPlayButton().getVisibility());
        assertEquals(View.VISIBLE, voice.getMusicBarPlay().getVisibility());
        voice.getMusicBarPlay().performClick();
        assertTrue(voice.getMediaPlayer().isPlaying());
        assertEquals(View.VISIBLE, voice.getMusicBarPause().getVisibility());
    }

    @Test
    public void finishedDownloadIsPlayedFromCacheWhenThePageOpensAgain() throws Exception {
        VoicePlayerView first = onlineVoice(base + "voice.mp3", "reopen");
        first.getPlayButton().performClick();
        waitFor(() -> first.cached);
        first.getMediaPlayer().pause();
        // Clearing voicePlayers stands for leaving the page, so the new row below gets id 0 again.
        ActivityContent.voicePlayers.clear();

        VoicePlayerView again = onlineVoice(base + "voice.mp3", "reopen");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.cached);
        // 01:00 is formatTime of the 60,000 ms duration, shown without playing because the file is
        // already cached.
        assertEquals("00:00 / 01:00", again.getTimerText().getText().toString());
        // cached: play starts the player at once, no second download
        again.getPlayButton().performClick();
        assertTrue(again.getMediaPlayer().isPlaying());
        assertEquals(View.GONE, again.getProgressBar().getVisibility());
        // Played and paused again: no timer stays ticking while paused.
        again.getMusicBarPause().performClick();
        again.getMusicBarPlay().performClick();
        again.getMusicBarPause().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A next scheduled time of zero means nothing is queued, so no progress ticker was left
        // running after the last pause.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void failedDownloadLeavesTheRowInItsErrorLook() throws Exception {
        VoicePlayerView voice = onlineVoice(base + "missing.mp3", "missing");
        voice.getPlayButton().performClick();
        String error = activity.getString(R.string.error_unknown);
        // A 404 for missing.mp3 ends with the row showing error_unknown, and the test waits for
        // that text.
        waitFor(() -> error.contentEquals(voice.getInfoText().getText()));

        assertFalse(voice.cached);
        assertEquals(View.VISIBLE, voice.getPlayButton().getVisibility());
        assertEquals(View.GONE, voice.getPauseButton().getVisibility());
        assertEquals(View.GONE, voice.getProgressBar().getVisibility());
    }

    @Test
    public void formatTimePadsMinutesAndSecondsWithoutHours() {
        VoicePlayerView voice = new VoicePlayerView(activity);
        // 125,000 ms is 125 s, which is 2 minutes and 5 seconds.
        assertEquals("02:05", voice.formatTime(125_000));
        // 3,725,000 ms is 3,725 s: 62 minutes and 5 seconds, with no hour field.
        assertEquals("62:05", voice.formatTime(3_725_000));
        // 9,999 ms gives 9 seconds, so fractions are dropped rather than rounded.
        assertEquals("00:09", voice.formatTime(9_999));
    }
}
