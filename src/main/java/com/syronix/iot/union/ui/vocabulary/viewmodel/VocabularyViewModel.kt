/*
 * Holds the vocabulary-book screen state for one child: the word list from VocabularyRemote, an
 * edit mode with a set of selected words, and delete and clean actions. The first read of
 * vocabularyLangListResource loads the list synchronously and marks it fromCache. It then starts a
 * network reload whose result is posted no sooner than 400 ms after the reload began. Delete and
 * clean each refuse to overlap with themselves through a private flag. On success they leave edit
 * mode, empty the selection and post a result object, and a successful clean also triggers a
 * reload. The clear* methods post null to reset the resource and result values.
 */
package com.syronix.iot.union.ui.vocabulary.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.VocabularyRemote
import com.google.gson.Gson
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.bean.AppCleanVocabularyRespData
import com.syronix.iot.union.mid.app_api.bean.AppDeleteVocabularyListRespData
import com.syronix.iot.union.mid.app_api.bean.AppVocabularyListRespData
import com.syronix.iot.union.mid.app_api.bean.MiaoMiao
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.mid.app_api.bean.VocabularyLang
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *
 * @Description:生词本ViewModel
 */
class VocabularyViewModel(val childId: Long, private val vocabularyRepo: VocabularyRemote) :
    ViewModel() {

    /**
     * Posted true when a successful list result contains at least one vocabulary, and false when
     * it is empty or null.
     */
    val enableEditModeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Only ever posted false here, after a successful delete or clean.
     */
    val isEditModeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Starts as an empty list that is mutated in place and reposted, so observers receive the same
     * instance each time.
     */
    val selectedVocabularyWordListLiveData: MutableLiveData<MutableList<String>?> by lazy { MutableLiveData<MutableList<String>?>(mutableListOf()) }

    val deleteVocabularyResource: MutableLiveData<ApiResult<AppDeleteVocabularyListRespData>?> by lazy {
        MutableLiveData<ApiResult<AppDeleteVocabularyListRespData>?>(null)
    }

    val deleteVocabularySuccessfullyLiveData: MutableLiveData<DeleteVocabularyResult?> by lazy {
        MutableLiveData<DeleteVocabularyResult?>()
    }

    val cleanVocabularyResource: MutableLiveData<ApiResult<AppCleanVocabularyRespData>?> by lazy {
        MutableLiveData<ApiResult<AppCleanVocabularyRespData>?>(null)
    }

    val cleanVocabularySuccessfullyLiveData: MutableLiveData<CleanVocabularyResult?> by lazy {
        MutableLiveData<CleanVocabularyResult?>()
    }

    val isRetrievingVocabularyLanListLiveData: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }

    /**
     * The initializer runs listVocabularySync on the calling thread, starts a refresh with a 400
     * ms minimum, and then seeds this LiveData with the synchronous result.
     */
    val vocabularyLangListResource: MutableLiveData<ApiResult<AppVocabularyListRespData?>?> by lazy {
        val apiResult = loadVocabularyList()
        retrieveVocabularyLangListIfIdle(400)
        MutableLiveData(apiResult)
    }

    val langListLiveData: MutableLiveData<List<VocabularyLang>> by lazy {
        MutableLiveData<List<VocabularyLang>>()
    }

    val mSyncMiaoMiao: StatePageLiveData<MiaoMiao> by lazy {
        StatePageLiveData<MiaoMiao>()
    }

    val mNotRemind: StatePageLiveData<Any> by lazy {
        StatePageLiveData<Any>()
    }

    /**
     * If this property has not been read yet, reading it here first runs its loading initializer,
     * and only then is null posted.
     */
    fun clearVocabularyLangListResource() {
        vocabularyLangListResource.postValue(null)
    }

    /**
     * Returns early while a retrieve is in flight. It assigns the flag with setValue, so it must
     * be called on the main thread.
     */
    fun retrieveVocabularyLangListIfIdle(delay: Long = 0) {
        if (isRetrievingVocabularyLanListLiveData.value == true) {
            return
        }
        isRetrievingVocabularyLanListLiveData.value = true
        retrieveVocabularyLangList(delay, childId)
    }

    /**
     * This does not check the idle flag, but it still resets that flag to false when it finishes.
     */
    fun retrieveVocabularyLangList(delayTimeMillis: Long, childId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            val startTime = System.nanoTime() / 1000000
            val apiResult = vocabularyRepo.listVocabulary(childId, 0, null, 50)

            // Wait out whatever is left of delayTimeMillis since the request started
            delay(startTime + delayTimeMillis - System.nanoTime() / 1000000)

            if (apiResult is ApiResult.Success) {
                enableEditModeLiveData.postValue(!apiResult.value?.vocabularies.isNullOrEmpty())

                // The language list is the same two fixed entries whatever the response contains.
                val langList = mutableListOf<VocabularyLang>()
                langList.add(VocabularyLang(2, "汉语"))
                langList.add(VocabularyLang(1, "英语"))
                langListLiveData.postValue(langList)
            }

            // This is posted for failures as well as successes.
            vocabularyLangListResource.postValue(apiResult)

            // This runs on the Main dispatcher, so the flag is cleared directly with setValue.
            isRetrievingVocabularyLanListLiveData.value = false
        }
    }

    /**
     * On success it sets fromCache on the payload and posts the same edit-enable flag and language
     * list as the network path.
     */
    private fun loadVocabularyList(): ApiResult<AppVocabularyListRespData?> {
        return vocabularyRepo.listVocabularySync(childId, 0, null, 50).apply {
            if (this is ApiResult.Success) {
                value?.apply {
                    fromCache = true
                }
                enableEditModeLiveData.postValue(!value?.vocabularies.isNullOrEmpty())
                val langList = mutableListOf<VocabularyLang>()
                langList.add(VocabularyLang(2, "汉语"))
                langList.add(VocabularyLang(1, "英语"))
                langListLiveData.postValue(langList)
            }
        }
    }

    fun updateSelectedWord(vocabulary: Vocabulary, isSelected: Boolean) {
        // Entries without a word cannot be selected. Adding skips duplicates, and removing an
        // absent word changes nothing, but the list is reposted either way.
        val word = vocabulary.word ?: return
        val selectedList =
            selectedVocabularyWordListLiveData.value

        if (selectedList != null) {
            if (isSelected) {
                if (!selectedList.contains(word)) {
                    selectedList.add(word)
                }
            } else {
                selectedList.remove(word)
            }
        }

        selectedVocabularyWordListLiveData.postValue(selectedList)
    }

    fun syncMiaoMiao(childId: Long, type: Int) {
        viewModelScope.launch {
            // The fetched result goes straight into the page LiveData, so any error outcome
            // reaches observers too.
            mSyncMiaoMiao.postValue(vocabularyRepo.fetchMiaoMiao(childId, type))
        }
    }

    fun cancel(type: Int) {
        viewModelScope.launch {
            // The childId is not used. Only the type is passed to queryVocabularyCount.
            mNotRemind.postValue(vocabularyRepo.queryVocabularyCount(type))
        }
    }

    /**
     * 清空生词本.
     */
    fun cleanVocabulary(type: Int?) {
        cleanVocabulary(childId, type)
    }

    fun cleanVocabulary(childId: Long?, type: Int?) {
        // A null childId or type, or a clean already running, makes this a no-op that posts
        // nothing.
        if (cleaning || childId == null || type == null) {
            return
        }

        cleaning = true

        viewModelScope.launch(Dispatchers.Main) {
            val apiResult = vocabularyRepo.cleanVocabulary(childId, type)

            if (apiResult is ApiResult.Success) {
                isEditModeLiveData.postValue(false)

                clearSelectedVocabularyWords()

                cleanVocabularySuccessfullyLiveData.postValue(
                    CleanVocabularyResult(
                        childId, type
                    )
                )
                // The reload after a clean uses the same 400 ms minimum and is skipped if a
                // retrieve is already running.
                retrieveVocabularyLangListIfIdle(400)
            }

            // This is posted on failure too, so the UI can show errors.
            cleanVocabularyResource.postValue(apiResult)

            cleaning = false
        }
    }

    fun deleteSelectedVocabulary(type: Int?) {
        // The selection is copied because a successful delete clears the shared list in place,
        // which would otherwise empty the wordList carried by DeleteVocabularyResult.
        val wordList = mutableListOf<String>()
        selectedVocabularyWordListLiveData.value?.apply {
            wordList.addAll(this)
        }
        deleteVocabulary(childId, type, wordList)
    }

    fun deleteVocabulary(childId: Long?, type: Int?, wordList: MutableList<String>) {
        // An empty word list is a no-op, as is a null childId or type, or a delete already in
        // progress.
        if (deleting || childId == null || wordList.isEmpty() || type == null) {
            return
        }

        deleting = true

        viewModelScope.launch(Dispatchers.Main) {
            val apiResult =
                vocabularyRepo.deleteVocabularyList(childId, Gson().toJson(wordList), type)

            if (apiResult is ApiResult.Success) {
                isEditModeLiveData.postValue(false)

                clearSelectedVocabularyWords()

                deleteVocabularySuccessfullyLiveData.postValue(
                    DeleteVocabularyResult(
                        childId = childId,
                        type = type,
                        wordList = wordList
                    )
                )
            }

            // Like the clean path, this is posted whether the call succeeded or failed.
            deleteVocabularyResource.postValue(apiResult)

            deleting = false
        }
    }

    fun clearSelectedVocabularyWords() {
        // The list is cleared in place and the same instance is reposted. If the value is null,
        // null is posted.
        selectedVocabularyWordListLiveData.postValue(selectedVocabularyWordListLiveData.value?.apply {
            clear()
        })
    }

    fun clearCleanVocabularyResource() {
        cleanVocabularyResource.postValue(null)
    }

    fun clearCleanVocabularySuccess() {
        cleanVocabularySuccessfullyLiveData.postValue(null)
    }

    fun clearDeleteVocabularyResource() {
        deleteVocabularyResource.postValue(null)
    }

    fun clearDeleteVocabularySuccess() {
        deleteVocabularySuccessfullyLiveData.postValue(null)
    }

    fun isVocabularySelected(vocabulary: Vocabulary): Boolean {
        val word = vocabulary.word ?: return false
        // A vocabulary without a word, or a null selection, counts as not selected.
        return selectedVocabularyWordListLiveData.value?.contains(word) ?: false
    }

    /**
     * Each flag is set before launching and reset after the result is posted, so a second call
     * during that window returns immediately.
     */
    private var deleting: Boolean = false
    private var cleaning: Boolean = false

    /**
     * Posted after a successful clean, carrying the arguments that were sent.
     */
    data class CleanVocabularyResult(
        val childId: Long,
        val type: Int
    )

    /**
     * Posted after a successful delete. It holds the copied word list that was sent to the server.
     */
    data class DeleteVocabularyResult(
        val childId: Long,
        val type: Int,
        val wordList: List<String>
    )

}
