/*
 * Chooses a URL handler by exact scheme: http and https, iotunion and app each get a new handler,
 * and any other or null scheme gets null. Matching is case-sensitive.
 */
package app.router2

import app.router.handler.AppRouterHandler
import app.router.handler.HttpRouterHandler
import com.syronix.iot.union.ui.router.RouterHandler
import com.syronix.iot.union.ui.router.handler.IotUnionRouterHandler

object RouterFactory {
    fun createHandler(scheme: String?): RouterHandler? {
        return when (scheme) {
            "http", "https" -> HttpRouterHandler()
            "iotunion" -> IotUnionRouterHandler()
            "app" -> AppRouterHandler()
            else -> null
        }
    }
}
