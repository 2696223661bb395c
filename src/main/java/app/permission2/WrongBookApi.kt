/*
 * Exposes wrong-book operations for a user by forwarding each call to WrongBookService with its
 * arguments unchanged. Only the names differ: add, index, detail and list map to post, retrieve
 * and read calls on the service.
 */
package app.permission2

import com.syronix.iot.union.repo.service.WrongBookService

class WrongBookApi(private val wrongBookService: WrongBookService) {
    suspend fun checkAddWrongBook(
        uid: Long,
        questionId: String?
    ) = wrongBookService.checkAddWrongBook(uid, questionId)

    suspend fun cleanWrongBook(
        uid: Long,
        subject: Int
    ) = wrongBookService.cleanWrongBook(uid, subject)

    suspend fun deleteWrongBookQuestionList(
        uid: Long,
        ids: String?
    ) = wrongBookService.deleteWrongBookQuestionList(uid, ids)

    suspend fun addWrongBook(
        uid: Long,
        subject: Int,
        sessionId: String?,
        questionId: String?,
        questionIndex: String?
    ) = wrongBookService.postAddWrongBook(uid, subject, sessionId, questionId, questionIndex)

    suspend fun getWrongBookIndex(uid: Long) = wrongBookService.retrieveWrongBookIndex(uid)

    suspend fun getWrongBookQuestionDetail(
        uid: Long,
        questionId: String?
    ) = wrongBookService.retrieveWrongBookQuestionDetail(uid, questionId)

    suspend fun wrongBookQuestionList(
        uid: Long,
        height: Int?,
        pageNo: Long?,
        pageSize: Int
    ) = wrongBookService.retrieveWrongBookQuestionList(uid, height, pageNo, pageSize)

    /**
     * Blocking counterpart of wrongBookQuestionList. It reads the service's cached page instead of
     * retrieving it, using the same height, page number and page size.
     */
    fun wrongBookQuestionListBlocking(
        uid: Long,
        height: Int?,
        pageNo: Long?,
        pageSize: Int
    ) = wrongBookService.readWrongBookQuestionListCache(uid, height, pageNo, pageSize)
}
