/*
 * Forwards correct-search requests to CorrectSearchService as suspend calls and returns each typed
 * ApiResult unchanged. These cover authorization, history, poems, reasoning, search detail,
 * super-calc and word lookups. The only state is the injected service.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchAuthorizeRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchHistoryDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchPoemsDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchReasonDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSearchDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSuperCalcDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchWordDetailRespData
import com.syronix.iot.union.repo.service.CorrectSearchService

class CorrectSearchApi(
    private val correctSearchService: CorrectSearchService
) {
    suspend fun getSearchAuthorize(childId: Long?, classId: Long?): ApiResult<AppCorrectSearchAuthorizeRespData> {
        return correctSearchService.postCorrectSearchAuthorizeWithResponse(childId, classId)
    }

    /**
     * childId, historyId and type must be non-null here. content and tidStamp may be null.
     */
    suspend fun getSearchHistoryDetail(
        childId: Long,
        historyId: Long,
        type: Int,
        content: String?,
        tidStamp: Long?
    ): ApiResult<AppCorrectSearchHistoryDetailRespData> {
        // The non-null rule in the KDoc is enforced by the parameter types alone. Values reach the
        // service in the same order.
        return correctSearchService.retrieveCorrectSearchHistoryDetail(childId, historyId, type, content, tidStamp)
    }

    // 批改搜索 - 古诗文 - 数据请求
    suspend fun getSearchPoemsDetail(
        imageUrl: String?, childId: Long?, classId: Long?
    ): ApiResult<AppCorrectSearchPoemsDetailRespData> {
        // The poems and word lookups send the same image URL, child id and class id to different
        // endpoints.
        return correctSearchService.retrieveCorrectSearchPoemsDetailListWithResponse(imageUrl, childId, classId)
    }

    // 古诗文-解析
    suspend fun getSearchReasonDetail(
        historyId: String?
    ): ApiResult<AppCorrectSearchReasonDetailRespData> {
        // Keyed only by historyId, passed as a String here although getSearchHistoryDetail takes
        // it as a Long.
        return correctSearchService.retrieveCorrectSearchReasonDetail(historyId)
    }

    // 批改搜索-查找-详情
    suspend fun getSearchDetail(
        historyId: String?, questionNo: String?, childId: Long?, classId: Long?
    ): ApiResult<AppCorrectSearchSearchDetailRespData> {
        return correctSearchService.retrieveCorrectSearchSearchDetail(historyId, questionNo, childId, classId)
    }

    /**
     * Takes childId as Int? where the other methods use Long?, and puts uri first. The argument
     * order matches retrieveCorrectSearchSuperCalcDetail.
     */
    suspend fun getSuperCalcDetail(uri: String?, questionId: String?, childId: Int?, historyId: String?): ApiResult<AppCorrectSearchSuperCalcDetailRespData> {
        return correctSearchService.retrieveCorrectSearchSuperCalcDetail(uri, questionId, childId, historyId)
    }

    // 批改搜索 - 成语造句 - 数据请求
    suspend fun getSearchWordDetail(
        imageUrl: String?, childId: Long?, classId: Long?
    ): ApiResult<AppCorrectSearchWordDetailRespData> {
        return correctSearchService.retrieveCorrectSearchWordDetailListWithResponse(imageUrl, childId, classId)
    }
}
