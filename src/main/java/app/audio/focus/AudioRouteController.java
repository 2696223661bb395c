/*
 * Switches the device between voice-communication routing with the speaker off and normal mode
 * with the speaker on. The two methods apply their steps in opposite order.
 */
package app.audio.focus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * 在通话模式与普通模式之间切换音频路由。
 */
public class AudioRouteController {
    /**
     * Never null-checked here; if getSystemService returns null, each method throws
     * NullPointerException.
     */
    public final AudioManager audioManager;

    /**
     * 构建一个新的音频路由器
     *
     * @param context 用于获取 {@link AudioManager}
     */
    public AudioRouteController( @NonNull Context context ) {
        this.audioManager = (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );
    }

    /**
     * 关闭扬声器并切换到通话模式。
     */
    @SuppressLint("ObsoleteSdkInt")
    public void enableCallMode(){
        audioManager.setSpeakerphoneOn(false);

        // Below API 11 (HONEYCOMB), MODE_IN_COMMUNICATION does not exist, so MODE_IN_CALL is used
        // there.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            audioManager.setMode( AudioManager.MODE_IN_COMMUNICATION );
        } else {
            audioManager.setMode( AudioManager.MODE_IN_CALL );
        }
    }

    /**
     * 将该设备恢复到正常模式并打开扬声器，撤销 {@link #enableCallMode()} 的设置
     */
    public void enableNormalMode() {
        audioManager.setMode( AudioManager.MODE_NORMAL );
        audioManager.setSpeakerphoneOn(true);
    }
}
