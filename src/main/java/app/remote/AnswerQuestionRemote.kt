/*
 * Passes a device serial, an extend string and a task id, each nullable, unchanged to the
 * service's picture-search history call.
 */
package app.remote

import com.syronix.iot.union.repo.service.AnswerQuestionService

class AnswerQuestionRemote(private val answerQuestionService: AnswerQuestionService) {
    suspend fun fetchAnswerQuestionList(
        deviceSn: String?,
        extend: String?,
        taskId: String?
    ) = answerQuestionService.getPicSearchHistory(deviceSn, extend, taskId)
}
