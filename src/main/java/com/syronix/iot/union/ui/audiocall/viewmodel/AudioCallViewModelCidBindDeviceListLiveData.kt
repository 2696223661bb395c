/*
 * One lazily created OnceMutableLiveData carrying an ApiResult that maps Int keys to string lists,
 * shared by every AudioCallViewModel.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import android.util.ArrayMap
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import app.net.model.ApiResult

val AudioCallViewModel.cidBindDeviceListLiveData: OnceMutableLiveData<ApiResult<ArrayMap<Int, ArrayList<String>>>> by lazy {
    OnceMutableLiveData()
}
