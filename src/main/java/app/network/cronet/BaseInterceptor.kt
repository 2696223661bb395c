package app.network.cronet

import okhttp3.Interceptor

/**
 * 拦截器基类
 */
abstract class BaseInterceptor : Interceptor {
    // 抽象拦截器,具体实现由子类完成
}
