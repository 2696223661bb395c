package standin

import com.syronix.iot.union.cache.UCache
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import union.tcp.TcpFacade

/** Tests that start the app on its own application: each begins signed out, the agreement not yet accepted; after each the long connection closes, late requests come back and Koin stops. */
abstract class AppStartTest {

    @Before
    fun signedOut() = UCache.getCacheForUser().run { token = ""; secret = ""; hasAcceptedUserAgreement = false }

    @After
    fun closeTheApp() {
        TcpFacade.getManager().enableTcp(false)
        StandInPages.letLateWorkFinish()
        stopKoin()
    }
}

/** Tests that sign an account of their own in on the server stand-in: after each, Koin stops and the account's token is dropped. */
abstract class SignedInTest {

    protected val server = StandInServer.shared()

    @After
    fun signOut() {
        stopKoin()
        UCache.getCacheForUser().run { token = ""; secret = "" }
    }
}
