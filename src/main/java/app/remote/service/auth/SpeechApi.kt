/*
 * Keeps a ZYBSpeechAPI instance given at construction in a private field.
 */
package app.remote.service.auth

import com.syronix.iot.union.mid.app_api.api.ZYBSpeechAPI

class SpeechApi(private val speechApi: ZYBSpeechAPI)
