/*
 * Encodes a correction's screenshot off the main thread and fetches two kinds of detail for it
 * from the repository: reason analysis for any non-null correction, and super-calc detail only for
 * cropped-style corrections. Each request result is exposed twice. The raw ApiResult goes to a
 * resource LiveData, and a successful payload also goes to a separate LiveData that keeps the last
 * good value. Resources and the correction LiveData are lazy, so the first access starts their
 * work, with a 400 ms minimum delay before delivery. A boolean per request blocks overlapping
 * calls until the running one posts its result.
 */
package com.syronix.iot.union.ui.correctsearch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchReasonDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSuperCalcDetailRespData
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.ReasonDetailQuestion

import app.net.model.ApiResult
import app.remote.CorrectSearchApi
import app.correction.encodeScreenshot
import app.correction.isCroppedStyle
import e.z.l.g.u.appcontext.ApplicationHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReasonDetailStyleViewModel(
    private val correction: Correction?,
    private val correctSearchRepo: CorrectSearchApi
) : ViewModel() {

    /**
     * The launched coroutine reads this property only after its IO step, by which time this
     * initializer has returned, so no recursive lazy access happens.
     */
    private val correctionLiveData: MutableLiveData<Correction> by lazy {
        MutableLiveData<Correction>().also {
            saveScreenshotInfo()
        }
    }

    /**
     * The first access through the observe method or the clear method starts the initial request.
     */
    private val reasonDetailResource: MutableLiveData<ApiResult<AppCorrectSearchReasonDetailRespData>> by lazy {
        MutableLiveData<ApiResult<AppCorrectSearchReasonDetailRespData>>().also {
            refreshReasonDetail(400L)
        }
    }

    /**
     * Keeps the last successful payload; clearing the resource or a failed refresh does not reset
     * it.
     */
    private val reasonDetailRespData: MutableLiveData<AppCorrectSearchReasonDetailRespData> by lazy {
        MutableLiveData<AppCorrectSearchReasonDetailRespData>()
    }

    private val superCalcResource: MutableLiveData<ApiResult<AppCorrectSearchSuperCalcDetailRespData>> by lazy {
        MutableLiveData<ApiResult<AppCorrectSearchSuperCalcDetailRespData>>().also {
            refreshSuperCalcDetail(400L)
        }
    }

    private val superCalcDetailRespData: MutableLiveData<AppCorrectSearchSuperCalcDetailRespData> by lazy {
        MutableLiveData<AppCorrectSearchSuperCalcDetailRespData>()
    }

    /**
     * 原因分析状态
     */
    private var reasonDetailRequested = false

    /**
     * 法则推导状态
     */
    private var superCalcRequested = false

    /**
     * For cropped style, both sources must be missing to count as empty; otherwise only reasons
     * count. Example: a cropped correction with list [null] and no super-calc payload gives true,
     * and the same correction with a super-calc payload gives false.
     */
    fun isReasonDetailEmpty(): Boolean {
        val reasonList = reasonDetailRespData.value?.reasonDetailList?.filterNotNull()
        val superCalcDetailRespData = superCalcDetailRespData.value
        return if (correction != null && correction.isCroppedStyle()) {
            (reasonList == null || reasonList.isEmpty()) && superCalcDetailRespData == null
        } else {
            reasonList == null || reasonList.isEmpty()
        }
    }

    /**
     * Posting null lets observers treat the resource as consumed, while the payload LiveData stays
     * unchanged.
     */
    fun clearReasonDetailResource() =
        reasonDetailResource.postValue(null)

    fun clearSuperCalcResource() =
        superCalcResource.postValue(null)

    private fun saveScreenshotInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            val triple = withContext(Dispatchers.IO) {
                correction?.encodeScreenshot(context = ApplicationHolder.application!!)
            }

            // If encoding yields null, the correction is posted without screenshot fields being
            // set; a null correction posts nothing.
            correction?.run {
                triple?.let {
                    this.screenshotData = it.first
                    this.screenshotWidth = it.second
                    this.screenshotHeight = it.third
                }
                correctionLiveData.postValue(this)
            }
        }
    }

    fun observeCorrection(): LiveData<Correction> = correctionLiveData

    fun observeReasonDetailRespData(): LiveData<AppCorrectSearchReasonDetailRespData> {
        return reasonDetailRespData
    }

    fun observeReasonDetailResource(): LiveData<ApiResult<AppCorrectSearchReasonDetailRespData>> {
        return reasonDetailResource
    }

    fun observeSuperCalcResource(): LiveData<ApiResult<AppCorrectSearchSuperCalcDetailRespData>> {
        return superCalcResource
    }

    fun observeSuperCalcDetailRespData(): LiveData<AppCorrectSearchSuperCalcDetailRespData> {
        return superCalcDetailRespData
    }

    /**
     * Re-Refresh both reason detail 、 sp-detail a same time.
     * @param delayTime  millis
     */
    fun refreshAll(delayTime: Long = 0L) {
        // Each call returns at once if its request is still running; the super-calc call does
        // nothing for non-cropped corrections.
        refreshReasonDetail(delayTime)
        refreshSuperCalcDetail(delayTime)
    }

    /**
     * Re-Refresh reason detail
     * @param delayTime  millis
     */
    private fun refreshReasonDetail(delayTime: Long) {
        // Prevents a second concurrent request; the flag is cleared only after the result is
        // posted.
        if (reasonDetailRequested) return
        correction?.run {
            reasonDetailRequested = true
            // 获取原因分析
            val questionJson =
                Gson().toJson(
                    arrayOf(
                        ReasonDetailQuestion(
                            index,
                            style,
                            correctFormula,
                            question
                        )
                    )
                )
            viewModelScope.launch(Dispatchers.Main) {
                // Uses the monotonic nanoTime converted to milliseconds, so changes to the wall
                // clock do not affect the wait.
                val startTime = System.nanoTime() / 1000000L
                // The following wait is delayTime minus the elapsed time. With 400 and a 150 ms
                // request it waits 250 ms. A 600 ms request gives -200, and delay returns
                // immediately for non-positive values.
                val result = correctSearchRepo.getSearchReasonDetail(questionJson)
                // the result is delivered no earlier than delayTime millis after the request started
                delay(delayTime + startTime - System.nanoTime() / 1000000L)
                // The payload is posted before the resource, so its update is queued first; on
                // failure only the resource changes.
                if (result is ApiResult.Success) {
                    reasonDetailRespData.postValue(result.value)
                }
                reasonDetailResource.postValue(result)
                reasonDetailRequested = false
            }
        }
    }

    /**
     * Re-Refresh sp-detail
     * @param delayTime  millis
     */
    private fun refreshSuperCalcDetail(delayTime: Long) {
        if (superCalcRequested) return
        correction?.run {
            // For other styles no request is made and superCalcResource never receives a value.
            if (isCroppedStyle()) {
                superCalcRequested = true
                // Copies are taken at call time, so the request uses the values present when the
                // refresh was triggered.
                val errorFormula = this.errorFormula
                val correctFormula = this.correctFormula
                val style = this.style
                val question = this.question
                viewModelScope.launch(Dispatchers.Main) {
                    val startTime = System.nanoTime() / 1000000L
                    val result = correctSearchRepo.getSuperCalcDetail(
                        errorFormula, correctFormula,
                        style, question
                    )
                    // the result is delivered no earlier than delayTime millis after the request started
                    delay(delayTime + startTime - System.nanoTime() / 1000000L)
                    if (result is ApiResult.Success) {
                        superCalcDetailRespData.postValue(result.value)
                    }
                    superCalcResource.postValue(result)
                    // Cleared last so that refreshAll can start a new derivation request only
                    // after this result is delivered.
                    superCalcRequested = false
                }
            }
        }
    }
}
