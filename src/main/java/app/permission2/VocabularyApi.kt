/*
 * Exposes vocabulary operations for a user and subject by forwarding each call unchanged to
 * VocabularyService, so results and failures are whatever the service returns.
 */
package app.permission2

import com.syronix.iot.union.repo.service.VocabularyService

class VocabularyApi(private val vocabularyService: VocabularyService) {
    suspend fun cleanVocabulary(
        uid: Long,
        subject: Int
    ) = vocabularyService.cleanVocabulary(uid, subject)

    suspend fun deleteVocabularyList(
        uid: Long,
        ids: String?,
        subject: Int
    ) = vocabularyService.deleteVocabularyList(uid, ids, subject)

    suspend fun vocabularyList(
        uid: Long,
        subject: Int,
        identifier: Long?,
        pageSize: Int
    ) = vocabularyService.retrieveVocabularyList(uid, subject, identifier, pageSize)

    /**
     * Non-suspending variant that reads the service's cached list instead of retrieving it, so it
     * can be called outside a coroutine.
     */
    fun vocabularyListBlocking(
        uid: Long,
        subject: Int,
        identifier: Long?,
        pageSize: Int
    ) = vocabularyService.readCachedVocabularyList(uid, subject, identifier, pageSize)
}
