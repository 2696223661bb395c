/*
 * MutableLiveData typed for the ApiResult values that IStatePageObserver consumes.
 */
package com.brivolix.iot_lib_common_page.page

import androidx.lifecycle.MutableLiveData
import app.net.model.ApiResult

class StatePageLiveData<T> : MutableLiveData<ApiResult<T>>()
