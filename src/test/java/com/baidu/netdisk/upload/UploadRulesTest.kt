package com.baidu.netdisk.upload

import android.net.Uri
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.ApaasTransmit
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.UploadConfig
import com.baidu.netdisk.model.Account
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.upload.chunk.convert.UploadModelBuilder
import com.baidu.netdisk.upload.task.UploadTask3
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The net-disk upload rules: login first, the file-count limit, and the states the upload list groups by. */
@RunWith(RobolectricTestRunner::class)
class UploadRulesTest {
    private fun upload(uris: List<Uri>): Int? {
        val done = CountDownLatch(1)
        var code: Int? = null
        ApaasTransmit.instance.startUpload(uris, "/apps/pad", false, object : ITransmitterCallBack<Any?> {
            override fun onResult(result: TransmitterResult<Any?>) { code = result.errorInfo?.errorCode; done.countDown() }
        })
        done.await(5, TimeUnit.SECONDS)
        return code
    }

    @Test
    fun uploadNeedsLoginAndKeepsToTheFileCountLimit() {
        BaseApplication.mContext = RuntimeEnvironment.getApplication()
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val uris = (1..3).map { Uri.fromFile(File(dir, "f$it.jpg").apply { writeText("x") }) }
        ApaasBase.instance.token = null
        assertEquals(ErrorCode.ERROR_NOT_LOGIN.mErrno, upload(uris))

        ApaasBase.instance.accountInfo = Account("app", "third")
        ApaasBase.instance.token = AccountTokenInfo("space", "refresh")
        ApaasTransmit.instance.setUploadConfig(UploadConfig(maxUploadFileCount = 2))
        assertEquals(ErrorCode.ERROR_UPLOAD_FILE_COUNT_ERROR.mErrno, upload(uris))
    }

    @Test
    fun tasksAreGroupedByTheirTransferState() {
        val context = RuntimeEnvironment.getApplication()
        val tasks = listOf(100, 110, 105, 106).map { status ->
            UploadTask3(context, "/sdcard/a$status.jpg", "/apps/a$status.jpg", "/sdcard/a$status.jpg", "/apps/a$status.jpg", 1, 0)
                .apply { this.status = status }
        }
        val groups = UploadModelBuilder.groupTasksByState(ArrayList(tasks))
        assertEquals(setOf(0, 1, 2, -1), groups.keys)
        assertEquals("a100.jpg", groups[0]!!.single().fileName)
        assertEquals("a110.jpg", groups[1]!!.single().fileName)
        assertEquals("a105.jpg", groups[2]!!.single().fileName)
        assertEquals("a106.jpg", groups[-1]!!.single().fileName)
    }
}
