/*
 * Shows a dictionary pen device detail page by adding an inflated body layout as the header of the
 * base detail list. initView fills the body from the current device. setListener gives the manage
 * area a throttled click that opens the detail page only when a device is present. The list
 * adapter uses an item layout and binds nothing, and newInstance builds the fragment by reflection
 * with the device stored under "device_info".
 */
package com.syronix.iot.union.ui.devicecontrol.dictionarypen

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.device.AbsDeviceDetailFragment
import com.syronix.iot.union.zoomimagelib2.R
import e.a0.a.adapter.createListAdapter

class DictionaryPenDetailNewFragment : AbsDeviceDetailFragment<String>() {

    /**
     * Lazy, so the body inflates on first use in initView and is then reused for both the header
     * and the child lookup.
     */
    private val bodyView: View by lazy {
        inflateLayout(R.layout.fragment_dictionary_device_body)
    }

    private var manageLayout: ConstraintLayout? = null

    override fun initView(view: View) {
        super.initView(view)
        // If the id is not found, manageLayout stays null and setListener attaches no click.
        manageLayout = bodyView.findViewById(R.id.cl_device_manage)

        // If adapter is null the header is not added, but the device data is still set.
        adapter?.addHeaderView(bodyView)
        device?.let {
            setItemData(it)
        }
    }

    override fun setListener() {
        super.setListener()
        manageLayout?.setOnClickListener(ThrottledClickListener {
            device?.let {
                openDetailPage()
            }
        })
    }

    override fun getListAdapter(): BaseQuickAdapter<String, *> {
        return createListAdapter<String>(R.layout.item_device_line_view) { _, _, _ ->
        }
    }

    companion object {
        fun newInstance(
            dev: Device
        ): DictionaryPenDetailNewFragment? {
            var mFragment: Fragment? = null
            try {
                val bd = Bundle()
                bd.putSerializable("device_info", dev)
                mFragment = DictionaryPenDetailNewFragment::class.java.newInstance()
                mFragment?.arguments = bd
            } catch (e: java.lang.Exception) {
                Logger2.log("Fragment newCurrInstance..." + e)
            }
            // On any exception the catch logs it and null is returned, so callers must handle a
            // null fragment.
            return mFragment as DictionaryPenDetailNewFragment?
        }
    }
}
