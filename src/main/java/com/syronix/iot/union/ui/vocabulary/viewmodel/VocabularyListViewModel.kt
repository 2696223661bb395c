/*
 * Keeps a paged list of a child's vocabulary words in one language, fetched through
 * VocabularyRemote 50 at a time and held in the list LiveData inherited from DataListViewModel.
 * Every page goes through the same step before it is handed to the base class. Each item's JSON
 * content is parsed into a VocabularyContent, the item is tagged with lang, and its highFrequency
 * flag is copied into that content. A refresh clears VocabularyCache and requests from the
 * beginning, while load more asks for items after the time of the last item held. Raw results are
 * also posted to two separate LiveData, one per kind of request, and the reset methods set them
 * back to null.
 */
package com.syronix.iot.union.ui.vocabulary.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import vocabulary.text.VocabularyCache
import app.remote.VocabularyRemote
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.mid.app_api.bean.AppVocabularyListRespData
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.wrongbook.viewmodel.DataListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VocabularyListViewModel constructor(
    private val childId: Long,
    val lang: Int,
    private val vocabularyRepo: VocabularyRemote,
) : DataListViewModel<Vocabulary>(ITEM_COUNT) {

    private val gson: Gson = Gson()

    companion object {
        // Page size for every request, passed both to the base class and as the limit of each
        // call.
        private const val ITEM_COUNT = 50

    }

    // First access loads the first page synchronously and then triggers a refresh.
    private val refreshResource: Lazy<MutableLiveData<ApiResult<AppVocabularyListRespData?>>> =
        lazy {
            val apiResult = requestVocabularyPage()
            MutableLiveData<ApiResult<AppVocabularyListRespData?>>(apiResult).also {
                refresh()
            }
        }

    /**
     * Starts with a null value, unlike the refresh resource, so it holds nothing until the first
     * load more finishes.
     */
    private val loadMoreResource: Lazy<MutableLiveData<ApiResult<AppVocabularyListRespData?>>> =
        lazy {
            MutableLiveData<ApiResult<AppVocabularyListRespData?>>(null)
        }

    val loadMoreVocabularyListResource: MutableLiveData<ApiResult<AppVocabularyListRespData?>>
        get() = loadMoreResource.value

    /**
     * Reading this the first time runs the blocking listVocabularySync call on whatever thread
     * reads it.
     */
    val refreshVocabularyListResource: MutableLiveData<ApiResult<AppVocabularyListRespData?>>
        get() = refreshResource.value

    override fun onLoadMore() {
        loadMoreVocabularyList(childId, lang)
    }

    override fun onRefresh() {
        // The cache is cleared before the request starts, so it is emptied even if the refresh
        // then fails.
        VocabularyCache.getInstance().clear()
        refreshVocabularyList(childId, lang)
    }

    fun clearVocabularies() {
        // The list held by the LiveData is emptied in place, and the same instance is posted again
        // so observers are notified.
        val data = dataListLiveData.value
        data?.clear()
        dataListLiveData.postValue(data)
    }

    /**
     * Returns true when the list is empty or null afterwards. Items whose word is null are always
     * kept. For example, words [a, b, null] with wordList [a] leave [b, null] and return false.
     */
    fun deleteVocabulary(wordList: List<String>): Boolean {
        val dataList = dataListLiveData.value
        dataList?.removeAll {
            val word = it?.word
            if (word != null) {
                return@removeAll wordList.contains(word)
            } else
                false
        }
        dataListLiveData.postValue(dataList)
        val isEmpty = dataList.isNullOrEmpty()
        return isEmpty
    }

    private fun loadMoreVocabularyList(childId: Long?, lang: Int?) {
        // The constructor's childId is non-null, but these parameters are nullable; without them
        // the loading state is ended and no request is made.
        if (childId == null || lang == null) {
            setLoading(false)
            return
        }
        val currentList = dataListLiveData.value
        // If the list ends with an item whose time is 500, the request passes start = 500. An
        // empty or null list passes null, like a refresh.
        val start = currentList?.lastOrNull()?.time
        retrieveVocabularyList(childId, lang, start, ITEM_COUNT) {
            if (it is ApiResult.Success) {
                val list = it.value?.vocabularies?.onEach { item ->
                    if (item != null) {
                        // Content that is not valid JSON leaves vocabularyContent null here, so
                        // the highFrequency copy below is skipped for that item.
                        item.vocabularyContent = try {
                            gson.fromJson(item.content, VocabularyContent::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                    }
                    item?.lang = lang
                    item?.vocabularyContent?.highFrequency = item?.highFrequency
                    Logger2.debug("vocabularyContent highFrequency ${item?.vocabularyContent?.highFrequency}")
                }
                updateListData(list)
            }
            // The raw result, success or failure, is posted after the list update, and then the
            // loading flag is cleared.
            loadMoreVocabularyListResource.postValue(it)
            setLoading(false)
        }
    }

    private fun refreshVocabularyList(childId: Long, lang: Int) {
        retrieveVocabularyList(childId, lang, null, ITEM_COUNT) {
            if (it is ApiResult.Success) {
                val list = it.value?.vocabularies?.onEach { vocabulary ->
                    if (vocabulary != null) {
                        vocabulary.vocabularyContent = try {
                            gson.fromJson(
                                vocabulary.content,
                                VocabularyContent::class.java
                            )
                        } catch (e: JsonSyntaxException) {
                            // Here bad JSON gives an empty VocabularyContent instead of null, so
                            // highFrequency is still copied onto it.
                            VocabularyContent()
                        }
                    }

                    vocabulary?.lang = lang
                    vocabulary?.vocabularyContent?.highFrequency = vocabulary?.highFrequency
                    Logger2.debug("vocabularyContent highFrequency ${vocabulary?.vocabularyContent?.highFrequency}")
                }
                updateListData(list)
            }
            refreshVocabularyListResource.postValue(it)
            setRefreshing(false)
        }
    }

    private fun retrieveVocabularyList(
        childId: Long,
        lang: Int,
        start: Long?,
        limit: Int,
        callback: ((ApiResult<AppVocabularyListRespData?>) -> Unit)
    ) {
        // The callback runs inside this coroutine on Dispatchers.IO, not on the caller's thread, so the
        // callers use postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val response = vocabularyRepo.listVocabulary(childId, lang, start, limit)
            callback(response)
        }
    }

    private fun requestVocabularyPage(): ApiResult<AppVocabularyListRespData?> {
        // Runs on the caller's thread, and the result also becomes the first value of the refresh
        // resource.
        val response = vocabularyRepo.listVocabularySync(childId, lang, null, ITEM_COUNT)
        if (response is ApiResult.Success) {
            val list = response.value?.vocabularies?.onEach { vocabulary ->
                if (vocabulary != null) {
                    vocabulary.vocabularyContent = try {
                        gson.fromJson(vocabulary.content, VocabularyContent::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }
                vocabulary?.lang = lang
                vocabulary?.vocabularyContent?.highFrequency = vocabulary?.highFrequency
                Logger2.debug("vocabularyContent highFrequency ${vocabulary?.vocabularyContent?.highFrequency}")
            }
            // Uses replaceListData rather than updateListData because this is the first page.
            replaceListData(list)
        }

        return response
    }

    /**
     * Posts null so observers no longer hold a pending load-more result.
     */
    fun resetLoadMoreResource() {
        loadMoreVocabularyListResource.postValue(null)
    }

    fun resetRefreshResource() {
        refreshVocabularyListResource.postValue(null)
    }
}
