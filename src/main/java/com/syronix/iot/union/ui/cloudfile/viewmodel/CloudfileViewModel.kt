/*
 * Keeps the state behind a cloud-file list screen: one page of index data, the user's current
 * selection, the outcome of modify requests and error text, each exposed as LiveData.
 * fetchIndexData loads a page, and the selection calls (setAllSelected, updateSelectedList,
 * clearSelection) change one shared mutable list, which is reassigned to notify observers.
 * modifyFiles turns the selected files that appear on the loaded page into upload records and
 * sends them in one request. A TCP storage-change push also sets modifyResult to true, so
 * observers can treat it like a finished modification. The TCP callback is registered in init and
 * removed in onCleared.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.CloudfileApi2
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.CloudFileStorageListChange
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.mid.app_api.bean.CloudfileIndexData
import com.syronix.iot.union.mid.app_api.bean.CloudfileUpload
import kotlinx.coroutines.launch
import union.tcp.TcpFacade

open class CloudfileViewModel(private val cloudfileRepo: CloudfileApi2)
    : ViewModel() {

    private val gson = Gson()

    init {
        Logger2.info("Upload", "init register tcp")
        // The callback is registered with this ViewModel as its key, which is what
        // unregisterListener(this) in onCleared uses to remove it.
        TcpFacade.instance.addMessageCallback(this) { tcpMessage: TcpMessage ->
            when (tcpMessage) {
                is CloudFileStorageListChange -> {
                    Logger2.debug("CloudfileViewModel", "handleTcpMessage: tcpMessage  = ${gson.toJson(tcpMessage)}")
                    // Launching on viewModelScope sets the value on the main dispatcher, whatever
                    // thread delivered the TCP message.
                    viewModelScope.launch {
                        modifyResultMutable.value = true
                    }
                }
            }
        }
    }

    val indexDataMutable = OnceMutableLiveData<CloudfileIndexData>()
    val indexData: LiveData<CloudfileIndexData> = indexDataMutable

    val modifyResultMutable = OnceMutableLiveData<Boolean>()
    val modifyResult: LiveData<Boolean> = modifyResultMutable

    val errorMessageMutable = OnceMutableLiveData<String>()
    val errorMessage: LiveData<String> = errorMessageMutable

    /**
     * The same list instance is kept for the ViewModel's whole life; it is changed in place and
     * then reassigned so observers fire.
     */
    private val selectedListMutable = OnceMutableLiveData<MutableList<Cloudfile>>(mutableListOf())
    val selectedList: MutableLiveData<out List<Cloudfile>> = selectedListMutable

    /**
     * 取消该页面所有选中状态
     */
    fun clearSelection() {
        val selectedFiles = selectedListMutable.value
        // On a null or empty selection nothing is emitted.
        if (selectedFiles.isNullOrEmpty()) return
        selectedFiles.forEach { it.isSelect = false }
        selectedFiles.clear()
        selectedListMutable.value = selectedFiles
    }

    fun fetchIndexData(childId: Long?, pageNo: Int?, pageSize: Int?, fileStatus: Int?, fileTypeList: String?, filename: String?, sn: String?, uploadResource: String? = null) {
        viewModelScope.launch {
            when (val result =
                cloudfileRepo.getCloudfileIndex(childId, pageNo, pageSize, fileStatus, fileTypeList, filename, sn, uploadResource)) {
                is ApiResult.Success -> {
                    indexDataMutable.value = result.value
                }

                is ApiResult.Failure -> {
                    // On failure observers receive null rather than the previous page.
                    indexDataMutable.value = null
                }
            }
        }
    }

    //单个修改
    //多个修改
    fun modifyFiles(childId: Long?, operation: Int, filename: String?) {
        // Only selected files whose fileId matches a file on the loaded page are sent; with
        // selected ids {3, 7} and a page holding ids 1 to 5, only file 3 is uploaded.
        val selectedFiles = selectedListMutable.value ?: mutableListOf()
        indexDataMutable.value?.apply {
            files?.let { fileList ->
                val uploadList = fileList.filter { cloudfile ->
                    selectedFiles.any { it.fileId == cloudfile.fileId }
                }.map {
                    CloudfileUpload(
                        operation,
                        System.currentTimeMillis() / 1000,
                        it.fileId,
                        it.fileUrl,
                        filename ?: it.filename,
                        it.fileType,
                        it.fileSize,
                        null
                    )
                }

                // The selection is cleared before the request runs, so it is gone whether the
                // upload succeeds or fails.
                clearSelection()

                viewModelScope.launch {
                    when (val value = cloudfileRepo.uploadFiles(childId, uploadList.toMutableList(), 2)) {
                        is ApiResult.Success -> {
                            modifyResultMutable.value = true
                            Logger2.info("Upload", "Modify result=${value.value}")
                        }
                        is ApiResult.Failure -> {
                            modifyResultMutable.value = false
                            toastError(value)
                        }
                    }
                }
            }
        }
    }

    fun setAllSelected(select: Boolean) {
        if (select) {
            // The files' isSelect flags are set in place, and a copy of the page list becomes the
            // selection.
            indexData.value?.files?.also {
                it.forEach { it.isSelect = true }
                selectedListMutable.value = it.toMutableList()
            }
        } else {
            clearSelection()
        }
    }

    fun toastError(error: ApiResult.Failure, defaultError: String = "unknown error") {
        // An empty string form of the failure falls back to defaultError.
        errorMessageMutable.value = error.toString().takeIf { it.isNotEmpty() } ?: defaultError
    }

    override fun onCleared() {
        super.onCleared()
        Logger2.info("Upload", "onCleared un register tcp")
        TcpFacade.instance.unregisterListener(this)
    }

    fun updateSelectedList(updatedCloudfiles: List<Cloudfile>) {
        // A null selection is left alone.
        val selectedFiles = selectedListMutable.value ?: return

        for (updatedCloudfile in updatedCloudfiles) {
            // Entries with no fileId are skipped.
            val fileId = updatedCloudfile.fileId ?: continue
            if (updatedCloudfile.isSelect) {
                // Selection is kept unique by fileId, and deselecting removes every entry with
                // that id.
                if (selectedFiles.none { it.fileId == fileId }) {
                    selectedFiles.add(updatedCloudfile)
                }
            } else {
                selectedFiles.removeAll { it.fileId == fileId }
            }
        }

        selectedListMutable.value = selectedFiles
    }
}
