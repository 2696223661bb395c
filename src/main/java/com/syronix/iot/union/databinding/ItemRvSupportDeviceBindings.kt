package com.syronix.iot.union.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syronix.iot.union.mid.app_api.bean.HealthLearn
import com.syronix.iot.union.R

/** View bindings of the supported-device list rows (build-generated in the original; written from their callers). */
private fun inflateRow(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attach) parent?.addView(it) }

class ItemRvSupportDeviceHeadBinding private constructor(val root: View) {
    private val tvIntro: TextView = root.findViewById(R.id.tv_support_device_intro)

    fun setContentHead(head: HealthLearn.SupportDeviceBeanContentHead?) {
        tvIntro.text = head?.intro
    }

    fun executePendingBindings() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemRvSupportDeviceHeadBinding(inflateRow(inflater, R.layout.item_rv_support_device_head, parent, attachToParent))
    }
}

class ItemRvSupportDeviceFootBinding private constructor(val root: View) {
    private val tvIntro: TextView = root.findViewById(R.id.tv_support_device_intro)

    fun setContentFoot(foot: HealthLearn.SupportDeviceBeanContentFoot?) {
        tvIntro.text = foot?.intro
    }

    fun executePendingBindings() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemRvSupportDeviceFootBinding(inflateRow(inflater, R.layout.item_rv_support_device_foot, parent, attachToParent))
    }
}

class ItemRvSupportDeviceContentBinding private constructor(val root: View) {
    private val ivPhoto: ImageView = root.findViewById(R.id.iv_support_device_photo)
    private val tvName: TextView = root.findViewById(R.id.tv_support_device_name)
    val abilityRv: RecyclerView = root.findViewById<RecyclerView>(R.id.ability_rv).apply {
        layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
    }

    fun setContent(content: HealthLearn.SupportDeviceBeanContent?) {
        tvName.text = content?.deviceName
        Glide.with(ivPhoto).load(content?.photo).into(ivPhoto)
    }

    fun executePendingBindings() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemRvSupportDeviceContentBinding(inflateRow(inflater, R.layout.item_rv_support_device_content, parent, attachToParent))
    }
}

class ItemRvSupportDeviceAbilityBinding private constructor(val root: View) {
    private val tvAbility: TextView = root.findViewById(R.id.tv_support_device_ability)

    fun setAbility(ability: HealthLearn.SupportDeviceAbility?) {
        tvAbility.text = ability?.ability
    }

    fun executePendingBindings() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemRvSupportDeviceAbilityBinding(inflateRow(inflater, R.layout.item_rv_support_device_ability, parent, attachToParent))
    }
}
