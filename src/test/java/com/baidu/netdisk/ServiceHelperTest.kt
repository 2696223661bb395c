package com.baidu.netdisk

import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.model.UserInfo
import com.baidu.netdisk.userinfo.UserInfoJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A net-disk call made before the account and token are set fails at once and schedules no job. */
@RunWith(RobolectricTestRunner::class)
class ServiceHelperTest {
    @Test
    fun withoutAccountTheCallbackGetsAccountInvalidAndNoJobIsMade() {
        ApaasBase.instance.accountInfo = null
        ApaasBase.instance.token = null
        var result: TransmitterResult<UserInfo>? = null
        var jobMade = false
        val callback = object : ITransmitterCallBack<UserInfo> {
            override fun onResult(r: TransmitterResult<UserInfo>) { result = r }
        }
        ServiceHelper().execute(RuntimeEnvironment.getApplication(), null, callback) { bundle, receiver ->
            jobMade = true
            UserInfoJob(bundle, receiver)
        }
        assertEquals(ErrorCode.ERROR_ACCOUNT_INVALID.mErrno, result!!.errorInfo!!.errorCode)
        assertEquals(null, result!!.data)
        assertFalse(jobMade)
    }
}
