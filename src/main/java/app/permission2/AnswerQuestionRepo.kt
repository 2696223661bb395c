/*
 * A thin pass-through to AnswerQuestionService. Each suspend method forwards its string arguments
 * unchanged and returns the service's ApiResult, so all network and error handling stays in the
 * service.
 */
package app.permission2

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AnswerQuestionDetailData
import com.syronix.iot.union.mid.app_api.bean.AnswerQuestionListData
import com.syronix.iot.union.repo.service.AnswerQuestionService

class AnswerQuestionRepo(val answerQuestionService: AnswerQuestionService) {

    suspend fun getAnswerQuestionDetail(
        questionId: String,
        orderId: String
    ): ApiResult<AnswerQuestionDetailData> {
        return answerQuestionService.getAnswerQuestionDetail(questionId, orderId)
    }

    suspend fun getAnswerQuestionList(
        sessionNo: String,
        grade: String,
        subject: String
    ): ApiResult<ArrayList<AnswerQuestionListData>> {
        // Arguments keep the service's order: sessionNo, grade, subject.
        return answerQuestionService.getAnswerQuestionList(sessionNo, grade, subject)
    }
}
