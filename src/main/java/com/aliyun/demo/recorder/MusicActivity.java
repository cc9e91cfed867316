/*
 * Lets the user pick a backing track from two lists, preview a segment of it in a loop, and return
 * the chosen path and start offset to the caller. The bundled list is read synchronously from a
 * cache directory in onCreate. The device list arrives later through the loader callback, which
 * refills deviceMusicList. The player, handler, playRunnable, startTime, playDuration and
 * selectedPath are package-visible fields shared with the selection listener, load callback and
 * playback runnable. The preview repeats the span starting at startTime every playDuration
 * milliseconds because the runnable reposts itself, and the lifecycle methods remove and repost
 * it.
 */
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.R;
import com.aliyun.demo.recorder.asset.AssetCopier;
import com.aliyun.demo.recorder.asset.MusicFileLoader;
import com.aliyun.demo.recorder.asset.MusicFileLoader.MusicItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MusicActivity extends Activity implements View.OnClickListener {

    private RecyclerView musicList;

    MusicAdapter musicAdapter;

    private ImageView backButton;
    private TextView completeButton;
    private TextView onlineMusicButton;
    private TextView localMusicButton;

    private MusicFileLoader musicLoadTask;

    MediaPlayer mediaPlayer = new MediaPlayer();
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds: both the preview span and the runnable's repost delay; 10000 until a track is
     * selected, then capped at maxRecordTime.
     */
    int playDuration = 10000;
    /**
     * Offset in ms into the track where the preview starts; also returned as music_start_time.
     */
    int startTime;
    /**
     * Null when nothing is selected; returned as music_path.
     */
    String selectedPath;

    /**
     * 音乐最大录制时间
     */
    int maxRecordTime;
    /**
     * 滚动位置记录，当点击在线或本地tab时，需要滚动到上次的位置
     */
    private int scrollPosition = 0;
    private int lastScrollPosition = 0;

    ArrayList<MusicItem> deviceMusicList = new ArrayList<>();
    private ArrayList<MusicItem> bundledMusicList = new ArrayList<>();
    /**
     * 是否是展示本地音乐
     */
    boolean showingLocal = false;
    private boolean wasPlaying = false;
    /**
     * Milliseconds already played of the current span when paused, used to shorten the first delay
     * after resuming.
     */
    private int pausedPosition;
    /**
     * Shared with the selection listener; used both for the bundled-track scan and for the
     * duration lookup on selection.
     */
    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    Runnable playRunnable = new PlaybackRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_music);

        // Must run before initViews, whose simulated click on the online tab hands
        // bundledMusicList to the adapter.
        loadBundledMusic();

        initViews();

        // musicLoadTask is created in initViews, so the callback can only be attached afterwards;
        // the thread-pool executor keeps the scan off the UI thread.
        musicLoadTask.setMusicLoadCallback(new MusicLoadCallbackImpl(this));
        musicLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadBundledMusic() {
        /**
         * 寻找接收到的最大录制时间
         */
        Intent intent = getIntent();
        // Milliseconds; 10000 when the caller passes no such extra.
        maxRecordTime = intent.getIntExtra("music_max_record_time", 10000);

        //本地音乐目录
        File dir = new File(AssetCopier.cacheRoot + "AliyunDemo/mp3");
        // File order is whatever listFiles returns.
        File[] files = dir.listFiles(new Mp3FileFilter(this));
        // listFiles returns null when the directory is missing or unreadable; the bundled list then
        // stays empty.
        if (files == null) {
            return;
        }
        for (File file : files) {
            //构造一个MusicItem，设置本地音乐
            String path = file.getAbsolutePath();
            MusicItem musicItem = new MusicItem();
            musicItem.path = path;
            // A corrupt or unreadable file throws here and is left out of the list.
            try {
                metadataRetriever.setDataSource(path);
            } catch (RuntimeException e) {
                e.printStackTrace();
                continue;
            }
            musicItem.artist = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            musicItem.title = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (musicItem.title == null || musicItem.title.isEmpty()) {
                musicItem.title = file.getName();
            }
            try {
                // parseInt throws on a missing duration; the item is still added, just without a
                // parsed duration.
                musicItem.duration = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundledMusicList.add(musicItem);

        }
    }

    private void initViews() {
        musicList = (RecyclerView) findViewById(R.id.aliyun_music_list);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        musicList.setLayoutManager(manager);

        backButton = (ImageView) findViewById(R.id.aliyun_back_btn);
        backButton.setOnClickListener(this);
        completeButton = (TextView) findViewById(R.id.aliyun_compelet_btn);
        completeButton.setOnClickListener(this);
        onlineMusicButton = (TextView) findViewById(R.id.aliyun_online_music);
        onlineMusicButton.setOnClickListener(this);
        localMusicButton = (TextView) findViewById(R.id.aliyun_local_music);
        localMusicButton.setOnClickListener(this);
        musicLoadTask = new MusicFileLoader(this);

        musicAdapter = new MusicAdapter();
        musicAdapter.setMaxRecordTime(maxRecordTime);
        musicAdapter.setMusicSelectListener(new MusicSelectionListenerImpl(this));
        musicList.setAdapter(musicAdapter);
        //默认加载在线音频的列表
        onlineMusicButton.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            wasPlaying = true;
            //暂停时，取消音频播放的请求
            handler.removeCallbacks(playRunnable);
            // Example: startTime 2000 and a pause at 5000 give 3000 ms already played of the span.
            pausedPosition = mediaPlayer.getCurrentPosition() - startTime;
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying) {
            //恢复时，如果需要，继续播放音频
            mediaPlayer.start();
            // Continuing that example with playDuration 10000, the next restart from startTime
            // comes after 7000 ms.
            handler.postDelayed(playRunnable, playDuration - pausedPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicLoadTask != null) {
            // Passing true also interrupts the background scan if it is running.
            musicLoadTask.cancel(true);
        }
        // Removed before release so a pending runnable cannot call seekTo or start on a released
        // player.
        handler.removeCallbacks(playRunnable);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        // release declares IOException on newer SDKs
        try {
            metadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == completeButton) {
            Intent intent = new Intent();
            // selectedPath is null if no track is chosen or the last one failed to open.
            intent.putExtra("music_path", selectedPath);
            intent.putExtra("music_start_time", startTime);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v == onlineMusicButton) {
            onlineMusicButton.setSelected(true);
            localMusicButton.setSelected(false);
            showingLocal = false;
            // Each tab switch saves the adapter's current selection and hands the list the value
            // saved at the previous switch. Example: select row 3 on the online tab and tap local,
            // and scrollPosition becomes 3. Tap online again, and the online list is restored to
            // 3.
            lastScrollPosition = scrollPosition;
            scrollPosition = musicAdapter.getSelectedPosition();
            //设置在线音乐列表
            musicAdapter.setData(bundledMusicList, lastScrollPosition);
        } else if (v == localMusicButton) {
            onlineMusicButton.setSelected(false);
            localMusicButton.setSelected(true);
            showingLocal = true;
            lastScrollPosition = scrollPosition;
            scrollPosition = musicAdapter.getSelectedPosition();
            //设置本地音乐
            musicAdapter.setData(deviceMusicList, lastScrollPosition);
        }
    }
}
