package app.network.adapter

import app.network.AppResult
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * [ResultCallAdapter]
 *
 * @param type 具体的结果类型
 */
class ResultCallAdapter(private val type: Type) : CallAdapter<Type, Call<AppResult<Type>>> {
  /**
   * 在此方法中可以包装返回，将 [Call] 类型进行转换
   *
   * @param call 原有的请求结果的
   * @return 对原有的请求结果的包装
   */
  override fun adapt(call: Call<Type>): Call<AppResult<Type>> {
    return ResultCall(call)
  }

  /**
   * Retrofit converts the body as this inner type, e.g. User for Call<AppResult<User>>, not as
   * AppResult.
   */
  override fun responseType(): Type {
    return this.type
  }
}
