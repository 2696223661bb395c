/*
 * Forwards vocabulary requests to VocabularyService by id and pageType. listVocabulary and
 * listVocabularySync take the same paging arguments in the same order: an indexId that may be null
 * and a page size. The Sync variant is not suspend and can run outside a coroutine.
 */
package app.remote

import com.syronix.iot.union.repo.service.VocabularyService

class VocabularyRemote(private val vocabularyService: VocabularyService) {
    suspend fun queryVocabularyCount(pageType: Int) = vocabularyService.cancelVocabulary(pageType)
    suspend fun fetchMiaoMiao(id: Long, pageType: Int) = vocabularyService.syncMiaoMiao(id, pageType)
    suspend fun cleanVocabulary(id: Long, pageType: Int) = vocabularyService.cleanVocabulary(id, pageType)
    suspend fun listVocabulary(
        id: Long,
        pageType: Int,
        indexId: Long?,
        pageSize: Int,
    ) = vocabularyService.retrieveVocabularyList(
        id,
        pageType,
        indexId,
        pageSize
    )

    fun listVocabularySync(
        id: Long,
        pageType: Int,
        indexId: Long?,
        pageSize: Int,
    ) = vocabularyService.readCachedVocabularyList(
        id,
        pageType,
        indexId,
        pageSize
    )

    /**
     * questionIds is passed on as one nullable string.
     */
    suspend fun deleteVocabularyList(
        id: Long,
        questionIds: String?,
        pageType: Int
    ) = vocabularyService.deleteVocabularyList(id, questionIds, pageType)
}
