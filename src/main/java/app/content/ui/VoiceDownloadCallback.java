/*
 * Receives the download list from the fetch layer for one voice and looks for the entry that
 * writes to this voice's cache path. If that download is complete and its file is in the cache,
 * the callback builds a MediaPlayer from the file, sizes the seek bar, restores a stored position
 * and wires up seeking. Otherwise it marks the voice as not cached and shows a placeholder timer.
 * The cached flag it sets decides whether VoicePlayerView later streams through fetch or plays
 * locally.
 */
package app.content.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import app.data.AppUtils;
import app.fetch.callback.DownloadsCallback;
import app.fetch.core.Download;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class VoiceDownloadCallback implements DownloadsCallback {
    public final Context context;
    public final VoicePlayerView voicePlayer;
    public final String url;
    public final int position;

    public VoiceDownloadCallback(Context context, VoicePlayerView voicePlayer, String url, int position) {
        this.context = context;
        this.voicePlayer = voicePlayer;
        this.url = url;
        this.position = position;
    }

    @Override
    public final void onDownloadsLoaded(Object downloads) {
        List list = (List) downloads;
        // Example: if getFileNameFromUrl returns a.mp3, the path is the cache dir followed by
        // /a.mp3. Download.getFile() must equal this string exactly to match.
        String filePath = context.getCacheDir().toString() + "/" + voicePlayer.appUtils.getFileNameFromUrl(url);
        // With no downloads at all, only the timer text changes. The cached flag is left as it
        // was.
        if (list.isEmpty()) {
            TextView timerText = voicePlayer.getTimerText();
            timerText.setText("--:--");
        } else {
            for (Download download : (List<Download>) list) {
                if (Objects.equals(download.getFile(), filePath)) {
                    // A progress of 100 is not enough on its own. The file must also pass
                    // isFileDownloaded, or control falls through to the not-cached lines below.
                    if (download.getProgress() == 100) {
                        AppUtils appUtils = voicePlayer.appUtils;
                        File cacheDir = context.getCacheDir();
                        if (appUtils.isFileDownloaded(cacheDir, url)) {
                            // Play the finished download from the cache
                            voicePlayer.setCached(true);
                            voicePlayer.setMediaPlayer(MediaPlayer.create(context, Uri.parse(filePath)));
                            SeekBar seekBar = voicePlayer.getSeekBar();
                            MediaPlayer mediaPlayer = voicePlayer.getMediaPlayer();
                            // The seek bar range is the duration in milliseconds, so seek bar
                            // progress and seekTo use the same unit.
                            seekBar.setMax(mediaPlayer.getDuration());
                            // The stored position is looked up by key "s", this callback's
                            // position and the player's id. A value of 0 leaves the player and the
                            // seek bar at the start.
                            int savedPosition = appUtils.getRangedInt(context, "s", position, voicePlayer.getMediaPlayerId());
                            if (savedPosition != 0) {
                                voicePlayer.getSeekBar().setProgress(savedPosition);
                                voicePlayer.getMediaPlayer().seekTo(savedPosition);
                            }
                            TextView timerText = voicePlayer.getTimerText();
                            timerText.setText(String.format("%1$s / %2$s",
                                    voicePlayer.formatTime(voicePlayer.getMediaPlayer().getCurrentPosition()),
                                    voicePlayer.formatTime(voicePlayer.getMediaPlayer().getDuration())));
                            voicePlayer.getSeekBar().setOnSeekBarChangeListener(new VoiceSeekListener(voicePlayer));
                            // continue skips the not-cached lines for this entry. Later matching
                            // entries are still processed and can overwrite the state set here.
                            continue;
                        }
                    }
                    // Reached for a matching download that is unfinished, or whose file was not
                    // found in the cache.
                    voicePlayer.setCached(false);
                    TextView timerText = voicePlayer.getTimerText();
                    timerText.setText("--:-- / --:--");
                }
            }
        }
    }
}
