/*
 * Streams the media at the Intent's "url" extra and shows a player screen from the media_player
 * layout. onCreate wires play/pause, seek and close listeners and then starts asynchronous
 * preparation. MediaPreparedListener takes over once the media is ready. The single-thread timer
 * and the UI handler are exposed through static getters so those listeners can schedule progress
 * updates and apply them on the UI thread. onDestroy stops the timer and releases the player.
 */
package cn.zhui.client3335973;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.MediaCloseClickListener;
import unnamed.MediaPreparedListener;
import unnamed.MediaSeekBarListener;
import unnamed.PlayPauseClickListener;

/** Plays the media of the Intent's "url", with position/duration, play/pause, seeking and close. */
public class MediaPlayerActivity extends Activity {
    private MediaPlayer player;
    private Handler handler;
    /**
     * One background thread for periodic work; it is shut down in onDestroy.
     */
    private ScheduledExecutorService timer;
    private View loadingView;
    private TextView timeView, titleView;
    private ImageView playPauseButton;
    private SeekBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_player);
        handler = new Handler();
        // Created before any listener is attached, so listeners can always schedule on it.
        timer = Executors.newSingleThreadScheduledExecutor();
        loadingView = findViewById(R.id.media_loading);
        timeView = (TextView) findViewById(R.id.media_time);
        titleView = (TextView) findViewById(R.id.media_title);
        playPauseButton = (ImageView) findViewById(R.id.media_play_pause);
        progressBar = (SeekBar) findViewById(R.id.media_progress);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        progressBar.setOnSeekBarChangeListener(new MediaSeekBarListener(this));
        findViewById(R.id.media_close).setOnClickListener(new MediaCloseClickListener(this));
        player = new MediaPlayer();
        // Set before prepareAsync so the prepared callback cannot be missed.
        player.setOnPreparedListener(new MediaPreparedListener(this));
        try {
            player.setDataSource(getIntent().getStringExtra("url"));
            // Returns immediately; the loading view stays until the prepared listener reacts.
            player.prepareAsync();
        } catch (Exception e) {
            // A missing or bad url, or a failed setDataSource, ends here with a long toast showing
            // the exception message; the player then stays unprepared.
            Toast.makeText(this, getString(R.string.web_error) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops scheduled ticks before the player they would query is released.
        timer.shutdownNow();
        player.release();
        super.onDestroy();
    }

    /** Milliseconds as minutes:seconds, e.g. 61000 as "01:01". */
    public static String formatTime(int millis) {
        // Truncates to whole seconds, e.g. 61999 ms gives 61 s, shown as "01:01". Minutes are not
        // capped, so 6000000 ms gives "100:00".
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static MediaPlayer getMediaPlayer(MediaPlayerActivity a) { return a.player; }
    public static MediaPlayer getPlayer(MediaPlayerActivity a) { return a.player; }
    public static Handler getHandler(MediaPlayerActivity a) { return a.handler; }
    public static ScheduledExecutorService getTimer(MediaPlayerActivity a) { return a.timer; }
    public static View getLoadingView(MediaPlayerActivity a) { return a.loadingView; }
    public static TextView getTimeView(MediaPlayerActivity a) { return a.timeView; }
    public static TextView getTitleView(MediaPlayerActivity a) { return a.titleView; }
    public static ImageView getPlayPauseButton(MediaPlayerActivity a) { return a.playPauseButton; }
    public static SeekBar getProgressBar(MediaPlayerActivity a) { return a.progressBar; }
}
