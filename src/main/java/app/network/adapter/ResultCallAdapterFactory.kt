/*
 * Retrofit calls get for each service method's return type. It returns an adapter only for
 * Call<AppResult<T>> and hands T to it as the response type. For any other type it returns null,
 * so Retrofit moves on to other factories.
 */
package app.network.adapter

import app.network.AppResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * [ResultCallAdapterFactory] 在 [Retrofit.Builder.addCallAdapterFactory] 传入此实例
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {
  companion object {
    fun upperBound(index: Int, parameterType: ParameterizedType): Type {
      return CallAdapter.Factory.getParameterUpperBound(index, parameterType)
    }

    fun rawClassOf(type: Type): Class<*> {
      return CallAdapter.Factory.getRawType(type)
    }
  }

  /**
   * For a declared return type of Call<AppResult<User>>, the first upper bound is AppResult<User>
   * and the second is User. User becomes the type that the converter parses.
   */
  override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): ResultCallAdapter? {
    // 确保是 retrofit2.Call
    if (rawClassOf(returnType) == Call::class.java) {
      // 这里得到的是 AppResult<T>
      val wrapperType = upperBound(0, (returnType as ParameterizedType))

      // 确保是 AppResult
      if (rawClassOf(wrapperType) == AppResult::class.java) {
        // 这里最后得到的是 T
        val bodyType = upperBound(0, (wrapperType as ParameterizedType))
        return ResultCallAdapter(bodyType)
      }
    }
    return null
  }
}
