/*
 * A variant of the app row that inflates a layout with an extra business picture and, after the
 * base row is bound, loads `data.bizPic` into it with the same placeholder and rounding as the
 * icon.
 */
package com.syronix.iot.union.ui.machine.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.zoomimagelib2.R

class RemoteInstallHengTuAppInfoView : RemoteInstallAppInfoView {

    private var ivBizPic: ImageView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Base `init` inflates the layout first, so the extra view can only be looked up after it.
     */
    override fun init() {
        super.init()
        ivBizPic = findViewById(R.id.iv_biz_pic)
    }

    /**
     * The base binding runs first, so all shared fields and listeners are set before the extra
     * image loads.
     */
    override fun setData(data: PadAppInfo, cid: Long, sn: String, pid: String, deviceId: Long) {
        super.setData(data, cid, sn, pid, deviceId)
        ImageLoaderUtils.loadRoundedImage(context, data.bizPic, R.drawable.src_app_center_icon_default, 35, ivBizPic)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_remote_install_heng_tu_app_info
    }

}
