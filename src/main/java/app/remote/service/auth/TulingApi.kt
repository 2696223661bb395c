/*
 * Keeps a TulingAPI instance given at construction in a private field.
 */
package app.remote.service.auth

import com.syronix.iot.union.mid.app_api.api.TulingAPI

class TulingApi(private val tulingApi: TulingAPI)
