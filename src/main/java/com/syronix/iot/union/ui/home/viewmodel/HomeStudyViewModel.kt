/*
 * Loads homework history for the selected child into a single OnceMutableLiveData that both
 * refresh and loadMore post into, alongside loading and error signals. Setting childId starts a
 * refresh at once. loadMore reads childId when its coroutine starts, so paging follows whichever
 * child is current.
 */
package com.syronix.iot.union.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.state2.ListState
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.repo.StudyManageRepository
import kotlinx.coroutines.launch

class HomeStudyViewModel(private val studyMRepository: StudyManageRepository) : ViewModel() {
	//    接收当前孩子的id
	var childId: Long = 0L
		//        接收到值以后，进行修改
		set(value) {
			// Any assignment, even of the same id, launches a new refresh.
			field = value
			//        切换孩子的时候，调用refresh()自动刷新
			refresh()
		}
	val childIdLiveData: LiveData<Long> = studyMRepository.getReadEventFlow().asLiveData()

	/**
	 * The lazy holder makes homeWorkHistoryLiveData and homeWorkHistoryData always return this one
	 * instance.
	 */
	private val homeWorkHistoryLazy = lazy { OnceMutableLiveData<List<ListState>>() }
	private val homeWorkHistoryLiveData
		get() = homeWorkHistoryLazy.value

	val homeWorkHistoryData
		get() = homeWorkHistoryLiveData
    //用于数据显示加载中
	val loadingLiveData = MutableLiveData<Boolean>()
	//用于告知请求错误
	private val errorLiveData = OnceMutableLiveData<String>()

	fun getErrorLiveData(): LiveData<String> = errorLiveData


	private fun refreshData(child_id: Long) {
		Logger2.log("doRefreshData child_id :$child_id")
		viewModelScope.launch {
			loadingLiveData.postValue(true)
			studyMRepository.refreshHomeWorkHistoryFlow(child_id)
				.collect { result ->
					if (result is ApiResult.Success) {
						// An empty or null result is not posted, so observers keep the previous
						// list; loading is still cleared below.
						if (!result.value.isNullOrEmpty()) {
							this@HomeStudyViewModel.homeWorkHistoryLiveData.postValue(result.value)
						}
					}else if(result is ApiResult.Failure) {
						errorLiveData.postValue(result.describe())
					}
					// Runs after each emitted result, so loading ends with the flow's first
					// emission.
					loadingLiveData.postValue(false)

				}
		}
	}


	//加载更多
	fun loadMore() {
		viewModelScope.launch {
			val child_id = childId
			Logger2.log("loadMore child_id:$child_id")
			when (val result = studyMRepository.fetchHistoryByAppend(child_id)) {
				is ApiResult.Success -> {
					// An empty appended page posts nothing, leaving the current list in place.
					if (!result.value.isNullOrEmpty()) {
						this@HomeStudyViewModel.homeWorkHistoryLiveData.postValue(result.value)
					}
				}
				is ApiResult.Failure -> errorLiveData.postValue(result.describe())
			}
		}
	}


	//刷新当前孩子的数据
	fun refresh(){
		refreshData(childId)
	}


}
