/*
 * Compound view for one voice clip: inline play and pause buttons, a timer, a seek bar and a
 * progress bar, linked to a shared music bar that the owner supplies through setters. showAndPlay
 * pauses whatever is playing in the static list ActivityContent.voicePlayers and switches both
 * sets of controls to playing. It then either enqueues a fetch download with observers, when the
 * clip is online and not cached, or starts the local MediaPlayer with a 100 ms ticker. That ticker
 * refreshes the timer and the seek bar and starts the next list entry when the clip ends.
 * pausePlayback reverses the controls and routes the pause to fetch or to the MediaPlayer by the
 * same online/cached test.
 */
package app.content.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;

import app.data.AppUtils;
import app.fetch.core.Fetch;
import app.fetch.core.FetchConfiguration;
import app.fetch.core.FetchRequest;
import app.fetch.core.Priority;
import app.fetch.core.RequestScope;

import java.util.concurrent.TimeUnit;

/**
 * The music bar views, the fetch objects and the MediaPlayer start out null. They must be set
 * through the setters before the code path that uses them runs.
 */
public final class VoicePlayerView extends LinearLayout  {
    /**
     * Remote address of the clip. VoiceDownloadCallback also derives the cache file name from it.
     */
    public String url;
    /**
     * Destination handed to FetchRequest when the clip is downloaded for playback.
     */
    public String path;
    public String name;
    public LinearLayout voiceView;
    public ImageView playButton;
    public ImageView pauseButton;
    public TextView timerText;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    public ProgressBar progressBar;
    /**
     * Together with cached, decides the branch taken in showAndPlay and in pausePlayback: only
     * online and not cached goes through fetch.
     */
    public boolean online;
    public boolean cached;


    public ConstraintLayout musicBar;
    public ImageView musicBarClose;
    public ImageView musicBarPrev;
    public ImageView musicBarPlay;
    public ImageView musicBarPause;
    public ImageView musicBarNext;
    public TextView musicBarTitle;


    public FetchRequest fetchRequest;
    public FetchConfiguration fetchConfiguration;
    public Fetch fetch;


    public TextView infoText;
    /**
     * One AppUtils per view, also used by VoiceDownloadCallback for file-name and cache checks.
     */
    public final AppUtils appUtils = new AppUtils();

    public NestedScrollView nestedScrollView;
    public LinearLayout parentLayout;
    public Integer resource;

    /**
     * Used both as this view's index into ActivityContent.voicePlayers, when picking the next
     * clip, and as the id passed to fetch.pause.
     */
    public int mediaPlayerId;
    public Integer voicePlayerPos;
    // The timer ticker posted by the last showAndPlay, taken off the queue before a new one.
    public Runnable ticker;

