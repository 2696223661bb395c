/*
 * Holds shared flows that let the contact screens pass values to one another;
 * ContactEditAvatarViewModel emits uploaded avatar URLs on avatarUrlFlow. Each flow has one extra
 * buffer slot, so tryEmit succeeds while a slow collector has not yet taken the previous value.
 * Most flows replay nothing, so a collector that starts late misses earlier emissions.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.mid.app_api.bean.Device
import kotlinx.coroutines.flow.MutableSharedFlow
import app.net.model.ApiResult

class ContactSignalViewModel : ContactBaseViewModel() {

    val textFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val countFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    val contactListFlow = MutableSharedFlow<ContactList>(extraBufferCapacity = 1)

    val avatarUrlFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val captionFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val statusFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    val idPairFlow = MutableSharedFlow<Pair<Long, Long>>(extraBufferCapacity = 1)

    val idFlow = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    val nameIdPairFlow = MutableSharedFlow<Pair<String, Long>>(extraBufferCapacity = 1)

    private val itemList = ArrayList<Any>()

    /** The devices the watch pages know of (the settings-phone route looks its device up here). */
    val devices = ArrayList<Device>()

    val resultFlow = MutableSharedFlow<ApiResult.Failure>(extraBufferCapacity = 1)

    val errorFlow = MutableSharedFlow<ApiResult.Failure>(extraBufferCapacity = 1)

    /**
     * replay = 1 keeps the latest device, null included, for collectors that subscribe after it
     * was emitted.
     */
    val deviceFlow = MutableSharedFlow<Device?>(replay = 1, extraBufferCapacity = 1)

    /**
     * Like deviceFlow, it replays its last event to new collectors.
     */
    val eventFlow = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 1)
}
