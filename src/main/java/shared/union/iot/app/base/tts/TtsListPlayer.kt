package shared.union.iot.app.base.tts

import android.content.Context
import app.audio.TtsPlaybackManager

object TtsListPlayer {
    fun playList(context: Context, urls: List<String>) {
        TtsPlaybackManager.getInstance().playList(urls)
    }
}
