/*
 * Binds a mixed VIP list in a RecyclerView, where each row is one of the nested entity classes and
 * its itemType is fixed from the companion's type ids when the entity is built. The init block
 * maps every id to a row layout. convert switches on itemType, checks the entity class, casts the
 * row's root view to the matching custom view and passes it the entity's fields. A mismatch at any
 * of these steps leaves the row unbound rather than throwing.
 */
package com.syronix.iot.union.ui.vip.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.KnowledgeInfo
import com.syronix.iot.union.mid.app_api.bean.SVipItem
import com.syronix.iot.union.mid.app_api.bean.VideoInfo
import com.syronix.iot.union.mid.app_api.bean.VipAudioData
import com.syronix.iot.union.ui.vip.view.SVipVideoItemHintView
import com.syronix.iot.union.ui.vip.view.SVipVideoItemView
import com.syronix.iot.union.ui.vip.view.Vip4GServiceView
import com.syronix.iot.union.ui.vip.view.VipDeviceVipKnowledgeAudioView
import com.syronix.iot.union.ui.vip.view.VipDeviceVipKnowledgeVideoView
import com.syronix.iot.union.ui.vip.view.VipDeviceVipStudyAudioView
import com.syronix.iot.union.ui.vip.view.VipDeviceVipVideoView
import com.syronix.iot.union.ui.vip.view.VipNobleIdentityView
import com.syronix.iot.union.ui.vip.view.VipTotalVideoAndQueryView
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Passing null as the initial data makes the adapter start with no rows until data is supplied.
 */
class DeviceVipListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Each layout's root view must be the class that convert casts to for that type, because
     * binding goes through helper.itemView and not a child id; for example, the TYPE_TITLE layout
     * root must be a TextView.
     */
    init {
        addItemType(TYPE_TOTAL, R.layout.item_vip_total_root_view)
        addItemType(TYPE_VIDEO, R.layout.item_vip_video_root_view)
        addItemType(TYPE_KNOWLEDGE_VIDEO, R.layout.item_vip_knowledge_video_root_view)
        addItemType(TYPE_KNOWLEDGE_AUDIO, R.layout.item_vip_knowledge_audio_root_view)
        addItemType(TYPE_STUDY_AUDIO, R.layout.item_vip_study_audio_root_view)
        addItemType(TYPE_4G_SERVICE, R.layout.item_vip_4g_service_root_view)
        addItemType(TYPE_NOBLE_IDENTITY, R.layout.item_vip_noble_identity_root_view)
        addItemType(TYPE_TITLE, R.layout.item_vip_noble_common_title)
        addItemType(TYPE_SVIP_VIDEO, R.layout.device_svip_list_video)
        addItemType(TYPE_SVIP_HINT, R.layout.device_svip_list_video_hint_text)
    }

    /**
     * The itemType, the entity class and the root view (via as?) are all checked, so a wrong
     * pairing of id, entity or layout skips binding silently instead of crashing.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            TYPE_TOTAL -> {
                if (item is TotalHeadEntity) {
                    (helper.itemView as? VipTotalVideoAndQueryView)?.let {
                        it.setData(
                            item.count,
                            item.subjectCount,
                            item.countUrl,
                            item.subjectCountUrl
                        )
                    }
                }
            }
            TYPE_VIDEO -> {
                // The list may be null and is handed to the view unchanged, with no null check
                // here.
                if (item is VideoListEntity) {
                    (helper.itemView as? VipDeviceVipVideoView)?.let { it.setData(item.data) }
                }
            }
            TYPE_KNOWLEDGE_VIDEO -> {
                if (item is KnowledgeVideoEntity) {
                    (helper.itemView as? VipDeviceVipKnowledgeVideoView)?.let { it.setData(item.data) }
                }
            }
            TYPE_KNOWLEDGE_AUDIO -> {
                if (item is KnowledgeAudioEntity) {
                    (helper.itemView as? VipDeviceVipKnowledgeAudioView)?.let {
                        // When data is null, setData is not called, so a recycled row keeps
                        // whatever the view last showed.
                        item.data?.let { data ->
                            it.setData(data)
                        }

                    }
                }
            }
            TYPE_STUDY_AUDIO -> {
                if (item is StudyAudioEntity) {
                    (helper.itemView as? VipDeviceVipStudyAudioView)?.let {
                        // Same null rule as the knowledge audio row: a null data skips setData.
                        item.data?.let { data ->
                            it.setData(data)
                        }
                    }
                }
            }
            TYPE_4G_SERVICE -> {
                if (item is Service4GEntity) {
                    (helper.itemView as? Vip4GServiceView)?.let {
                        // The three values are passed by position, so their order must match
                        // Vip4GServiceView.setData.
                        it.setData(item.data, item.title, item.isSvip)
                    }
                }
            }
            TYPE_NOBLE_IDENTITY -> {
                if (item is NobleIdentityEntity) {
                    (helper.itemView as? VipNobleIdentityView)?.let {
                        // selectedVipIndex is a val on the entity, so changing the selection means
                        // replacing the entity and rebinding this row.
                        it.setData(item.data, item.selectedVipIndex)
                    }
                }
            }
            TYPE_SVIP_VIDEO -> {
                if (item is SVipVideoEntity) {
                    (helper.itemView as? SVipVideoItemView)?.let {
                        it.setData(item.data)
                    }
                }

            }

            TYPE_TITLE ->
                if (item is TitleEntity) {
                    (helper.itemView as? TextView)?.let { it.text = item.title }
                }

            TYPE_SVIP_HINT -> {
                if (item is SVipHintEntity) {
                    (helper.itemView as? SVipVideoItemHintView)?.let {
                        it.setData(item.hint)
                    }
                }
            }
        }
    }

    /**
     * Header row holding two counts and their optional URLs. equals and hashCode are written out
     * over the same four fields, so two headers with equal values compare equal and hash alike.
     */
    data class TotalHeadEntity(
        var count: Int,
        var subjectCount: Int,
        var countUrl: String?,
        var subjectCountUrl: String?
    ) : MultiItemEntity {
        /**
         * Read once, when the instance is constructed, from the companion id.
         */
        override val itemType = getTotalType()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TotalHeadEntity) return false

            if (count != other.count) return false
            if (subjectCount != other.subjectCount) return false
            if (countUrl != other.countUrl) return false
            if (subjectCountUrl != other.subjectCountUrl) return false

            return true
        }

        /**
         * Example: count 2, subjectCount 3, both URLs null gives 2, then 31*2+3=65, then
         * 31*65+0=2015, then 31*2015+0=62465.
         */
        override fun hashCode(): Int {
            var result = count
            result = 31 * result + subjectCount
            result = 31 * result + (countUrl?.hashCode() ?: 0)
            result = 31 * result + (subjectCountUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DeviceVipListHeadTotal(count=" + count + ", subjectCount=" + subjectCount +
                ", countUrl=" + countUrl + ", subjectCountURL=" + subjectCountUrl + ")"
        }
    }

    data class VideoListEntity(var data: List<VideoInfo>?) : MultiItemEntity {
        override val itemType: Int = getVideoType()

        override fun toString(): String {
            return "DeviceVipListVideo(data=" + data + ")"
        }
    }

    data class KnowledgeVideoEntity(var data: List<KnowledgeInfo>?) : MultiItemEntity {
        override val itemType: Int = getKnowledgeVideoType()

        override fun toString(): String {
            return "DeviceVipListKnowledgeVideo(data=" + data + ")"
        }
    }

    data class StudyAudioEntity(var data: VipAudioData?) : MultiItemEntity {
        override val itemType: Int = getStudyAudioType()

        override fun toString(): String {
            return "DeviceVipListStudyAudio(data=" + data + ")"
        }
    }

    data class KnowledgeAudioEntity(var data: VipAudioData?) : MultiItemEntity {
        override val itemType: Int = getKnowledgeAudioType()

        override fun toString(): String {
            return "DeviceVipListKnowledgeAudio(data=" + data + ")"
        }
    }

    data class Service4GEntity(
        var data: String,
        var title: String,
        val isSvip: Boolean
    ) : MultiItemEntity {

        override val itemType: Int = get4GServiceType()

        override fun toString(): String {
            return "DeviceVipList4gService(data=" + data + ", title=" + title + ", isSvip=" + isSvip + ")"
        }
    }

    data class NobleIdentityEntity(var data: Device, val selectedVipIndex: Int) : MultiItemEntity {
        override val itemType: Int = getNobleIdentityType()

        override fun toString(): String {
            return "DeviceVipListNobleIdentity(data=" + data + ", selectedVipIndex=" + selectedVipIndex + ")"
        }
    }

    data class TitleEntity(val title: String) : MultiItemEntity {
        override val itemType: Int = getTitleType()

        override fun toString(): String {
            return "DeviceVipListTitle(data=" + title + ")"
        }
    }

    data class SVipVideoEntity(var data: ArrayList<SVipItem>?) : MultiItemEntity {
        /**
         * Unlike the other entities, this reads the id directly and is a var. Assigning any other
         * value routes the row to a different branch, where the class check fails and the row
         * stays unbound.
         */
        override var itemType = TYPE_SVIP_VIDEO

        override fun toString(): String {
            return "DeviceSVipItemVideoList(data=" + data + ")"
        }
    }

    data class SVipHintEntity(val hint: String) : MultiItemEntity {
        override val itemType: Int = getSVipHintType()

        override fun toString(): String {
            return "DeviceSVipItemVideoHint(hint=" + hint + ")"
        }
    }

    /**
     * Ids 1 to 10 are all distinct. addItemType keys layouts by them and convert switches on them,
     * so a new row kind needs a fresh id here, an addItemType call and a convert branch.
     */
    companion object {
        private var TYPE_TOTAL = 1
        private var TYPE_VIDEO = 2
        private var TYPE_KNOWLEDGE_VIDEO = 3
        private var TYPE_4G_SERVICE = 4
        private var TYPE_NOBLE_IDENTITY = 5
        private var TYPE_TITLE = 6
        private var TYPE_KNOWLEDGE_AUDIO = 7
        private var TYPE_STUDY_AUDIO = 8
        private var TYPE_SVIP_VIDEO = 9
        private var TYPE_SVIP_HINT = 10

        /**
         * Public getters expose the private ids so that code outside the adapter can compare an
         * entity's itemType against them.
         */
        fun getSVipHintType() = TYPE_SVIP_HINT

        fun get4GServiceType() = TYPE_4G_SERVICE
        fun getTotalType() = TYPE_TOTAL
        fun getKnowledgeAudioType() = TYPE_KNOWLEDGE_AUDIO
        fun getKnowledgeVideoType() = TYPE_KNOWLEDGE_VIDEO
        fun getNobleIdentityType() = TYPE_NOBLE_IDENTITY
        fun getStudyAudioType() = TYPE_STUDY_AUDIO
        fun getTitleType() = TYPE_TITLE
        fun getVideoType() = TYPE_VIDEO
    }
}