    /**
     * Inflates layout_voice into this view and binds its inline controls. The view starts in the
     * paused look: the pause button and the progress bar are hidden, and the progress bar is
     * determinate.
     */
    public VoicePlayerView(Context context) {
        super(context);
        LinearLayout.inflate(context, R.layout.layout_voice, this);
        voiceView = findViewById(R.id.voice_view);
        playButton = findViewById(R.id.btn_play);
        pauseButton = findViewById(R.id.btn_pause);
        progressBar = findViewById(R.id.progress_bar);
        timerText = findViewById(R.id.timer);
        infoText = findViewById(R.id.info);
        seekBar = findViewById(R.id.seek_bar);

        pauseButton.setVisibility(View.GONE);
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Splits milliseconds into whole minutes and the leftover seconds, each padded to two digits.
     * Example: 125000 ms gives min 2 and sec 125 - 120 = 5, so "02:05". Minutes are not folded
     * into hours, so 3725000 ms gives "62:05".
     */
    public final String formatTime(long time) {
        long min = TimeUnit.MILLISECONDS.toMinutes(time);
        long sec = TimeUnit.MILLISECONDS.toSeconds(time)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time));
        String minStr = min >= 10 ? ""+min:"0"+min;
        String secStr = sec >= 10 ? ""+sec:"0"+sec;
        return minStr+":"+secStr;
    }

    public final void showAndPlay() {
        // Pause every other voice that is currently playing
        for (int i = 0; i < ActivityContent.voicePlayers.size(); i++) {
            // Every entry, this one included, is checked. Entries without a MediaPlayer are
            // skipped.
            if (ActivityContent.voicePlayers.get(i).mediaPlayer != null) {
                if (ActivityContent.voicePlayers.get(i).mediaPlayer.isPlaying()) {
                    ActivityContent.voicePlayers.get(i).pausePlayback();
                }
            }
        }


        // The progress bar is shown first and is hidden again only in the local branch below, so
        // in the fetch branch it stays visible.
        progressBar.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);

        //Show the music bar
        musicBar.setVisibility(View.VISIBLE);
        //and its controls
        musicBarPlay.setVisibility(View.INVISIBLE);
        musicBarPause.setVisibility(View.VISIBLE);

        // Without a MediaPlayer, for example when fetch still has to prepare the clip, the bar
        // shows a placeholder instead of times.
        if (mediaPlayer != null) {
            musicBarTitle.setText(String.format("%1$s / %2$s", formatTime(mediaPlayer.getCurrentPosition()), formatTime(mediaPlayer.getDuration())));
        } else {
            musicBarTitle.setText("--:--");
        }

        // Fresh listeners are installed on every call, each bound to this view, so the shared
        // music bar always controls the clip that was started last.
        musicBarClose.setOnClickListener(new MusicBarCloseClickListener(this));
        musicBarPrev.setOnClickListener(new PrevClickListener(this));
        musicBarPause.setOnClickListener(new PlayerPauseClick(this));
        musicBarNext.setOnClickListener(new NextClickListener(this));


        // Online and not yet cached: playback goes through fetch, and the two observers and the
        // listener receive its state. Each call enqueues a new request and adds one more
        // FetchListener.
        if (online && !cached) {
            fetchRequest = new FetchRequest(url,
                    path);
            fetchRequest.autoStart = true;
            fetchRequest.setPriority(Priority.HIGH);
            fetchRequest.setRequestScope(RequestScope.ALL);
            fetch.enqueue(fetchRequest, new DownloadingStateObserver(this), new PlayerStateObserver(this));
            fetch.addListener(new FetchListener(this, path));
        } else {
            progressBar.setVisibility(View.GONE);
            // In this branch mediaPlayer must already exist, for example as built by
            // VoiceDownloadCallback, and the view must be attached because getHandler() is used
            // directly.
            mediaPlayer.start();
            mediaPlayer.setLooping(false);

            // Ticker that runs every 100 ms to update the timer, title and seek bar. It stops
            // rescheduling once the view has no handler, which is the case after it is detached.
            // It also stops once playback stops or a newer ticker replaces it, and the next
            // showAndPlay posts it again.
            removeCallbacks(ticker);
            getHandler().postDelayed(ticker = new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && timerText != null && musicBarTitle != null && seekBar != null) {
                        if (mediaPlayer.isPlaying()) {
                            timerText.setText(String.format("%1$s / %2$s", formatTime(mediaPlayer.getCurrentPosition()), formatTime(mediaPlayer.getDuration())));
                            musicBarTitle.setText(String.format("%1$s / %2$s", formatTime(mediaPlayer.getCurrentPosition()), formatTime(mediaPlayer.getDuration())));
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            int currentSeconds = mediaPlayer.getCurrentPosition() / 1000;
                            int durationSeconds = mediaPlayer.getDuration() / 1000;
                            // The end is detected in whole seconds. Example: at 59900 ms of 60400
                            // ms the check is 59 >= 60, which is false; at 60000 ms it is 60 >=
                            // 60, so the next clip can start up to a second early.
                            if (currentSeconds >= durationSeconds) {
                                // Play the next voice, or wrap around to the first one
                                int nextIndex;
                                // Example: with three players and mediaPlayerId 2, size 3 is not
                                // greater than 3, so index 0 plays next. Starting the next clip
                                // pauses this one through its own showAndPlay loop, so this ticker
                                // stops at the check below.
                                if (ActivityContent.voicePlayers.size() > mediaPlayerId + 1) {
                                    nextIndex = mediaPlayerId + 1;

                                    ActivityContent.voicePlayers.get(nextIndex).showAndPlay();
                                } else {
                                    nextIndex = 0;
                                    ActivityContent.voicePlayers.get(nextIndex).showAndPlay();

                                }
                            }
                        }
                    }
                    if (ticker == this && getHandler() != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        getHandler().postDelayed(this, 100); // Schedule the next update after 100ms
                    }
                }
            }, 100);
        }
    }


    /**
     * In the fetch path the pause goes to fetch under mediaPlayerId, and the MediaPlayer is not
     * touched. In the local path mediaPlayer must not be null.
     */
    public final void  pausePlayback() {
        if (online && !cached) {
            fetch.pause(this.mediaPlayerId);
        } else {
            mediaPlayer.pause();
        }
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        musicBarPause.setVisibility(View.INVISIBLE);
        musicBarPlay.setVisibility(View.VISIBLE);
        // The music-bar play listener is installed only here, because showAndPlay hides that
        // button and re-binds the pause button instead.
        musicBarPlay.setOnClickListener(new PlayerPlayClick(this));
    }

    public final Fetch getFetch() {
        return fetch;
    }

    public final FetchConfiguration getFetchConfiguration() {
        return fetchConfiguration;
    }

    public final FetchRequest getFetchRequest() {
        return fetchRequest;
    }

    public final TextView getInfoText() {
        return infoText;
    }

    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public final int getMediaPlayerId() {
        return mediaPlayerId;
    }

    public final ConstraintLayout getMusicBar() {
        return musicBar;
    }

    public final ImageView getMusicBarClose() {
        return musicBarClose;
    }

    public final ImageView getMusicBarNext() {
        return musicBarNext;
    }

    public final ImageView getMusicBarPause() {
        return musicBarPause;
    }

    public final ImageView getMusicBarPlay() {
        return musicBarPlay;
    }

    public final ImageView getMusicBarPrev() {
        return musicBarPrev;
    }

    public final TextView getMusicBarTitle() {
        return musicBarTitle;
    }

    public final String getName() {
        return name;
    }

    public final NestedScrollView getNestedScrollView() {
        return nestedScrollView;
    }

    public final LinearLayout getParentLayout() {
        return parentLayout;
    }

    public final String getPath() {
        return path;
    }

    public final ImageView getPauseButton() {
        return pauseButton;
    }

    public final ImageView getPlayButton() {
        return playButton;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final Integer getResource() {
        return resource;
    }

    public final SeekBar getSeekBar() {
        return seekBar;
    }

    public final TextView getTimerText() {
        return timerText;
    }

    public final String getUrl() {
        return url;
    }

    public final Integer getVoicePlayerPos() {
        return voicePlayerPos;
    }

    public final LinearLayout getVoiceView() {
        return voiceView;
    }

    /**
     * Set by VoiceDownloadCallback: true once the finished file is found in the cache. This moves
     * showAndPlay and pausePlayback onto the local MediaPlayer.
     */
    public final void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * Needed before showAndPlay or pausePlayback runs while online is true and cached is false.
     */
    public final void setFetch(Fetch fetch) {
        this.fetch = fetch;
    }

    public final void setFetchConfiguration(FetchConfiguration fetchConfiguration) {
        this.fetchConfiguration = fetchConfiguration;
    }

    public final void setFetchRequest(FetchRequest fetchRequest) {
        this.fetchRequest = fetchRequest;
    }

    public final void setInfoText(TextView infoText) {
        this.infoText = infoText;
    }

    /**
     * Replaces the reference only. A running ticker reads the field on each tick, so it switches
     * to the new player at once.
     */
    public final void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Must match this view's position in ActivityContent.voicePlayers for next-clip selection to
     * pick the right neighbour.
     */
    public final void setMediaPlayerId(int mediaPlayerId) {
        this.mediaPlayerId = mediaPlayerId;
    }

    /**
     * The music bar and its controls must all be set before showAndPlay, which touches each of
     * them without null checks.
     */
    public final void setMusicBar(ConstraintLayout musicBar) {
        this.musicBar = musicBar;
    }

    public final void setMusicBarClose(ImageView musicBarClose) {
        this.musicBarClose = musicBarClose;
    }

    public final void setMusicBarNext(ImageView musicBarNext) {
        this.musicBarNext = musicBarNext;
    }

    public final void setMusicBarPause(ImageView musicBarPause) {
        this.musicBarPause = musicBarPause;
    }

    public final void setMusicBarPlay(ImageView musicBarPlay) {
        this.musicBarPlay = musicBarPlay;
    }

    public final void setMusicBarPrev(ImageView musicBarPrev) {
        this.musicBarPrev = musicBarPrev;
    }

    public final void setMusicBarTitle(TextView musicBarTitle) {
        this.musicBarTitle = musicBarTitle;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    public final void setParentLayout(LinearLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPauseButton(ImageView pauseButton) {
        this.pauseButton = pauseButton;
    }

    public final void setPlayButton(ImageView playButton) {
        this.playButton = playButton;
    }

    public final void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final void setResource(Integer resource) {
        this.resource = resource;
    }

    public final void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public final void setTimerText(TextView timerText) {
        this.timerText = timerText;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVoicePlayerPos(Integer voicePlayerPos) {
        this.voicePlayerPos = voicePlayerPos;
    }

    public final void setVoiceView(LinearLayout voiceView) {
        this.voiceView = voiceView;
    }
}
