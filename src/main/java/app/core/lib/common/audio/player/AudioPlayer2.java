package app.core.lib.common.audio.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.syronix.iot.union.appttsplayer.bean.AudioTtsMode;
import com.syronix.iot.union.appttsplayer.manager.AudioManager;
import com.syronix.iot.union.appttsplayer.service.AudioServiceProvider;

import app.audio.data.AudioConfig;
import app.audio.data.AudioPlayData;

/**
 * The shared AudioServiceProvider: plays URLs and raw resources on one Android MediaPlayer and
 * walks an AudioPlayData chain item by item; the PlayStateListener hears start, stop and end.
 */
public final class AudioPlayer2 implements AudioServiceProvider {

    private static final AudioPlayer2 INSTANCE = new AudioPlayer2();

    private final MediaPlayer player = new MediaPlayer();
    private Context context;
    private AudioConfig config;
    private AudioManager.PlayStateListener playStateListener;
    private AudioPlayData pending;
    private boolean playing;
    private boolean paused;
    private boolean initialized;

    private AudioPlayer2() {
        player.setOnPreparedListener(mp -> {
            mp.start();
            playing = true;
            if (playStateListener != null) {
                playStateListener.onStartPlay();
            }
        });
        player.setOnCompletionListener(mp -> onItemEnded());
        player.setOnErrorListener((mp, what, extra) -> {
            onItemEnded();
            return true;
        });
    }

    public static AudioPlayer2 getInstance() {
        return INSTANCE;
    }

    public static MediaPlayer getPlayer() {
        return INSTANCE.player;
    }

    private void onItemEnded() {
        playing = false;
        paused = false;
        AudioPlayData next = pending != null ? pending.getNext() : null;
        pending = next;
        if (next != null) {
            playItem(next);
        } else if (playStateListener != null) {
            playStateListener.onCompletePlay();
        }
    }

    @Override
    public void init(Context context, AudioConfig audioConfig) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.config = audioConfig;
        initialized = true;
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public void playAudioResource(int audioResourceId) {
        pending = null;
        playRaw(audioResourceId);
    }

    private void playRaw(int audioResourceId) {
        initialized = true;
        if (context == null) {
            return;
        }
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(audioResourceId)) {
            paused = false;
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepareAsync();
        } catch (Exception e) {
            onItemEnded();
        }
    }

    @Override
    public void playUrl(String url) {
        pending = null;
        playSource(url);
    }

    private void playSource(String url) {
        initialized = true;
        if (url == null || url.isEmpty()) {
            onItemEnded();
            return;
        }
        try {
            paused = false;
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            onItemEnded();
        }
    }

    @Override
    public void playTts(String text) {
        play(new AudioPlayData(text, AudioTtsMode.TTS));
    }

    @Override
    public void play(AudioPlayData audioPlayData) {
        pending = audioPlayData;
        if (audioPlayData != null) {
            playItem(audioPlayData);
        }
    }

    private void playItem(AudioPlayData data) {
        if (data.mode == AudioTtsMode.RAW_ID) {
            playRaw(data.getRawId());
        } else if (data.mode == AudioTtsMode.URL) {
            playSource(data.getTts());
        } else {
            // No speech engine here: a TTS line is skipped.
            onItemEnded();
        }
    }

    @Override
    public void stop() {
        pending = null;
        boolean wasPlaying = playing;
        playing = false;
        paused = false;
        player.reset();
        if (wasPlaying && playStateListener != null) {
            playStateListener.onStopPlay();
        }
    }

    @Override
    public void pause() {
        if (playing) {
            player.pause();
            playing = false;
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (!playing && paused) {
            player.start();
            playing = true;
            paused = false;
            if (playStateListener != null) {
                playStateListener.onResume();
            }
        }
    }

    @Override
    public void setPlayStateListener(AudioManager.PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public AudioConfig getConfig() {
        return config;
    }

    @Override
    public void release() {
        stop();
        context = null;
        initialized = false;
    }
}
