package standin

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.base.DeviceInfo2
import app.base.DeviceRegistry
import app.ble.gaia.BleManager
import app.common.network.CommonParams2
import app.loading.LoadSirUtil
import app.result.ApiServiceFactory
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.mainModule
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import standin.StandInSignIn.idleUntil

/** Test helpers that open the app's pages on the server stand-in: the app's start, its navigation graph, a device's card on the device tab. */
object StandInPages {

    /** The app's start (IoTAppStartProcessUtils.start) but for its once-per-process log upload and long connection. */
    fun startApp() {
        val app = RuntimeEnvironment.getApplication() as Application
        startKoin { androidContext(app); modules(mainModule) }
        ApiServiceBuilder.setApplication(app)
        LoadSirUtil.init()
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        BleManager.init(app)
        DeviceInfo2.setApplication(app)
    }

    /** The app's navigation graph in a fresh activity (of [host]'s class), started at [start] with [args]; [startClass] names a start page that the graph lacks. */
    fun openGraphAt(start: Int, args: Bundle? = Bundle(), startClass: String? = null, host: Class<out FragmentActivity> = FragmentActivity::class.java): NavHostFragment {
        val activity = Robolectric.buildActivity(host).setup().get()
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        val nav = navHost.navController
        val graph = nav.navInflater.inflate(R.navigation.nav_graph)
        if (startClass != null) graph.addDestination(FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = start; className = startClass })
        graph.startDestination = start
        navHost.navController.setGraph(graph, args)
        return navHost
    }

    /** An API of the app as its factory builds it against the stand-in. */
    fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)

    /** The stand-in, the app's API builder and state pages, and the given view models of a device's card. */
    fun startCards(viewModels: Module) {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        LoadSirUtil.init()
        startKoin { modules(viewModels) }
    }

    /** The device tab's frame that holds the device's card, as DeviceMainFragment does. */
    class CardHost : Fragment() {
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View = FrameLayout(requireContext()).apply { id = R.id.root_page_view }
    }

    /** [device]'s card as the device registry builds it, on the device tab under the app's navigation graph; answers the nav host and the card. */
    fun openCard(device: Device, activity: Class<out FragmentActivity> = FragmentActivity::class.java): Pair<NavHostFragment, Fragment> {
        val host = openGraphAt(R.id.root_page_view, startClass = CardHost::class.java.name, host = activity)
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val tab = host.childFragmentManager.primaryNavigationFragment as CardHost
        val card = DeviceRegistry.createFragment(device)!!
        tab.childFragmentManager.beginTransaction().add(R.id.root_page_view, card).commitNow()
        return host to card
    }

    /** Taps [tap] on a card under [host] and answers the page of class [page] that the app's graph opens. */
    fun <F : Fragment> openPage(host: NavHostFragment, tap: View, page: Class<F>): F {
        StartToHomeTest.tap(tap)
        idleUntil { page.isInstance(host.childFragmentManager.primaryNavigationFragment) && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val shown = host.childFragmentManager.primaryNavigationFragment
        assertEquals(page, shown?.javaClass)
        return page.cast(shown)
    }

    /** Goes back from a page to the card under [host]. */
    fun backToCard(host: NavHostFragment) {
        host.navController.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CardHost }
    }

    /** Lets the app's requests still under way at a test's end come back while its application stands: a late view update
     *  would otherwise queue a frame that runs in the next test's set-up, before that test's application exists. */
    fun letLateWorkFinish() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
}
