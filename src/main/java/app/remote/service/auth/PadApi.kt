/*
 * Keeps an AppPadAPI instance given at construction in a private field.
 */
package app.remote.service.auth

import com.syronix.iot.union.mid.app_api.api.AppPadAPI

class PadApi(private val appPadApi: AppPadAPI)
