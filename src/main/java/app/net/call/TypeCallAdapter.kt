/*
 * Retrofit adapter that reports the given type as the body type and wraps each call in
 * ProxyCallImpl, so results arrive as Outcome values.
 */
package app.net.call

import java.lang.reflect.Type
import network.result.Outcome
import retrofit2.Call
import retrofit2.CallAdapter

internal class TypeCallAdapter(private val type: Type) : CallAdapter<Type, Call<Outcome<Type>>> {

    override fun adapt(call: Call<Type>): Call<Outcome<Type>> {
        return ProxyCallImpl(proxy = call)
    }

    override fun responseType(): Type {
        return type
    }
}
