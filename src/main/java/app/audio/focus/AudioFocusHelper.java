/*
 * Tracks system audio focus and turns each change into a callback on one
 * OnAudioFocusChangeListener. The constructor builds a system listener that drops a repeat of the
 * last change, records the new value in focusState, and posts handleFocusChange through
 * TaskExecutorManager.postToMainThread. That handler sets or clears pausedByTransientLoss and
 * ducked, so onGain can report what the earlier loss caused. requestFocus sets focusRequested and
 * uses AudioFocusRequest on API 26+ or the legacy call below it. abandonAudioFocus releases
 * through the same branch, and only while focusRequested is set.
 */
package app.audio.focus;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.syronix.iot.audiofocus.IAudioFocus;
import com.syronix.iot.audiofocus.OnAudioFocusChangeListener;

import app.schedule.TaskExecutorManager;

import java.util.Objects;

/**
 * 音频焦点管理帮助类，把系统的音频焦点变化转发给 {@link OnAudioFocusChangeListener}。
 */
public final class AudioFocusHelper implements IAudioFocus {

    /**
     * Null when getSystemService returns no manager; requestFocus, requestFocusApi26 and
     * abandonAudioFocus check for this first.
     */
    @Nullable
    public final AudioManager audioManager;

    /** 是否请求过音频焦点 */
    public boolean focusRequested;

    /**
     * The same instance goes to every request and to the legacy abandon call, so the abandon
     * matches what was registered.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener;

    public OnAudioFocusChangeListener listener;

    /** 是否因短暂失去音频焦点而暂停 */
    public boolean pausedByTransientLoss;

    /** 是否因短暂失去音频焦点而降低了音量 */
    public boolean ducked;

    /** 最近一次收到的音频焦点变化 */
    public int focusState = 0;
    /**
     * Replaced on every API 26+ request; abandonFocusRequest releases the most recent one.
     */
    public AudioFocusRequest focusRequest;

    /**
     * 创建一个新的音频焦点帮助类。
     *
     * @param context 用于获取 {@link AudioManager}
     * @param listener 行为监听器, <em>必须</em>.
     */
    public AudioFocusHelper( @NonNull Context context, @NonNull OnAudioFocusChangeListener listener ) {
        // Both arguments are checked before any field is set, so a null argument throws
        // NullPointerException and no helper is built.
        checkNotNull( context );
        checkNotNull( listener );
        this.audioManager = (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );
        this.listener = listener;

        // Runs last, so focusListener exists before any request can pass it to the system.
        createFocusListener();
    }

    /**
     * 构建 {@link #focusListener} 句柄.
     */
    public final void createFocusListener() {
        this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange( final int focusChange ) {
                // 与上次相同的焦点变化不再分发
                if ( focusState == focusChange ) {
                    return;
                }
                TaskExecutorManager.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleFocusChange(focusChange);
                    }
                });

                // Set when the task is posted, not when it runs, so a repeat that arrives before
                // the task runs is already filtered out.
                focusState = focusChange;
            }
        };
    }

    /**
     * 根据音频焦点的变化更新状态并回调 {@link #listener}
     */
    public final void handleFocusChange( int focusChange ) {
        switch ( focusChange ) {
            case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT):
                pausedByTransientLoss = true;
                // The flag is set before the callback, so it is already true when the listener
                // runs.
                listener.onLossTransient();
                break;
            case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK):
                ducked = true;
                listener.onLossTransientCanDuck();
                break;
            case (AudioManager.AUDIOFOCUS_LOSS):
                listener.onLoss();
                // Cleared after a permanent loss, so a later gain reports onGain(false, false).
                pausedByTransientLoss = ducked = false;
                break;
            case (AudioManager.AUDIOFOCUS_GAIN):
            case (AudioManager.AUDIOFOCUS_GAIN_TRANSIENT):
                // Example: LOSS_TRANSIENT, then LOSS_TRANSIENT_CAN_DUCK, then GAIN gives
                // onGain(true, true). Both flags are then reset to false.
                listener.onGain( pausedByTransientLoss, ducked );

                pausedByTransientLoss = ducked = false;
                break;
            // Other values, such as AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, cause no callback, but
            // createFocusListener still stores them in focusState.
            default:
                break;
        }
    }

    /**
     * 通过 {@link AudioManager} 为 {@link #focusListener} 请求音频焦点.
     *
     * @return {@link AudioManager} 的请求结果，没有 {@link AudioManager} 时返回 0
     */
    public int requestFocus(int streamType, int audioFocusType) {
        if ( audioManager == null ) {
            // 0 is AUDIOFOCUS_REQUEST_FAILED, and focusRequested stays unchanged.
            return 0;
        }
        // Set before the result is known, so a failed request still lets abandonAudioFocus try to
        // release.
        focusRequested = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return requestFocusApi26( streamType, audioFocusType);
        } else {
            return audioManager.requestAudioFocus( focusListener,streamType, audioFocusType);
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final int requestFocusApi26( int streamType, int audioFocusType ) {
        if( audioManager == null ) {
            return 0;
        }
        // audioFocusType becomes the focus gain, and the legacy streamType is turned into
        // AudioAttributes.
        focusRequest = new AudioFocusRequest.Builder( audioFocusType )
                .setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setLegacyStreamType( streamType )
                                .build() )
                .setOnAudioFocusChangeListener( focusListener )
                .build();

        return audioManager.requestAudioFocus( focusRequest );
    }

    /** 放弃音频焦点{@link AudioManager}. */
    @Override
    public void abandonAudioFocus() {

        // focusRequested is cleared before the release, so a second abandon call does nothing.
        if( audioManager != null && focusRequested ) {
            focusRequested = false;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                abandonFocusRequest();
            } else {
                audioManager.abandonAudioFocus( focusListener );
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final void abandonFocusRequest() {
        // abandonAudioFocus only reaches this with a non-null manager; a direct call without one
        // throws NullPointerException.
        checkNotNull( audioManager );
        audioManager.abandonAudioFocusRequest( focusRequest );
    }

    /**
     * 已持有音频焦点时直接返回，否则以 {@link AudioManager#STREAM_MUSIC} 请求
     * {@link AudioManager#AUDIOFOCUS_GAIN}。
     */
    @Override
    public void requestAudioFocus() {

        // The initial focusState of 0 is never AUDIOFOCUS_GAIN, so the first call always requests.
        // After abandonAudioFocus, focusRequested is false, so the next call requests again.
        if( focusRequested && focusState == AudioManager.AUDIOFOCUS_GAIN ) {
            return;
        }
        requestFocus( AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN );
    }

    @NonNull
    public static <T> T checkNotNull( @Nullable T arg ) {
        checkNotNull( arg, "Argument must not be null" );
        return arg;
    }

    @NonNull
    public static <T> T checkNotNull( @Nullable T arg, @NonNull String message ) {
        // Objects.requireNonNull throws NullPointerException carrying this message.
        Objects.requireNonNull( arg, message );
        return arg;
    }

}
