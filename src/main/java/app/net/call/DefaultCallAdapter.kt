package app.net.call

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import network.result.Outcome
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/** Call adapter factory of the app's apis: a `Call<Outcome<T>>` gets every result, failures included, as an [Outcome]. */
class DefaultCallAdapter : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val outcome = getParameterUpperBound(0, returnType)
        if (getRawType(outcome) != Outcome::class.java || outcome !is ParameterizedType) return null
        return TypeCallAdapter(getParameterUpperBound(0, outcome))
    }
}
