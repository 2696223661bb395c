package app.event.bus

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** Keyed event channels over LiveEventBus. */
object MessageBus {
    fun get(key: String): Observable<Any> = LiveEventBus.get(key, Any::class.java)

    @JvmName("getOf")
    fun <T> get(key: String): Observable<T> = LiveEventBus.get(key)

    fun <T> get(key: String, type: Class<T>): Observable<T> = LiveEventBus.get(key, type)

    fun channel(key: String): Observable<Any> = get(key)

    fun <T> channel(key: String, type: Class<T>): Observable<T> = get(key, type)
}
