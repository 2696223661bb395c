package com.syronix.iot.union.ui.home.fragment

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData

object HomeFragmentUserProfileCheck : Function1<ApiResult.Success<AppUserProfileRespData>, Boolean> by {
        // True when there is no profile or it has no bound device
        it.value == null || it.value?.boundDeviceList.isNullOrEmpty()
    }
