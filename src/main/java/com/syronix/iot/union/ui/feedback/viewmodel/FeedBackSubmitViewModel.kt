/*
 * Collects a feedback form's choices, text and images, uploads the images and a log in the
 * background, and sends the feedback once both uploads are done. requestFeedBackData loads the
 * device model and feedback type lists into resource and starts the log upload. selectOption and
 * setDescLength then drive the submit-enabled LiveData. submit uploads the selected images, and
 * addFeedback posts the outcome to uploadFinishLiveData. The log and image paths share the
 * logUploaded and imagesUploaded flags under a lock on this view model, and whichever upload
 * finishes last triggers the send.
 */
package com.syronix.iot.union.ui.feedback.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.mid.app_api.bean.AppFeedbackData
import com.syronix.iot.union.mid.app_api.bean.DeviceModelList
import com.syronix.iot.union.mid.app_api.bean.FeedbackTypeList
import com.syronix.iot.union.repo.LogRepository

import app.util.ListJoiner
import app.net.model.ApiResult
import app.remote.FeedbackApi
import app.remote.FileUploadApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.io.File
import java.util.ArrayList

class FeedBackSubmitViewModel(
    private val feedbackRepository: FeedbackApi, private val logRepo: LogRepository,
    private val uploadRepository: FileUploadApi
) : ViewModel() {
    /**
     * Set by requestFeedBackData or setResource. selectOption and addFeedback cast it to
     * ApiResult.Success, so it must hold a successful result before either runs.
     */
    private lateinit var resource: ApiResult<AppFeedbackData>
    /**
     * -1 means nothing is chosen yet, and updateSubmitEnabled treats it that way. Otherwise it is
     * an index into resource's deviceModelList.
     */
    private var deviceModelIndex = -1
    private var feedbackTypeIndex = -1
    private var logUrl = ""
    private var feedbackDesc: String = ""
    private var contact: String = ""
    private var descLength: Int = 0
    private var selectedImages: ArrayList<String> = ArrayList()
    private var uploadedImageUrls: ArrayList<String> = ArrayList()
    /**
     * addFeedback sends nothing until both this flag and imagesUploaded are true.
     */
    private var logUploaded = false
    private var imagesUploaded = false

    private val deviceModelLiveData: MutableLiveData<List<DeviceModelList>> by lazy {
        MutableLiveData<List<DeviceModelList>>()
    }

    private val feedbackTypeLiveData: MutableLiveData<List<FeedbackTypeList>> by lazy {
        MutableLiveData<List<FeedbackTypeList>>()
    }

    private val imageSelectLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>()
    }

    private val submitLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    private val uploadFinishLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    fun setLogUploaded(value: Boolean) {
        logUploaded = value
    }

    fun setDescLength(value: Int) {
        descLength = value
        updateSubmitEnabled()
    }

    fun updateSubmitEnabled() {
        // For example, device index 0, type index 2 and descLength 5 post true. The same choices
        // with descLength 0 post false.
        if (deviceModelIndex != -1 && feedbackTypeIndex != -1 && descLength > 0) {
            getSubmitLiveData().postValue(true)
        } else {
            getSubmitLiveData().postValue(false)
        }
    }

    fun uploadImagesAndSubmit(fileList: ArrayList<String>, feedbackDesc: String, contact:String) {
        this.feedbackDesc = feedbackDesc
        this.contact = contact
        // The check is on selectedImages, not fileList. submit passes selectedImages, so in that
        // path the two are the same list.
        if(selectedImages.size == 0) {
            // Holding the same lock as the log coroutine means the flag change and addFeedback's
            // check of both flags cannot interleave with it.
            synchronized(this) {
                imagesUploaded = true
                addFeedback()
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                // Clearing first stops URLs from an earlier submit from counting toward this one.
                uploadedImageUrls.clear()
                for (path in fileList) {
                    val response = uploadRepository.uploadFile(File(path))
                    if (response is ApiResult.Success) {
                        // Only a non-null URL is counted. Responses that are not Success are
                        // skipped without retry.
                        response.value?.url?.let { uploadedImageUrls.add(it) }
                        synchronized(this@FeedBackSubmitViewModel) {
                            // This becomes true only once every selected image has produced a URL.
                            // For example, 3 selected images with 2 URLs back gives false and
                            // nothing is sent.
                            imagesUploaded = uploadedImageUrls.size == selectedImages.size
                            if (isImagesUploaded()) {
                                addFeedback()
                            }
                        }
                    }
                }
            }
        }
    }

    fun uploadLog() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = logRepo.doUploadLog()
            if (response is ApiResult.Success) {
                // The URL is stored before the lock is taken, so addFeedback reads it once
                // logUploaded is set.
                logUrl = response.value?.url.toString()
                synchronized(this@FeedBackSubmitViewModel) {
                    logUploaded = true
                    addFeedback()
                }
            }
        }
    }

    fun submit(feedbackDesc: String, contact: String) {
        uploadImagesAndSubmit(selectedImages, feedbackDesc, contact)
    }

    /**
     * It can be called from either upload path, and the guard makes it a no-op until the second
     * upload completes.
     */
    fun addFeedback() {
        if (logUploaded && imagesUploaded) {
            // This runs on viewModelScope's default dispatcher, unlike the IO launches used for
            // uploads.
            viewModelScope.launch {
                // deviceModelIndex must already be a valid index here, because the list lookup
                // uses it directly.
                val deviceType =
                    (resource as ApiResult.Success).value?.deviceModelList?.get(deviceModelIndex)?.code
                val feedbackType = (resource as ApiResult.Success).value?.feedbackTypeList?.get(feedbackTypeIndex)?.code
                val urlListStr = ListJoiner.join(uploadedImageUrls)
                val logUrl = getLogUrl()
                // If either code is null, nothing is posted to uploadFinishLiveData and observers
                // get no result.
                if (feedbackType != null && deviceType != null) {
                    val response = feedbackRepository.addFeedback(
                        deviceType,
                        feedbackType,
                        getFeedbackDesc(),
                        urlListStr,
                        getContact(),
                        logUrl
                    )
                    if (response is ApiResult.Success) {
                        getUploadFinishLiveData().postValue(true)
                    } else {
                        getUploadFinishLiveData().postValue(false)
                    }
                }
            }
        }
    }

    fun removeImage(index: Int) {
        // An index outside the list makes removeAt throw IndexOutOfBoundsException.
        selectedImages.removeAt(index)
        // Observers receive the same list instance that later edits change.
        getImageSelectLiveData().postValue(selectedImages)
    }

    fun getContact(): String {
        return contact
    }

    @JvmName("deviceModelLiveDataOf")
    fun getDeviceModelLiveData(): MutableLiveData<List<DeviceModelList>> {
        return deviceModelLiveData
    }

    fun getDeviceModelIndex(): Int {
        return deviceModelIndex
    }

    fun getFeedbackDesc(): String {
        return feedbackDesc
    }

    fun getFeedbackTypeIndex(): Int {
        return feedbackTypeIndex
    }

    @JvmName("feedbackTypeLiveDataOf")
    fun getFeedbackTypeLiveData(): MutableLiveData<List<FeedbackTypeList>> {
        return feedbackTypeLiveData
    }

    fun getSelectedImages(): ArrayList<String> {
        return selectedImages
    }

    @JvmName("imageSelectLiveDataOf")
    fun getImageSelectLiveData(): MutableLiveData<List<String>> {
        return imageSelectLiveData
    }

    fun getUploadedImageUrls(): ArrayList<String> {
        return uploadedImageUrls
    }

    fun getLogUrl(): String {
        return logUrl
    }

    fun getResource(): ApiResult<AppFeedbackData> {
        return resource
    }

    @JvmName("submitLiveDataOf")
    fun getSubmitLiveData(): MutableLiveData<Boolean> {
        return submitLiveData
    }

    fun isImagesUploaded(): Boolean {
        return imagesUploaded
    }

    @JvmName("uploadFinishLiveDataOf")
    fun getUploadFinishLiveData(): MutableLiveData<Boolean> {
        return uploadFinishLiveData
    }

    fun requestFeedBackData() {
        viewModelScope.launch(Dispatchers.IO) {
            // The fetch starts half a second after the call, while the log upload below starts at
            // once.
            delay(500L)
            val startTime = System.nanoTime() / 1000000L
            resource = feedbackRepository.getFeedback()
            if (resource is ApiResult.Success) {
                getDeviceModelLiveData().postValue(
                    (resource as ApiResult.Success).value?.deviceModelList
                )
                getFeedbackTypeLiveData().postValue(
                    (resource as ApiResult.Success).value?.feedbackTypeList
                )
            }
            // startTime minus the current time is zero or negative, and kotlinx delay returns at
            // once for such values.
            delay(startTime - System.nanoTime() / 1000000L)
        }
        // This is called outside the coroutine, so the log upload runs alongside the option fetch
        // rather than after it.
        uploadLog()
    }

    // type 1 selects a device model, any other type selects a feedback type
    fun selectOption(index: Int, type: Int) {
        if (type != 1) {
            feedbackTypeIndex = index
            // The unchanged list is posted again so observers redraw with the new selection.
            getFeedbackTypeLiveData().postValue((resource as ApiResult.Success).value?.feedbackTypeList)
        } else {
            deviceModelIndex = index
            getDeviceModelLiveData().postValue((resource as ApiResult.Success).value?.deviceModelList)
        }
        updateSubmitEnabled()
    }

    fun addImages(input: ArrayList<String>?) {
        if (input != null) {
            selectedImages.addAll(input)
        }
        // The current list is posted even when input is null.
        getImageSelectLiveData().postValue(selectedImages)
    }

    fun setLogUrl(url: String) {
        this.logUrl = url
    }

    /**
     * Lets callers supply the option data without requestFeedBackData, which meets the
     * precondition of selectOption and addFeedback.
     */
    fun setResource(res: ApiResult<AppFeedbackData>) {
        this.resource = res
    }

    /**
     * Setting the flag here does not call addFeedback. A send happens only on a later addFeedback
     * call.
     */
    fun setImagesUploaded(value: Boolean) {
        imagesUploaded = value
    }
}
