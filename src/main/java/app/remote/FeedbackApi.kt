/*
 * Wraps FeedbackService so callers can submit and read app feedback through one class. Each method
 * is a suspend call that passes its arguments straight through in the same order and returns the
 * service's ApiResult unchanged. Nothing is checked, cached or shared between calls.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackAddData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackIsReadData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackListData
import com.syronix.iot.union.repo.service.FeedbackService

class FeedbackApi(private val feedbackService: FeedbackService) {
    suspend fun addFeedback(
        title: String,
        desc: String,
        names: String,
        urls: String,
        contactInfo: String,
        questionType: String
    ): ApiResult<AppFeedbackAddData> {
        // The six strings go to getAppFeedbackAdd in declaration order, so reordering the
        // parameters here would silently swap fields on the request.
        return feedbackService.getAppFeedbackAdd(
            title,
            desc,
            names,
            urls,
            contactInfo,
            questionType
        )
    }

    suspend fun getFeedback(): ApiResult<AppFeedbackData> {
        return feedbackService.getAppFeedbackData()
    }

    suspend fun getFeedbackReadStatus() : ApiResult<AppFeedbackIsReadData> {
        return feedbackService.getAppFeedbackIsRead()
    }

    suspend fun getFeedbackList() : ApiResult<List<AppFeedbackListData>>{
        return  feedbackService.getAppFeedbackList()
    }
}
