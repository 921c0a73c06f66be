/*
 * Full-screen video screen that plays a URL or local file path passed in its intent. onCreate
 * checks the path, builds the player, starts asynchronous preparation and wires the separate
 * listener classes, which reach back into the package-visible player, playButton and seekProgress
 * fields. Playback begins when the prepared listener fires. The player is released on back press
 * or destroy, and paused in onPause.
 */
package com.media.editor.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.widget.ViewHeader;
import com.qihoo.livecloud.view.LiveCloudPlayView;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.QHVCPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class PlayerActivity extends AppCompatActivity {
    private static final String TAG = "PlayerActivity";
    private static final String URL_KEY = "url";
    /**
     * Elapsed milliseconds are formatted as a date at the epoch in UTC, so 65000 ms prints as
     * 01:05; in the local zone its offset would shift the hours.
     */
    private static final SimpleDateFormat hmsFormat = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat msFormat = new SimpleDateFormat("mm:ss");

    static {
        hmsFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        msFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private LiveCloudPlayView playView;
    /**
     * Null until a valid source is given and again after playerClose; the listeners read it
     * directly.
     */
    IQHVCPlayerAdvanced player;
    ImageView playButton;
    /**
     * Last seek bar position, read as a percentage of the duration when a drag ends.
     */
    int seekProgress;

    private void setFullscreenUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(URL_KEY, url);
        return intent;
    }

    /**
     * Times of at least 3600000 ms get an hour field: 3723000 ms gives 01:02:03, while 59000 ms
     * gives 00:59.
     */
    public static String formatTime(long time) {
        if (time >= 1000 * 60 * 60) {
            return hmsFormat.format(new Date(time));
        } else {
            return msFormat.format(new Date(time));
        }
    }

    /**
     * Rendering stops before the player, and the field is nulled so a second call, such as back
     * press then destroy, does nothing.
     */
    private void playerClose() {
        if (player != null) {
            playView.stopRender();
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        playerClose();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen awake while the player is open.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        playView = findViewById(R.id.playView);
        String url = getIntent().getStringExtra(URL_KEY);
        // Missing or empty path: a toast is shown and no player or listeners are set up.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.play_path_empty));
            return;
        }

        // Only paths starting with http or files that exist on disk get a player.
        if (url.startsWith("http")|| new File(url).exists()) {
            player = new QHVCPlayer(this);
        }else {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.file_not_exist2));
            return;
        }
        player.setDisplay(playView);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("com.qihoo.videocloud.QHVCPlayer.mute", false);
            // Source errors are printed and swallowed, so preparation is still attempted.
            player.setDataSource(1, url, "YOUR_CHANNEL_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before prepareAsync; the prepared callback is what starts playback.
        player.setOnPreparedListener(new PlayerPreparedListener(this));
        player.prepareAsync();
        player.setOnErrorListener(new PlayerErrorListener(this));

        playButton = findViewById(R.id.btn_play);
        SeekBar seekBar = findViewById(R.id.sb_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playButton.setOnClickListener(new PlayClickListener(this, seekBar));
        TextView playTime = findViewById(R.id.tv_play_time);
        TextView duration = findViewById(R.id.tv_duration);

        // Progress callbacks drive the seek bar and both time labels.
        player.setOnProgressChangeListener(new ProgressListener(this, seekBar, playTime, duration));

        ImageView zoom = findViewById(R.id.iv_zoom);
        zoom.setOnClickListener(new ZoomClickListener(this, zoom));

        ViewHeader viewHeaderMine = findViewById(R.id.viewHeaderMine);
        viewHeaderMine.getLeftIcon().setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        playerClose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The play icon is shown so the next tap resumes from where playback stopped.
        if (player != null) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playButton.setImageDrawable(null);
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.player_play));
        }
    }
}
