package com.syronix.router

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A zyb:// page address resolves through the route table; what the table does not know is handed back. */
@RunWith(RobolectricTestRunner::class)
class RouterManagerTest {

    @After
    fun tearDown() {
        RouterManager.instance().setRouteModel(null)
    }

    @Test
    fun aRouteResolvesToItsModulesHostPrefixAndPathAndKeepsItsQuery() {
        val help = RouteModel.Module().apply {
            name = "help"
            routes = mapOf("index" to "help/index.html")
        }
        val pay = RouteModel.Module().apply {
            name = "pay"
            host = "http://127.0.0.1:8080"
            prefix = "/static/pay"
        }
        RouterManager.instance().setRouteModel(
            RouteModel("app", 1, "", 1, "http://127.0.0.1", "/static/hy", 5, mapOf("help" to help, "pay" to pay)))

        assertEquals("http://127.0.0.1/static/hy/help/index.html?a=1", RouterManager.instance().queryRouteBy("zyb://help/index?a=1"))
        assertEquals("http://127.0.0.1:8080/static/pay/order.html", RouterManager.instance().queryRouteBy("zyb://pay/order.html"))
        assertEquals("zyb://none/page", RouterManager.instance().queryRouteBy("zyb://none/page"))
        assertEquals("help", RouterManager.getModuleName("zyb://help/index"))
        assertEquals("help", RouterManager.getModuleName("http://127.0.0.1/static/hy/help/index.html"))
        assertEquals("", RouterManager.getModuleName("http://127.0.0.1/static/other.html"))
    }
}
