package com.syronix.iot.union.ui.cloudfile

import android.Manifest
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.view.View
import app.device.config.DeviceLookup
import app.router2.RouterHelper
import app.util.PrefsStore
import com.baidu.netdisk.upload.service.NetdiskService
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.cloudfile.fragment.CloudFilesIndexFragment
import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileBaiduYunAuthFragment
import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileBaiduYunListFragment
import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileUploadFragment
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.ui.dialog.BaiduLogoutConfirmDialog
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.zoomimagelib2.R
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** The cloud folder's upload bar opens the net disk: its sign-in page (the vendor's sign-in is a stand-in), then the
 *  net-disk page, whose script asks to sign out through the logout confirm dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class NetDiskFromTheUploadBarTest : AppStartTest() {
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Test
    fun theUploadBarsNetDiskButtonSignsInOpensTheNetDiskPageAndItsScriptSignsOut() {
        val main = signInFromLaunch("13800000000")
        waitFor(90_000) { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        UCache.getCacheForUser().run { saveCurrentDeviceId(userId, 30701L) }
        assertTrue(RouterHelper.handleUrl(main, "iotunion://union/cloudfile"))
        val bar = waitFor { frame(); fragments(main).filterIsInstance<CloudfileUploadFragment>().firstOrNull()?.takeIf { it.view != null } }
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // a bound service connects with its component, as the system does (the host's default hands none)
        shadowOf(main.application).setComponentNameAndServiceForBindService(ComponentName(main, NetdiskService::class.java), Binder())

        // the net-disk button opens the sign-in page for the child and the current device
        tap(bar.requireView().findViewById<View>(R.id.tv_upload_baidu))
        val auth = waitFor { frame(); fragments(main).filterIsInstance<CloudfileBaiduYunAuthFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertEquals(DeviceLookup.getCurrentDevice()?.sn, auth.requireArguments().getString("deviceSn"))

        // signed in, the tokens are kept and the net-disk page opens in its place, the SDK started
        tap(auth.requireView().findViewById<View>(R.id.tv_baidu_yun_sign_in))
        val list = waitFor { frame(); fragments(main).filterIsInstance<CloudfileBaiduYunListFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertTrue(fragments(main).none { it is CloudfileBaiduYunAuthFragment })
        val kept = PrefsStore.getInstance(main.applicationContext, "device")
        assertEquals(kept.getString("access_token"), BaiduYunViewModel.accessToken)
        assertTrue(BaiduYunViewModel.isSDKInitialized)

        // the page's sign-out asks through the confirm dialog; confirmed, the tokens go and the folder shows again
        assertTrue(list.webView.callAction("app_iot_bdLoginOut", JSONObject().put("forceLogin", false).put("name", "Mum").put("avatar", ""), "cb"))
        val dialog = waitFor { frame(); fragments(main).filterIsInstance<BaiduLogoutConfirmDialog>().firstOrNull()?.takeIf { it.view != null } }
        assertTrue("Mum" in texts(dialog.requireView()))
        tap(dialog.requireView().findViewById<View>(R.id.rtv_confirm))
        waitFor { frame(); fragments(main).filterIsInstance<CloudFilesIndexFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertEquals("", kept.getString("access_token"))
        assertTrue(!BaiduYunViewModel.isSDKInitialized)
    }
}
