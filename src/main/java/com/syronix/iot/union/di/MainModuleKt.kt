/*
 * Registers the app's network services and two repositories with Koin. Seven API interfaces are
 * each built once, through ApiServiceFactory. Each build uses the OkHttpClient from the graph, the
 * host in ServerConfig, a common-parameter hook, a NotCaptureHelper interceptor and a
 * ResultCallAdapterFactory. AppSpeechRepo and UserRepository take their constructor arguments from
 * the same graph, so whatever supplies those types and OkHttpClient must be loaded with this
 * module.
 */
package com.syronix.iot.union.di

import iot.config.ServerConfig
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.log.init.Logger
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.permission2.AppSpeechRepo
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AddDeviceApi
import com.syronix.iot.union.mid.app_api.api.AddDeviceApplyApi
import com.syronix.iot.union.mid.app_api.api.AppShareAPI
import com.syronix.iot.union.mid.app_api.api.AppVipApi
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.mid.app_api.api.WrongPaperApi
import com.syronix.iot.union.repo.UserRepository
import okhttp3.OkHttpClient
import org.koin.dsl.module

/**
 * Each definition runs only when its type is first requested, so ServerConfig and BaseApp are read
 * at that moment, not when the module is loaded.
 */
val mainModule = module {

    // api object
    single<GeoApi>(createdAtStart = false) {
        // Asks for OkHttpClient by explicit type; the other blocks that call a bare get() infer
        // the type from createService's parameter instead.
        ApiServiceFactory.createService(
            okHttpClient = get<OkHttpClient>(),
            iotApiHost = ServerConfig.instance.iotApiHost,
            clazz = GeoApi::class.java,
            commonParams =  InjectedCommonParams(BaseApp.instance!!) {
                // Builds the common parameters into the value the hook receives, then logs that
                // value, so the log shows it after building.
                CommonParams2().buildCommonParams(it)
                Logger.log("", "robin-params:$it")
            },
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
    // api object
    single<ContactApi>(createdAtStart = false) {
        // Same construction as GeoApi with only the interface class changed, so any change to how
        // services are built must be repeated in all seven blocks.
        ApiServiceFactory.createService(
            okHttpClient = get(),
            iotApiHost = ServerConfig.instance.iotApiHost,
            clazz = ContactApi::class.java,
            commonParams =  InjectedCommonParams(BaseApp.instance!!) {
                CommonParams2().buildCommonParams(it)
                Logger.log("", "robin-params:$it")
            },
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }

    // 改错试卷http请求对象
    single<WrongPaperApi>(createdAtStart = false) {
        ApiServiceFactory.createService(
            okHttpClient = get<OkHttpClient>(),
            iotApiHost = ServerConfig.instance.iotApiHost,
            clazz = WrongPaperApi::class.java,
            commonParams =  InjectedCommonParams(BaseApp.instance!!) {
                CommonParams2().buildCommonParams(it)
                Logger.log("", "robin-params:$it")
            },
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
    // 会员http请求对象
    single<AppVipApi>(createdAtStart = false) {
        ApiServiceFactory.createService(
            okHttpClient = get(),
            iotApiHost = ServerConfig.instance.iotApiHost,
            clazz = AppVipApi::class.java,
            commonParams =  InjectedCommonParams(BaseApp.instance!!) {
                CommonParams2().buildCommonParams(it)
                Logger.log("", "robin-params:$it")
            },
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
    // 添加设备http请求对象
    single<AddDeviceApi>(createdAtStart = false) {
        ApiServiceFactory.createService(
            okHttpClient = get<OkHttpClient>(),
            iotApiHost = ServerConfig.instance.iotApiHost,
            clazz = AddDeviceApi::class.java,
            commonParams =  InjectedCommonParams(BaseApp.instance!!) {
                CommonParams2().buildCommonParams(it)
                Logger.log("", "robin-params:$it")
            },
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
    // Device-add application service, built the same way and also created on first request.
    single<AddDeviceApplyApi>(createdAtStart = false) {
        ApiServiceFactory.createService(
            okHttpClient = get<OkHttpClient>(),
            iotApiHost = ServerConfig.instance.iotApiHost,
            clazz = AddDeviceApplyApi::class.java,
            commonParams =  InjectedCommonParams(BaseApp.instance!!) {
                CommonParams2().buildCommonParams(it)
                Logger.log("", "robin-params:$it")
            },
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
    // Sharing service, built the same way and also created on first request.
    single<AppShareAPI>(createdAtStart = false) {
        ApiServiceFactory.createService(
            okHttpClient = get<OkHttpClient>(),
            iotApiHost = ServerConfig.instance.iotApiHost,
            clazz = AppShareAPI::class.java,
            commonParams =  InjectedCommonParams(BaseApp.instance!!) {
                CommonParams2().buildCommonParams(it)
                Logger.log("", "robin-params:$it")
            },
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }

    // factory makes a new AppSpeechRepo on every injection, unlike the single definitions around
    // it; both constructor arguments are resolved by type from the graph.
    factory<AppSpeechRepo> {
        AppSpeechRepo(get(), get())
    }

    // The bound type is inferred from the constructor call, and the one dependency is resolved
    // when UserRepository is first requested; later requests reuse that instance.
    single(createdAtStart = false) {
        UserRepository(get())
    }

}
