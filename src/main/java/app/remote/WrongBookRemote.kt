/*
 * Forwards wrong-book requests to WrongBookService, passing each argument unchanged and in the
 * same order. Most calls are suspend. fetchWrongBookQuestionListSync is the only plain function,
 * and it takes the same id, indexId, finalId and pageSize as fetchWrongBookQuestionList, so either
 * can be called with one set of paging values.
 */
package app.remote

import com.syronix.iot.union.repo.service.WrongBookService

class WrongBookRemote(private val wrongBookService: WrongBookService) {

    /**
     * extend, picAnswerQuestionExtend and picAnswerQuestionTaskId may each be null, while uid and
     * pageType are required.
     */
    suspend fun addWrongBook(
        uid: Long,
        pageType: Int,
        extend: String?, picAnswerQuestionExtend: String?,
        picAnswerQuestionTaskId: String?
    ) = wrongBookService.postAddWrongBook(
        uid,
        pageType,
        extend,
        picAnswerQuestionExtend,
        picAnswerQuestionTaskId
    )

    /**
     * pageType is the only argument; no user id is sent.
     */
    suspend fun queryWrongBookStatus(pageType: Int) = wrongBookService.notRemind(pageType)

    /**
     * Delegates to the service's cancel.
     */
    suspend fun queryWrongBookCount(pageType: Int) = wrongBookService.cancel(pageType)

    suspend fun checkAddWrongBook(
        uid: Long,
        extend: String?,
    ) = wrongBookService.checkAddWrongBook(uid, extend)

    suspend fun fetchWrongBookIndex(id: Long) = wrongBookService.retrieveWrongBookIndex(id)

    /**
     * indexId and finalId may both be null, while id and pageSize are required.
     */
    suspend fun fetchWrongBookQuestionList(
        id: Long,
        indexId: Int?,
        finalId: Long?,
        pageSize: Int,
    ) = wrongBookService.retrieveWrongBookQuestionList(
        id,
        indexId,
        finalId,
        pageSize,
    )

    fun fetchWrongBookQuestionListSync(
        id: Long,
        indexId: Int?,
        finalId: Long?,
        pageSize: Int,
    ) = wrongBookService.readWrongBookQuestionListCache(
        id,
        indexId,
        finalId,
        pageSize,
    )

    suspend fun fetchMiaoMiao(uid: Long, pageType: Int) =
        wrongBookService.syncMiaoMiao(uid, pageType)

    suspend fun fetchWrongBookQuestionDetail(
        uid: Long,
        extend: String?
    ) = wrongBookService.retrieveWrongBookQuestionDetail(uid, extend)

    suspend fun deleteWrongBookQuestions(
        uid: Long,
        extend: String?
    ) = wrongBookService.deleteWrongBookQuestionList(uid, extend)

    suspend fun cleanWrongBook(uid: Long, pageType: Int) = wrongBookService.cleanWrongBook(uid, pageType)

    /**
     * Only this call takes a nullable uid, and its indexId is a Long where the question-list calls
     * take an Int.
     */
    suspend fun fetchWrongBookPdf(
        uid: Long?,
        indexId: Long?,
        questionIds: String?,
        rootNodeNames: String?
    ) = wrongBookService.generatePdf(uid,indexId,questionIds,rootNodeNames)
}
