/*
 * Device data returned by the server, mapped from JSON by Gson through the SerializedName field
 * names and also Java-Serializable; every server field is nullable except the private online flag.
 * Fields marked Transient are not written by Java serialization and are skipped by Gson by
 * default, so currentChild, managerChildId, is4gFlag, vipHintContent and needRefresh only hold
 * values set locally. The three diff methods compare two snapshots of the same model field by
 * field and return true when the part of the screen they cover has changed.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data class equality covers every constructor property, including the Transient ones and the
 * private online flag, and subDevices lists compare element by element with this same equality.
 */
data class Device(
    @field:SerializedName("bind_child_ids")
    val bindChildIds: List<Long>? = null, // 绑定的child_id
    @field:SerializedName("device_type")
    val deviceType: String? = null, // 设备类型
    @field:SerializedName("halted") val halted: Int? = null,
    @field:SerializedName("id") val id: Long? = null, // 设备id
    @field:SerializedName("sn")
    val sn: String? = null, // 设备序列号
    @field:SerializedName("version")
    val version: String? = null, // 版本号
    @field:SerializedName("is_allow_audio_call")
    val isAllowAudioCall: Boolean? = null, // 语音通话是否开启
    @field:SerializedName("name") val name: String? = null, // 设备名称
    @field:SerializedName("online") private var online: Boolean = false,  // 是否在线
    @field:SerializedName("using_child") var usingChild: Long? = null, // 当前使用的child
    @field:SerializedName("study_mode") val studyMode: Int? = null,
    @field:SerializedName("role") val role: Int? = null,

    @field:SerializedName("vip_deadline") var vipDeadline: Long? = null,
    @field:SerializedName("vip_status") var vipStatus: Int? = null,
    @field:SerializedName("vip_audio_status") var vipAudioStatus: Int? = null,
    @field:SerializedName("vip_audio_deadline") var vipAudioDeadline: Long? = null, // vip 语音时间

    @field:SerializedName("deviceModel") var deviceModel: DeviceInfo? = null, // 设备型号、图片

    @field:SerializedName("svip") var svip: Svip? = null,

    @field:SerializedName("phone") var phone: String? = null, // 电话号码
    @field:SerializedName("iconColour") val iconColour: String? = null, // 图标颜色

    @field:SerializedName("series") var series: String? = null, // 机型系列
    @field:SerializedName("vip_contract_status")
    val contractStatus: Int?,
    @field:SerializedName("simExpireTime") val simExpireTime: Long?, // sim卡过期时间

    @field:SerializedName("is_show_online") var isShowOnline: Boolean? = null,

    // 子设备
    @field:SerializedName("sub_devices")
    val subDevices: MutableList<Device>? = null,
    @field:SerializedName("offlineReason") var offlineReason: String? = null,//离线原因
    // 当前child（仅在本地保存，不参与序列化）
    @Transient
    var currentChild: Child? = null,

    @Transient
    var managerChildId: Child? = null,

    @Transient
    var is4gFlag: Boolean = false,

    /**
     * 过期气泡提示文案
     */
    @Transient
    var vipHintContent: String? = "",

    /**
     * 需要刷新
     */
    @Transient
    var needRefresh: Boolean = false,
) : Serializable {

    /**
     * 比较Header是否发生变化
     */
    fun diffHeader(other: Device): Boolean {
        // Returns true as soon as any compared value differs; the child is compared only through
        // its name and photo with safe calls, so a null currentChild and a child whose name and
        // photo are both null count as equal.
        return !(sn == other.sn
                && deviceModel == other.deviceModel
                && name == other.name
                && online == other.online

                && (currentChild?.name == other.currentChild?.name)
                && (currentChild?.photo == other.currentChild?.photo)

                && (deviceModel?.icons == other.deviceModel?.icons)
                && offlineReason == other.offlineReason
                && subDevices == other.subDevices
                )
    }

    /**
     * 比较首页header是否发生变化
     */
    fun diffHomeHeader(other: Device): Boolean {
        // Unlike diffHeader, deviceModel is not compared as a whole, only its icon and icons, so a
        // change to any other deviceModel value does not mark the home header as changed.
        return !(sn == other.sn
                && name == other.name
                && id == other.id
                && online == other.online

                && (currentChild?.name == other.currentChild?.name)
                && (currentChild?.childId == other.currentChild?.childId)
                && (currentChild?.bindDeviceIds == other.currentChild?.bindDeviceIds)
                && (currentChild?.role == other.currentChild?.role)
                && isAllowAudioCall == other.isAllowAudioCall

                && (deviceModel?.icon == other.deviceModel?.icon)
                && (deviceModel?.icons == other.deviceModel?.icons)
                && offlineReason == other.offlineReason
                && subDevices == other.subDevices
                )
    }

    fun diffVip(other: Device): Boolean {
        // The svip object is compared both as a whole and by its deadline and status;
        // contractStatus changing alone is enough to return true.
        return !(vipDeadline == other.vipDeadline
                && vipStatus == other.vipStatus
                && vipAudioStatus == other.vipAudioStatus
                && vipAudioDeadline == other.vipAudioDeadline
                && svip == other.svip
                && svip?.deadline == other.svip?.deadline
                && svip?.status == other.svip?.status
                && contractStatus == other.contractStatus
                )
    }

    // Returns the raw online value as filled in by Gson or by the last setOnline call.
    @Deprecated("不要使用这个方法，这个判断不够准确，请使用 DeviceOnlineManager.isDeviceOnline() 统一判断设备是否在线")
    fun getOriginO(): Boolean {
        return online
    }

    // The online property is a private var, so this is how other code changes the stored flag.
    fun setOnline(online: Boolean) {
        this.online = online
    }
}
