/*
 * Keeps the process-wide OkHttp clients. When the companion loads, it builds baseClient once
 * through OkHttpBuilder and derives client from it by adding the interceptor from
 * IoTAppStartProcessUtils. selectClient picks one of the two clients. A 401 reported to the status
 * callback triggers TcpFacade's unauthorized handling, but only when UCache holds credentials.
 */
package com.syronix.iot.union.di

import app.log.init.Logger
import com.syronix.iot.union.IoTAppStartProcessUtils
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mod.http.OkHttpBuilder
import e.z.l.g.u.appcontext.ApplicationHolder
import okhttp3.OkHttpClient
import union.tcp.TcpFacade

/**
 * okhttp Client
okhttp初始化是全单例
 */
class OkHttpUtils {

    companion object {
        /**
         * This is volatile so that the unlocked null check in getInstance sees an instance that
         * another thread has fully published.
         */
        @Volatile
        private var instance: OkHttpUtils? = null

        var baseClient: OkHttpClient? = null
        var client: OkHttpClient? = null


        /**
         * This runs when the companion is first touched, always with useCronet = true, so both
         * clients exist before any selectClient call.
         */
        init {
            initHttpClient()
        }

        /**
         * 单例模式获取OkHttp
         */
        fun getInstance(): OkHttpUtils? {
            if (instance == null) {
                synchronized(OkHttpUtils::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (instance == null) {
                        instance = OkHttpUtils()
                    }
                }
            }
            return instance
        }

        /**
         * 创建OkHttpClient
         * 是否在基础客户端上追加拦截器由 useCronet 决定
         */
        private fun initHttpClient(useCronet: Boolean = true) {
            // Nothing is rebuilt while baseClient is non-null, so after the companion init the
            // useCronet argument no longer changes which clients exist.
            if (baseClient == null) {


                baseClient = OkHttpBuilder.build(
                    app = ApplicationHolder.getApplication()!!,
                    printLog = false,
                    logger = {},
                    dot = { dataType: String, url: String ->
                        Logger.info(
                            "OkHttp log exception ",
                            "$dataType , url path : $url"
                        )
                    },
                    httpStatus = { date: Int, errorMsg: String ->
                        Logger.info("OkHttp log exception ", "httpStatus:$date,$errorMsg")
                        if (date == 401) {
                            UCache.hasCredentials().let { b ->
                                if(b){
                                    TcpFacade.getManager()
                                        .handleUnauthorized()

                                }

                            }
                        }
                    }
                )

                if (useCronet) {
                    client = baseClient
                        ?.newBuilder()
                        ?.addInterceptor(IoTAppStartProcessUtils.getHttpInterceptor())
                        ?.build()

                    if (client == null) {
                        Logger.error(
                            "OkHttpUtils: ",
                            "switchToCronet fail null client"
                        )
                        // This fallback keeps client non-null, so the client!! in selectClient
                        // does not throw.
                        client = baseClient
                    }
                } else {
                    client = baseClient
                }
            }
        }
    }


    fun selectClient(useCronet: Boolean = true): OkHttpClient {
        initHttpClient(useCronet)
        // For example, selectClient(false) returns baseClient without the start-process
        // interceptor, while selectClient(true) returns client, which has it.
        return if (useCronet) client!! else baseClient!!
    }


}
