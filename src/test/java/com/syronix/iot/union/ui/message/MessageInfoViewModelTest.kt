package com.syronix.iot.union.ui.message

import android.app.Application
import standin.StandInSignIn
import app.common.network.CommonParams2
import app.net.model.ApiResult
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.AppMachineApiDefinition
import com.syronix.iot.union.di.AppMessageCenterApiDefinition
import com.syronix.iot.union.di.AppShareApiDefinition
import com.syronix.iot.union.di.ShareRepositoryDefinition
import com.syronix.iot.union.di.MessageInfoViewModelDefinition
import com.syronix.iot.union.di.MessageCenterApiDefinition
import com.syronix.iot.union.di.MessageCenterServiceDefinition
import com.syronix.iot.union.di.ShareServiceDefinition
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/** The message list of a message tab, loaded through the app's Koin definitions from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MessageInfoViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theTabListsTheMessagesTheServerHolds() {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        val koin = startKoin {
            modules(StandInSignIn.userModule(app), module {
                single { AppMessageCenterApiDefinition(this, it) }
                single { MessageCenterServiceDefinition(this, it) }
                single { MessageCenterApiDefinition()(this, it) }
                single { AppShareApiDefinition(this, it) }
                single { ShareServiceDefinition(this, it) }
                single { ShareRepositoryDefinition(this, it) }
                single { AppMachineApiDefinition(this, it) }
                factory { MessageInfoViewModelDefinition(this, it) }
            })
        }.koin
        // The server holds the seed's notices for the account.
        val vm = koin.get<MessageInfoViewModel>()
        vm.refreshData(0, 1)
        StandInSignIn.idleUntil { vm.messageListResult.value != null }

        val list = (vm.messageListResult.value as ApiResult.Success).value!!
        assertEquals(listOf("How to pair", "Kid's wrong book", "Kid's answers", "Kid's homework", "Kid's word book"), list.map { it.title })
        assertFalse(list.first().isRead)
        assertFalse(vm.hasMoreData.value!!)
    }
}
