/*
 * Turns a list of PadCtrlConfigCommonItem records into typed rows for a multi-type list adapter
 * and binds each row as a title, an on/off switch, a two-choice option or plain text. setData runs
 * buildItems, which filters the records, wraps each one by its type string and sets selectedKey,
 * then hands the rows to setList; convert reads selectedKey later while binding. User input leaves
 * through the one listener stored by setOnValueChangeListener: switch rows call it directly, and
 * option rows go through dispatchValueChange. updateOptionColors first resets both option rows,
 * then highlights the chosen one.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.log.Logger2
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.PadCtrlConfigCommonItem
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Starts with no rows; rows arrive only through setData.
 */
class MachineSupervisedLearningControlAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Arguments are the switch (null for option rows), the record, a key string and a value
     * string. Switch rows pass the same "1" or "0" as both strings. Option rows pass the
     * sub-option's value as key and its row index "0" or "1" as value.
     */
    private var listener: ((CustomWidthSwitch?, PadCtrlConfigCommonItem, String, String) -> Unit)? = null

    /**
     * Holds the key of the last input record, and only when that record is OPTION. It is reset on
     * every build. Every option row whose key equals it gets padding, so duplicate keys pad more
     * than one row.
     */
    private var selectedKey: String? = null

    /**
     * The numbers 1 to 4 must match the itemType of TitleItem, SwitchItem, OptionItem and
     * TextItem, and the cases in convert.
     */
    init {
        addItemType(1, R.layout.item_machine_supervised_learning_control_title)
        addItemType(2, R.layout.item_machine_supervised_learning_control_switch_view)
        addItemType(3, R.layout.item_machine_supervised_learning_control_option_view)
        addItemType(4, R.layout.item_machine_supervised_learning_control_raw_text)
    }

    /**
     * Holds non-null strings, because buildItems turns each null field into "".
     */
    data class TitleItem(
        val name: String,
        val notice: String,
        val bottomNotice: String
    ) : MultiItemEntity {
        override val itemType: Int = 1

        override fun toString(): String =
            "TitleData(name=$name, notice=$notice, bottomNotice=$bottomNotice)"
    }

    /**
     * Wraps the whole record, and convert reads name, notice, value and key from it directly.
     */
    data class SwitchItem(val data: PadCtrlConfigCommonItem) : MultiItemEntity {
        override val itemType: Int = 2

        override fun toString(): String = "SwitchData(data=$data)"
    }

    data class OptionItem(val data: PadCtrlConfigCommonItem) : MultiItemEntity {
        override val itemType: Int = 3

        override fun toString(): String = "OptionData(data=$data)"
    }

    data class TextItem(
        val content: String
    ) : MultiItemEntity {
        override val itemType: Int = 4

        override fun toString(): String = "RawText(content=$content)"
    }

    /**
     * buildItems must run before setList, because it sets selectedKey, which the option rows read
     * when they are bound.
     */
    fun setData(data: List<PadCtrlConfigCommonItem>) {
        setList(buildItems(data))
    }

    fun setOnValueChangeListener(listener: (CustomWidthSwitch?, PadCtrlConfigCommonItem, String, String) -> Unit) {
        this.listener = listener
    }

    /**
     * Output order follows input order, and each record yields at most one row.
     */
    fun buildItems(data: List<PadCtrlConfigCommonItem>): List<MultiItemEntity> {
        val items = mutableListOf<MultiItemEntity>()
        selectedKey = null
        // index counts input records, not output rows, so skipped records still advance it.
        data.forEachIndexed { index, item ->
            val name = item?.name
            val notice = item?.notice
            val bottomNotice = item?.bottomNotice
            //名称、提示、底部提示都为空的项跳过
            if (name.isNullOrEmpty() && notice.isNullOrEmpty() && bottomNotice.isNullOrEmpty()) {
                return@forEachIndexed
            }
            when (item?.type) {
                "OPTION" -> {
                    // Only the final input record can qualify. For example, with 5 records only an
                    // OPTION at index 4 sets selectedKey. If the final record was skipped above or
                    // has another type, selectedKey stays null.
                    if (index == data.size - 1) {
                        selectedKey = item.key
                    }
                    items.add(OptionItem(item))
                }

                "SWITCH" -> {
                    items.add(SwitchItem(item))
                }

                "TITLE" -> {
                    items.add(
                        TitleItem(
                            item.name ?: "",
                            item.notice ?: "",
                            item.bottomNotice ?: ""
                        )
                    )
                }

                "TEXT" -> {
                    // Prefers notice and falls back to name only when notice is null. For example,
                    // notice null and name "A" gives "A".
                    items.add(TextItem(item.notice ?: item.name ?: ""))
                }

                else -> {
                    // A null or unknown type adds no row and only logs a warning.
                    Logger2.warn(
                        "MachineSupervisedLearningControlAdapter",
                        "notice is not null"
                    )
                }
            }
        }
        // Returns a read-only copy, so later changes to items cannot reach the adapter.
        return items.toList()
    }

    /**
     * Chooses a branch by itemType, then checks the concrete class. A wrapper whose class does not
     * match its number binds nothing.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        item.run {
            when (this.itemType) {
                //标题类型
                1 -> {
                    if (this is TitleItem) {
                        holder.setText(R.id.tv_title_name, this.name)
                        holder.setText(R.id.tv_title_notice, this.notice)
                        val bottomNotice = holder.getView<TextView>(R.id.tv_title_bottom_notice)
                        val root = holder.itemView.findViewById<View>(R.id.cl_title_root)
                        // Both branches set visibility and height, so a recycled row never keeps a
                        // previous title's state. The root is 54dp high without a bottom notice
                        // and 68dp with one.
                        if (this.bottomNotice.isEmpty()) {
                            bottomNotice.visibility = View.GONE
                            root.layoutParams =
                                ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ScreenUtil.dp2px(54f)
                                )
                        } else {
                            bottomNotice.visibility = View.VISIBLE
                            holder.setText(R.id.tv_title_bottom_notice, this.bottomNotice)
                            root.layoutParams =
                                ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ScreenUtil.dp2px(68f)
                                )
                        }
                    }
                }
                2 -> {
                    if (this is SwitchItem) {
                        val nameView = holder.getView<TextView>(R.id.tv_control_name)
                        val noticeView = holder.getView<TextView>(R.id.tv_control_notice)
                        // Hidden first so a recycled row loses an old notice, then shown below
                        // only when notice is non-null.
                        noticeView.visibility = View.GONE
                        data.name?.let {
                            holder.setText(R.id.tv_control_name, it)
                        }
                        // The name's bottom margin is 16dp when there is no notice and 0 when
                        // there is one, so the notice sits directly under the name.
                        var height = 16f
                        data.notice?.let {
                            noticeView.visibility = View.VISIBLE
                            holder.setText(R.id.tv_control_notice, it)
                            height = 0f
                        }
                        val layoutParams = nameView.layoutParams
                        // The margin is applied only when the layout params support margins.
                        // Otherwise the height value is ignored.
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.bottomMargin = ScreenUtil.dp2px(height)
                        }
                        val switch = holder.getView<CustomWidthSwitch>(R.id.switch_control_allow)
                        // Checked only for the value "1". A null or non-numeric value leaves the
                        // switch off. A recycled row's listener is dropped first, so setting the
                        // state reports nothing for the item it showed before.
                        switch.setOnCheckedChangeListener(null)
                        switch.isChecked = data.value?.toIntOrNull() == 1
                        // Reports the new state as "1" or "0" and passes it as both the key and
                        // the value argument.
                        switch.setOnCheckedChangeListener { button, isChecked ->
                            val value = if (isChecked) "1" else "0"
                            listener?.invoke(
                                switch,
                                this.data,
                                value,
                                value
                            )
                        }
                    }
                }

                3 -> {
                    if (this is OptionItem) {
                        val tvName = holder.getView<TextView>(R.id.tv_option_name)
                        // The name is set and shown only when non-null.
                        data.name?.let {
                            tvName.text = it
                            tvName.visibility = View.VISIBLE
                        }
                        //列表最后一项为选项时增加内边距
                        if (selectedKey != null && data.key == selectedKey) {
                            val root = holder.getView<ConstraintLayout>(R.id.cl_option_view_root)
                            val padding = ScreenUtil.dp2px(16f)
                            root.setPadding(padding, padding, padding, padding)
                        }
                        // Sub-options are drawn only when subCtrlConfig is non-null. Only the
                        // first two entries get rows, and any more are ignored.
                        data.subCtrlConfig?.let { subList ->
                            val layout1 = holder.getView<LinearLayout>(R.id.ll_option_1)
                            val layout2 = holder.getView<LinearLayout>(R.id.ll_option_2)
                            // Hidden for recycled holders; shown below for each sub-option there is.
                            layout1.visibility = View.GONE
                            layout2.visibility = View.GONE
                            if (subList.isNotEmpty()) {
                                layout1.visibility = View.VISIBLE
                                val name1 = holder.getView<TextView>(R.id.tv_option_name_1)
                                val notice1 = holder.getView<TextView>(R.id.tv_option_notice_1)
                                notice1.visibility = View.GONE
                                // With no notice, the name is 22dp high with no top margin. With a
                                // notice, the name shrinks to 12dp and the name's top margin and
                                // the notice's bottom margin become 3dp.
                                var noticeHeight = 0f
                                var nameHeight = 22f
                                subList[0].name?.let {
                                    holder.setText(R.id.tv_option_name_1, it)
                                }
                                subList[0].notice?.let {
                                    notice1.visibility = View.VISIBLE
                                    holder.setText(R.id.tv_option_notice_1, it)
                                    noticeHeight = 3f
                                    nameHeight = 12f
                                }
                                name1.layoutParams?.let {
                                    if (it is ViewGroup.MarginLayoutParams) {
                                        it.height = ScreenUtil.dp2px(nameHeight)
                                        it.topMargin = ScreenUtil.dp2px(noticeHeight)
                                    }
                                }
                                notice1.layoutParams?.let {
                                    if (it is ViewGroup.MarginLayoutParams) {
                                        it.bottomMargin = ScreenUtil.dp2px(noticeHeight)
                                    }
                                }
                            }
                            // The second row appears only with at least two entries. Its sizing
                            // follows the same rules as the first row.
                            if (subList.size >= 2) {
                                layout2.visibility = View.VISIBLE
                                val name2 = holder.getView<TextView>(R.id.tv_option_name_2)
                                val notice2 = holder.getView<TextView>(R.id.tv_option_notice_2)
                                notice2.visibility = View.GONE
                                var noticeHeight = 0f
                                var nameHeight = 22f
                                subList[1].name?.let {
                                    holder.setText(R.id.tv_option_name_2, it)
                                }
                                subList[1].notice?.let {
                                    notice2.visibility = View.VISIBLE
                                    holder.setText(R.id.tv_option_notice_2, it)
                                    noticeHeight = 3f
                                    nameHeight = 12f
                                }
                                name2.layoutParams?.let {
                                    if (it is ViewGroup.MarginLayoutParams) {
                                        it.height = ScreenUtil.dp2px(nameHeight)
                                        it.topMargin = ScreenUtil.dp2px(noticeHeight)
                                    }
                                }
                                notice2.layoutParams?.let {
                                    if (it is ViewGroup.MarginLayoutParams) {
                                        it.bottomMargin = ScreenUtil.dp2px(noticeHeight)
                                    }
                                }
                            }
                            // The stored value falls back to defaultValue. selected is the index
                            // of the first sub-option with that exact value, and -1 when both are
                            // null or nothing matches. For example, value "b" with sub-values
                            // ["a","b"] gives 1. A match at index 2 or later highlights nothing.
                            val rawValue = data.value ?: data.defaultValue
                            val selected = if (rawValue == null) {
                                -1
                            } else {
                                subList.indexOfFirst { it.value == rawValue }
                            }
                            updateOptionColors(
                                layout1,
                                layout2,
                                holder.getView(R.id.tv_option_name_1),
                                holder.getView(R.id.tv_option_name_2),
                                holder.getView(R.id.tv_option_notice_1),
                                holder.getView(R.id.tv_option_notice_2),
                                selected
                            )
                            // A click only reports the choice and does not recolor the rows. The
                            // highlight changes only when the rows are bound again, such as after
                            // setData.
                            layout1.setOnClickListener {
                                dispatchValueChange(subList[0], "0")
                            }
                            layout2.setOnClickListener {
                                dispatchValueChange(subList[1], "1")
                            }
                        }
                    }
                }

                4 -> {
                    if (this is TextItem) {
                        // Text rows show the content chosen in buildItems: notice, then name, then
                        // "".
                        holder.setText(R.id.tv_notice_desc, this.content)
                    }
                }
            }
        }
    }

    /**
     * Sends the sub-option's own value as the key and the row index as the value, with no switch
     * view. A sub-option with a null value is logged and sends nothing.
     */
    fun dispatchValueChange(item: PadCtrlConfigCommonItem, value: String) {
        val key = item.value
        if (key == null) {
            Logger2.error(
                "MachineSupervisedLearningControlAdapter",
                item.toString()
            )
            return
        }
        listener?.invoke(null, item, key, value)
    }

    /**
     * Every call first resets both rows to the plain colors. Then position 0 or 1 gives that row a
     * white background and the highlight text colors. Any other position, such as -1, leaves both
     * rows plain. Null views are skipped.
     */
    fun updateOptionColors(
        view1: View?,
        view2: View?,
        tv1: TextView?,
        tv2: TextView?,
        notice1: TextView?,
        notice2: TextView?,
        position: Int
    ) {
        view1?.setBackgroundColor(context.resources.getColor(R.color.transparent))
        view2?.setBackgroundColor(context.resources.getColor(R.color.transparent))
        tv1?.setTextColor(context.resources.getColor(R.color.text_color_919193))
        tv2?.setTextColor(context.resources.getColor(R.color.text_color_919193))
        notice1?.setTextColor(context.resources.getColor(R.color.text_color_7f919193))
        notice2?.setTextColor(context.resources.getColor(R.color.text_color_7f919193))
        // Only positions 0 and 1 are handled, matching the two option rows built in convert.
        when (position) {
            0 -> {
                view1?.setBackgroundColor(context.resources.getColor(com.baidu.netdisk.R.color.white))
                tv1?.setTextColor(context.resources.getColor(R.color.text_color_EB7E56))
                notice1?.setTextColor(context.resources.getColor(R.color.text_color_7FEB7E56))
            }

            1 -> {
                view2?.setBackgroundColor(context.resources.getColor(com.baidu.netdisk.R.color.white))
                tv2?.setTextColor(context.resources.getColor(R.color.text_color_EB7E56))
                notice2?.setTextColor(context.resources.getColor(R.color.text_color_7FEB7E56))
            }
        }
    }
}
