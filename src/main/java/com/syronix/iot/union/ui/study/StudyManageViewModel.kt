/*
 * Keeps the home page's selected device and child and loads their data from the repositories into
 * LiveData holders that the screen observes. updateDeviceList picks a device and passes it through
 * applyDevice to changeDevice. changeDevice picks the child, posts the device, saves both ids and
 * calls doRefreshData, and it can also call getDefaultChild, which overrides that choice with the
 * server's default. The TCP callback registered in init turns push messages into reloads, location
 * updates and batch-search flags. The counters selectionVersion and requestVersion make late
 * getDefaultChild answers drop out once a newer request or selection exists.
 */
package com.syronix.iot.union.ui.study

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.syronix.iot.mid.tcp.bean.receive.MessageCenterUpdate
import com.syronix.iot.mid.tcp.bean.receive.TcpChildNewBatch
import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.mid.tcp.bean.receive.TcpGeo
import com.syronix.iot.mid.tcp.bean.receive.TcpWatchChangePhone
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.UnReadSizeByType
import com.syronix.iot.union.mid.app_api.bean.AdvertItem
import com.syronix.iot.union.mid.app_api.bean.AdvertItemHor
import com.syronix.iot.union.mid.app_api.bean.AppCallLogMissedCallStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Deviation
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.HomeTabItem
import com.syronix.iot.union.mid.app_api.bean.OperationItem
import com.syronix.iot.union.mid.app_api.bean.PicSearchData
import com.syronix.iot.union.mid.app_api.bean.Power
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import app.net.model.ApiResult
import app.common.log.Logger2
import app.util.StatusCache
import app.remote.CallLogRemote
import app.remote.GeoApi2
import app.remote.MessageCenterApi
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import app.device.config.resolveDeviceType
import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl
import liveeventbus.api.EventBus
import union.tcp.TcpFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StudyManageViewModel(
    private val studyMRepository: StudyManageRepository,
    val userRepository: UserRepository,
    private val callLogRepo: CallLogRemote,
    private val msgCenterRepository: MessageCenterApi,
    private val geoRepository: GeoApi2
) : ViewModel() {

    /**
     * Pending-refresh flag, set by some TCP common dialogs or by updateNeedRefreshOnChange;
     * changeDevice treats it like forceRefresh, marks that device needRefresh and clears it.
     */
    private var needRefreshOnChange = false
    /**
     * While true, changeDevice never calls getDefaultChild again; only updateBindChildRequested
     * sets it back to false.
     */
    private var bindChildRequested = false
    /**
     * Bumped by switchChild; getDefaultChild keeps a copy and discards its answer if the user
     * picked a child before the answer arrived.
     */
    private var selectionVersion = 0L
    /**
     * Bumped by every getDefaultChild call; for calls A (id 1) and B (id 2), A's late answer fails
     * 1 == 2 and is dropped.
     */
    private var requestVersion = 0L

    /**
     * The selected child; changeChild is the only writer.
     */
    private val mCurrentChild by lazy { OnceMutableLiveData<Child>() }
    val currDevice: OnceMutableLiveData<Device> by lazy { OnceMutableLiveData() }

    /**
     * Filled by reqKingKong, falling back to the per-device list in UCache when the request fails.
     */
    val kingKong: StatePageLiveData<List<AdvertItem>> by lazy {
        StatePageLiveData<List<AdvertItem>>()
    }

    /**
     * Tabs and the kingKong list as one pair, filled by reqTabAndKingKong.
     */
    val tabsKingKongAll: StatePageLiveData<Pair<List<HomeTabItem>, List<AdvertItem>>> by lazy {
        StatePageLiveData<Pair<List<HomeTabItem>, List<AdvertItem>>>()
    }

    /**
     * Written by the missed-call fetches and changed in place through put by
     * postCallLogMissedCallStatusDone.
     */
    val callLogMissedCallStatusLiveData: MutableLiveData<AppCallLogMissedCallStatusRespData> by lazy {
        MutableLiveData<AppCallLogMissedCallStatusRespData>()
    }

    /**
     * Written by getGeoCurrent and by TcpGeo pushes; outside code reads it through geo.
     */
    private val geoLiveData = MutableLiveData<Geo?>()
    val powerLiveData = MutableLiveData<Power?>()
    val unReadSizeLiveData = MutableLiveData<ApiResult<UnReadSizeByType>>()
    /**
     * Posts whether bindChildMap holds true for the given child.
     */
    private val batchSearchLiveData = OnceMutableLiveData<Boolean>()
    val operationLiveData = OnceMutableLiveData<OperationItem?>()
    val userProfileLiveData = StatePageLiveData<AppUserProfileRespData?>()

    val geo: LiveData<Geo?>
        get() = geoLiveData

    val batchSearchStatus: LiveData<Boolean>
        get() = batchSearchLiveData

    val childLiveData
        get() = mCurrentChild

    /**
     * Applies the server's default child only if, when the answer arrives, it is still the newest
     * request, no child was switched or saved meanwhile and currDevice still has this id; a device
     * without an id does nothing.
     */
    fun getDefaultChild(dev: Device) {
        val loadedDeviceId = dev.id ?: return
        val requestSelectionVersion = selectionVersion
        val requestChildId = userRepository.getCurrentChildId()
        val requestId = ++requestVersion
        viewModelScope.launch {
            when (val result = studyMRepository.getHomeDefaultChild(loadedDeviceId)) {
                is ApiResult.Success -> {
                    // Only apply the answer if no newer request or selection happened in between
                    if (
                        requestId == requestVersion &&
                        requestSelectionVersion == selectionVersion &&
                        requestChildId == userRepository.getCurrentChildId() &&
                        currDevice.value?.id == loadedDeviceId
                    ) {
                        // A missing default child becomes 0, and any id of 0 or below leaves the
                        // selection unchanged.
                        val defaultChildId = result.value?.defaultChild?.child_id ?: 0L
                        if (defaultChildId > 0) {
                            val childIds = dev.bindChildIds
                            // The default must be one of the children bound to this device;
                            // otherwise it is ignored.
                            if (childIds != null && childIds.contains(defaultChildId)) {
                                val child =
                                    DeviceLookup.instance.findChild(defaultChildId) ?: return@launch
                                changeChild(child)
                                // The device carries the chosen child before it is posted, so
                                // observers get both together.
                                dev.currentChild = child
                                Logger2.logTag(
                                    "HomeFragment",
                                    "dev---==:$dev"
                                )
                                currDevice.postValue(dev)
                                saveCurrentDeviceId(loadedDeviceId)
                                doRefreshData(defaultChildId)
                                EventBus.get("device_List_refresh").post(dev)
                                // Runs only on this applied path; doRefreshData also calls the
                                // same init3.
                                HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    fun getGeoCurrent() {
        viewModelScope.launch {
            // Uses the saved child and device ids at the time of the call.
            when (val result = geoRepository.getGeo(userRepository.getCurrentChildId(),userRepository.getCurrentDeviceId(), "appauto")) {
                is ApiResult.Success -> {
                    geoLiveData.postValue(result.value)
                }
                else -> {
                    // A failed request posts null, so observers drop the last location instead of
                    // keeping it.
                    geoLiveData.postValue(null)
                }
            }
        }
    }

    fun getHomeOperationDialog() {
        // Runs on the IO dispatcher and posts whatever the repository returns, null included.
        viewModelScope.launch(Dispatchers.IO) {
            val info = studyMRepository.getHomeOperationPop()
            operationLiveData.postValue(info)
        }
    }

    fun getPower(deviceId: Long) {
        viewModelScope.launch {
            when (val powerResult = geoRepository.getPower(userRepository.getCurrentChildId(),deviceId)) {
                is ApiResult.Success -> {
                    powerLiveData.postValue(powerResult.value)
                }
                else -> {
                    // A failure clears the previous power value.
                    powerLiveData.postValue(null)
                }
            }
        }
    }

    fun getCurrentDeviceId(): Long {
        // 0 when no device has been set; LiveData's value changes only after a posted value
        // reaches the main thread, so a device just posted may not show yet.
        return currDevice.value?.id ?: 0
    }

    fun getWatchDeviceId(): Long {
        Logger2.log("..geDeviceId.." + currDevice.value?.id)
        // Returns the id only for a device whose model series is "6", else 0.
        return if (currDevice.value?.deviceModel?.series == "6") currDevice.value?.id
            ?: 0 else 0
    }

    private fun getDevicePhone(deviceId: Long): String? {
        // The lookup is limited to series "6"; null when none matches, and the TcpWatchChangePhone
        // check then sees a different phone.
        val device = DeviceLookup.instance.findDeviceByIdAndSeries(deviceId, "6")
        return device?.phone
    }

    fun isCurrentChildDeviceActive(): Boolean {
        // Without a current child, id 0 is looked up.
        val currentChildId = mCurrentChild.value?.childId ?: 0
        val device = DeviceLookup.instance.findDeviceByChildAndSeries(currentChildId, "6")
        device?.let {
            // True only when a series "6" device of the current child exists and DevicePageUtils
            // reports it online.
            if (DevicePageUtils.isOnline(it)) {
                return true
            }
        }
        return false
    }

    fun postCallLogMissedCallStatusDone(childId: Long) {
        viewModelScope.launch {
            // Only a successful call changes state; a failure leaves the stored status as it was.
            val res = callLogRepo.fetchMissedCallDone(childId)
            if (res is ApiResult.Success) {
                // Entries are keyed by the child id as text, and "0" is written for this child.
                callLogMissedCallStatusLiveData.value?.put(childId.toString(), "0")
                callLogMissedCallStatusLiveData.value?.let {
                    StatusCache.updateMissedCallStatus(it)
                }
                // The same object is posted again so observers are notified of the in-place
                // change; with no value yet, put is skipped and null is posted.
                callLogMissedCallStatusLiveData.postValue(callLogMissedCallStatusLiveData.value)
            }
        }
    }

    /**
     * Exactly two items become horizontal: each is flagged isItemHor, which changes the caller's
     * items, and wrapped in AdvertItemHor. Three items come back unchanged in a new list, and null
     * or empty gives an empty list.
     */
    fun wrapAdvertItems(advertItems: List<AdvertItem>?) : ArrayList<AdvertItem> {
        if (advertItems.isNullOrEmpty()) {
            return ArrayList()
        }

        val advertItemsHor = ArrayList<AdvertItem>()
        if (advertItems.size == 2) {
            val itor = advertItems.iterator()
            while (itor.hasNext()) {
                val itm = itor.next()
                itm.isItemHor = true
                advertItemsHor.add(AdvertItemHor(itm))
            }
        }
        else {
            advertItemsHor.addAll(advertItems)
        }

        return advertItemsHor
    }

    fun refreshCallLogMissedCallStatus() {
        Logger2.log("StudyManageViewModel refreshCallLogMissedCallStatus")
        viewModelScope.launch(Dispatchers.Default) {
            // Waits one second on the Default dispatcher before fetching; a failed fetch keeps the
            // previous value.
            delay(1000)
            when(val res = callLogRepo.fetchMissedCallStatus()) {
                is ApiResult.Success -> {
                    res.value?.let {
                        StatusCache.updateMissedCallStatus(it)
                    }
                    callLogMissedCallStatusLiveData.postValue(res.value)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Picks the child with the saved child id if the device binds it and the lookup finds it, else
     * dev.currentChild. If that id is not bound either, the first bound id is used. Example: bound
     * [5,7] with saved 7 gives 7; saved 9 with currentChild 3 gives 5.
     */
    fun changeDevice(
        dev: Device,
        forceRefresh: Boolean,
    ) {
        Logger2.print("FlyingCache","CID_CACHE childIds " + dev.bindChildIds + " " + userRepository.getCurrentChildId())
        Logger2.print("FlyingCache","CID_CACHE "+ "dev " + dev)

        val curDev = currDevice.value
        // Compares the device posted before with the new one; curDev is null on the first call.
        val headerChanged = with(DevicePageUtils) { curDev.isHeaderChanged(dev) }
        val curChild = dev.currentChild
        var dstCurChildId = curChild?.childId ?: 0
        var childIds = dev.bindChildIds
        val cid = userRepository.getCurrentChildId()
        // A saved id of 0 or below means no saved child, so this step is skipped.
        if (cid > 0 && childIds != null && childIds.contains(cid)) {
            val child = DeviceLookup.instance.findChild(cid)
            if (child != null) {
                dev.currentChild = child
                dstCurChildId = cid
            }
        }

        // The elvis branch runs only when bindChildIds is null; the device's own child is then
        // used unchanged.
        childIds?.let {
            if (!childIds.contains(dstCurChildId)) {
                // An empty bound list gives 0.
                dstCurChildId = childIds.getOrNull(0) ?: 0

                val child = DeviceLookup.instance.findChild(dstCurChildId)
                child?.let {
                    changeChild(child)
                    dev.currentChild = child
                    // Switching to a fallback child marks the device for a full refresh.
                    dev.needRefresh = true
                }

                if (child == null) {
                    // If no child exists for the fallback id, the device's own child stays
                    // selected.
                    changeChild(dev.currentChild)
                }
            }
            else {
                changeChild(dev.currentChild)
            }
        } ?: changeChild(dev.currentChild)

        Logger2.print("FlyingCache","CID_CACHE dstCurChildId " + userRepository.getCurrentChildId())

        Logger2.logTag(
            "StudyManageViewModel",
            "changeDevice:..." + headerChanged + "...." + forceRefresh
        )
        // Without a changed header, forceRefresh or a pending flag, only the child selection above
        // takes effect.
        if (headerChanged || forceRefresh || needRefreshOnChange) {
            if (!bindChildRequested) {
                val deviceModel = dev.deviceModel?.model ?: ""
                // The default-child request needs a device config that allows more than one child
                // and more than one child actually bound.
                if (DeviceRegistry.findDeviceConfig(deviceModel, dev.series).isCanBindMoreChild
                    && (dev.bindChildIds?.size ?: 0) > 1
                ) {
                    getDefaultChild(dev)
                    bindChildRequested = true
                }
            }
            // Uses up the pending flag from a TCP dialog, so it triggers one refresh.
            dev.takeIf { needRefreshOnChange }?.let {
                it.needRefresh = true
                needRefreshOnChange = false
            }
            Logger2.logTag(
                "HomeFragment",
                "dev---:$dev"
            )
            currDevice.postValue(dev)
            // A null device id is saved as 0.
            saveCurrentDeviceId(dev.id)
            doRefreshData(dstCurChildId)
        }

    }

    /**
     * Child id to true once a TcpChildNewBatch for that child arrived while it was selected;
     * doRefreshData resets it to false, and a missing key counts as false.
     */
    private val bindChildMap = HashMap<Long, Boolean>()

    private fun updateBatchSearchStatus(deviceChildId : Long) {
        batchSearchLiveData.postValue(bindChildMap[deviceChildId] ==  true)
    }

    private fun dealWithNewBatchSearch(cId : Long) {
        viewModelScope.launch {
            // Marks only the selected child, but the status for cId is posted in either case, so
            // another child's id posts false unless already marked.
            if (mCurrentChild.value?.childId == cId) {
                bindChildMap[mCurrentChild.value!!.childId!!] = true
            }
            updateBatchSearchStatus(cId)
        }
    }

    init {
        // The callback is registered with this ViewModel as its owner and sorts incoming messages
        // by type.
        TcpFacade.instance.addMessageCallback(this) { msg: TcpMessage ->
            Logger2.log("StudyManageViewModel registerTcpMessage:$msg")
            when (msg) {
                is TcpChildNewBatch -> dealWithNewBatchSearch(msg.child_id)
                is TcpCommonDialog -> {
                    // For the listed dialog types the profile is reloaded, and the pending flag
                    // makes the next changeDevice refresh.
                    if (msg.type == 2
                        || msg.type == 3
                        || msg.type == 4
                        || msg.type == 23
                    ) {
                        needRefreshOnChange = true
                        fetchDeviceList()
                        Logger2.log("StudyManageViewModel...fetchDeviceList..." + msg.type)
                    }
                }
                is TcpGeo -> {
                    // A location for a device other than the watch id is used only if the current
                    // device's type supports location; an unknown type counts as not supporting
                    // it.
                    if (getWatchDeviceId() != msg.deviceId) {
                        val curSeries = resolveDeviceType(currDevice.value)?.supportLocation
                        if (curSeries == null || !curSeries) {
                            return@addMessageCallback
                        }
                    }

                    // Missing fields in the push default to 0 or 0.0; deviation stays null if the
                    // push has none.
                    val deviation = msg.deviat?.let { Deviation(it.ext) }

                    val geo = Geo(
                        msg.geoId ?: 0L,
                        msg.childId ?: 0L,
                        msg.address,
                        msg.radiusType ?: 0,
                        msg.kind ?: 0,
                        msg.latitude ?: 0.0,
                        msg.longitude ?: 0.0,
                        msg.altitude ?: 0.0,
                        deviation,
                        msg.extra
                    )

                    geoLiveData.postValue(geo)
                }
                is TcpWatchChangePhone -> {
                    // A device id of 0 or below is ignored; a phone that differs from the cached
                    // one reloads the device list.
                    if (msg.deviceId > 0 && getDevicePhone(msg.deviceId) != msg.phoneNo) {
                        fetchDeviceList()
                    }
                }
                is MessageCenterUpdate -> {
                    // Any message-center update refreshes the unread counts, and through them the
                    // red point.
                    unReadSizeByType()
                }
                else -> {

                }
            }
        }
    }

    fun updateDeviceList(curDeviceId: Long, devList: List<Device?>, forceRefresh: Boolean) {
        // A saved device id wins over the argument. Example: saved 0, curDeviceId 12 and devices
        // [10,12] pick 12; saved 99 not in the list picks the first entry.
        val deviceId = if (userRepository.getCurrentDeviceId() > 0) userRepository.getCurrentDeviceId() else curDeviceId
        val device = devList.firstOrNull { it?.id == deviceId } ?: devList.getOrNull(0)
        // An empty list, or a null first entry when nothing matched, applies nothing.
        if (device != null) {
            applyDevice(device, forceRefresh)
        }
        Logger2.log("StudyManageViewModel...updateDeviceList...." + device)
    }

    fun applyDevice(dev: Device, forceRefresh: Boolean) {
        changeDevice(dev, forceRefresh)
    }

    fun getBoundWatchDevices(childId: Long): List<Device>? {
        // Null when no profile is cached. A device is kept with role 1 and series "3", or with
        // series "6" or "5".
        return userRepository.getCachedUserProfile()?.boundDeviceList?.filter {
            (it?.role == 1 && it.deviceModel?.series == "3") ||
                    (it?.deviceModel?.series == "6") ||
                    (it?.deviceModel?.series == "5")

        }?.filter {
            // The device must bind the child and have audio calls enabled.
            it != null && it.bindChildIds?.contains(childId) == true && DevicePageUtils.isAudioCallEnabled(it)
        }?.filterNotNull()
    }

    override fun onCleared() {
        super.onCleared()
        TcpFacade.instance.unregisterStateListener(this)
        Logger2.logTag("homeFragment", "onCleared...$this")
    }

    fun changeChild(child: Child?) {
        Logger2.logTag("StudyManageViewModel", "changeChild:$child")
        // The id is saved only when it differs, but the child is posted every time, even if it is
        // the same or null.
        if (mCurrentChild.value?.childId != child?.childId) {
            saveCurrentChild(child)
        }

        mCurrentChild.postValue(child)
    }

    private fun saveCurrentChild(child: Child?) {
        // No child is saved as 0.
        userRepository.saveCurrentChild(child?.childId ?: 0)
    }

    fun saveCurrentDeviceId(deviceId: Long?) {
        userRepository.saveCurrentDevice(deviceId ?: 0)
    }

    fun updateBindChildRequested(requested: Boolean) {
        bindChildRequested = requested
    }

    fun updateNeedRefreshOnChange(needRefresh: Boolean) {
        needRefreshOnChange = needRefresh
    }

    fun unReadSizeByType() {
        viewModelScope.launch {
            val response = msgCenterRepository.getUnreadSizeByType()
            unReadSizeLiveData.postValue(response)
        }
    }

    fun switchChild(
        child: Child,
        devId: Long
    ) {
        // Makes any getDefaultChild answer still in flight drop out, so the user's choice is kept.
        selectionVersion++
        Logger2.print("FlyingCache","CID_CACHE Child $child $devId")

        changeChild(child)

        doRefreshData(child.childId ?: 0)
        // Tabs and kingKong are requested for the new child together.
        reqTabAndKingKong(child.childId ?: 0, devId)
    }

    private fun doRefreshData(childId: Long) {
        viewModelScope.launch {
            // Resets this child's batch flag and posts false before the missed-call fetch.
            bindChildMap[childId] = false
            updateBatchSearchStatus(childId)

            when(val res = callLogRepo.fetchMissedCallStatus()) {
                is ApiResult.Success -> {
                    res.value?.let {
                        StatusCache.updateMissedCallStatus(it)
                    }
                    callLogMissedCallStatusLiveData.postValue(res.value)
                }
                else -> {

                }
            }

            Logger2.logTag("StudyManageViewModel", "doRefreshData")
        }

        // Runs right away, outside the coroutine, before the fetch above completes.
        HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
    }

    fun findDeviceOfChild(child: Child, id: Long): Device? {
        val dev = DeviceLookup.instance.findDeviceById(id)
        dev?.currentChild = child
        return dev
    }

        fun fetchDeviceList() {
            viewModelScope.launch {
                // The cached profile is read once before collecting, so every failed emission
                // falls back to that snapshot.
                val cachedProfile = userRepository.getCachedUserProfile()

                // Each emission of the flow is posted, so one call can update userProfileLiveData
                // several times.
                userRepository.getUserProfileFlow().collect { res ->
                    Logger2.log("StudyManageViewModel fetchDeviceList..." + res)
                    when (res) {
                        is ApiResult.Success -> {
                            userProfileLiveData.postValue(res)
                        }
                        else -> {
                            // Fall back to the cached profile when the request did not succeed
                            if (!cachedProfile?.boundDeviceList.isNullOrEmpty()) {
                                // A cached profile with at least one bound device counts as a
                                // success.
                                userProfileLiveData.postValue(ApiResult.Success(cachedProfile))
                            }
                            else {
                                // With no cached devices, a Failure with a SocketException is
                                // posted.
                                userProfileLiveData.postValue(ApiResult.Failure(cause = java.net.SocketException()))
                            }
                        }
                    }
                }
            }
    }

    fun reqKingKong(currChildId: Long, devId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val kongDeferred = async { studyMRepository.fetchKingKong(currChildId, devId) }
            val kongRes = kongDeferred.await()
            if (kongRes !is ApiResult.Success) {
                // On failure the cached list for this device is used; an empty cache posts a
                // Failure with a SocketTimeoutException.
                val list = UCache.userFlyingCache.getHomeKkList(devId)
                if (list.isEmpty()) {
                    kingKong.postValue(ApiResult.Failure(cause = java.net.SocketTimeoutException()))
                } else {
                    kingKong.postValue(ApiResult.Success(list))
                }
                return@launch
            }

            val listRes = kongDeferred.await() as? ApiResult.Success
            // A success without a value posts an empty list.
            kingKong.postValue(ApiResult.Success(listRes?.value ?: ArrayList()))
        }
    }

    fun reqTabAndKingKong(currChildId: Long, devId: Long) {
        viewModelScope.launch(Dispatchers.IO) {

            // Both requests run at once on the IO dispatcher.
            val tabDeferred = async { studyMRepository.fetchTabs(currChildId, devId) }
            val kongDeferred = async { studyMRepository.fetchKingKong(currChildId, devId) }

            val tabRes = tabDeferred.await()
            // If either fails, both lists come from cache, even the one that succeeded.
            if (tabRes !is ApiResult.Success || kongDeferred.await() !is ApiResult.Success) {
                val tabList = UCache.userFlyingCache.getHomeTabList(devId)
                val kongList = UCache.userFlyingCache.getHomeKkList(devId)
                // Failure only when both caches are empty. Example: cached tabs empty and 4 cached
                // items give Success of an empty list and those 4.
                if (tabList.isEmpty() && kongList.isEmpty()) {
                    tabsKingKongAll.postValue(ApiResult.Failure(cause = java.net.SocketTimeoutException()))
                } else {
                    tabsKingKongAll.postValue(ApiResult.Success(Pair(tabList, kongList)))
                }
                return@launch
            }

            val tabListRes = tabDeferred.await() as? ApiResult.Success
            val kongListRes = kongDeferred.await() as? ApiResult.Success
            // A success without a value becomes an empty list in its slot.
            tabsKingKongAll.postValue(ApiResult.Success(Pair(tabListRes?.value ?: ArrayList(), kongListRes?.value ?: ArrayList())))
        }
    }


    // The child-centred home page (HomeFragment): its child list, reload flag, red points and report flags.
    private var commonDialogShown = false
    /**
     * Filled with the raw profile result by fetchChildren.
     */
    val childListState = StatePageLiveData<AppUserProfileRespData>()
    val picSearchState = MutableLiveData<ApiResult<PicSearchData>>()
    /**
     * True when the device, auth and sys unread counts add up to more than 0, e.g. 0 + 2 + 0; a
     * failed result or null value gives false.
     */
    val messageCenterRedPointLiveData: LiveData<Boolean> = unReadSizeLiveData.map { res -> (res as? ApiResult.Success)?.value?.let { it.device + it.auth + it.sys > 0 } == true }

    fun isCommonDialogShown() = commonDialogShown

    fun setCommonDialogShown(shown: Boolean) { commonDialogShown = shown }

    fun fetchChildren() {
        // The result is posted whether it succeeded or not.
        viewModelScope.launch { childListState.postValue(userRepository.fetchUserProfile()) }
    }

    fun refreshOnFirstInstall() = fetchChildren()

    fun updateChildren(children: List<Child>) {
        val currentId = mCurrentChild.value?.childId ?: userRepository.getCurrentChildId()
        // Keeps the selected child, or the saved one, if it is in the list, else the first child;
        // an empty list passes null, which saves 0.
        changeChild(children.firstOrNull { it.childId == currentId } ?: children.firstOrNull())
    }

    fun checkMessageCenterRedPoint() = unReadSizeByType()

    /**
     * Null or empty gives false; true once any child is marked in bindChildMap.
     */
    fun isAnyChildCached(children: List<Child>?) = children?.any { bindChildMap[it.childId] == true } == true

    /**
     * Null or empty gives false; every child must be marked true.
     */
    fun isAllChildCached(children: List<Child>?) = !children.isNullOrEmpty() && children.all { bindChildMap[it.childId] == true }

    // The first commit names no request for the weekly report flags, so nothing is posted.
    fun fetchHomePicSearch(childId: Long) {}
}
