/*
 * Requests text-to-speech for nullable text and language through AppSpeechService and returns its
 * result unchanged.
 */
package app.remote

import com.syronix.iot.union.repo.service.AppSpeechService

class AppSpeechRemote(private val appSpeechService: AppSpeechService) {
    suspend fun synthesizeSpeech(text: String?, lang: String?) = appSpeechService.retrieveTTS(text, lang)
}
