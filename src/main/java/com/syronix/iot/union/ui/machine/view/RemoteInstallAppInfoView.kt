/*
 * One app row showing icon, name, summary, size and an install button whose label, colours and
 * clickability follow the app's `statusInPad`. Tapping the row opens the app's detail screen.
 * Tapping the button posts the app on the `"install_app"` `LiveEventBus` channel, skipping rapid
 * repeats. Subclasses choose the inflated layout through `getLayoutResId` and can extend `init` to
 * look up extra views.
 */
package com.syronix.iot.union.ui.machine.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.navigation.directions.AppDirections
import e.z.l.g.u.appcontext.DebounceGuard
import app.ui.util2.formatSize
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.ui.machine.util.InstallUtil
import com.syronix.iot.union.zoomimagelib2.R
import com.jeremyliao.liveeventbus.LiveEventBus

open class RemoteInstallAppInfoView : FrameLayout {

    private var tvName: TextView? = null
    private var tvIntroduce: TextView? = null
    private var tvSize: TextView? = null
    private var tvInstall: TextView? = null
    private var tvNote: TextView? = null
    private var ivIcon: ImageView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Open so subclasses can add view lookups; the layout it inflates comes from `getLayoutResId`.
     */
    open fun init() {
        inflate(context, getLayoutResId(), this)
        tvName = findViewById(R.id.tv_name)
        tvIntroduce = findViewById(R.id.tv_introduce)
        tvSize = findViewById(R.id.tv_size)
        tvInstall = findViewById(R.id.tv_install)
        tvNote = findViewById(R.id.tv_note)
        ivIcon = findViewById(R.id.iv_icon)
    }

    open fun setData(data: PadAppInfo, cid: Long, sn: String, pid: String, deviceId: Long) {
        ImageLoaderUtils.loadRoundedImage(context, data.icon, R.drawable.src_app_center_icon_default, 35, ivIcon)
        tvName?.text = data.name
        tvIntroduce?.text = data.summary
        tvSize?.text = formatSize(data.apkSize)
        // Reset on every bind so a reused row does not keep a note from an earlier status; only
        // statuses 1 and 66 show it again.
        tvNote?.isVisible = false
        // Rebinding replaces both listeners, so they always act on the latest `data`.
        setOnClickListener {
            val directions = AppDirections.namedSnAction(data.id, data.name, deviceId, cid, sn, pid)
            this.navigateWithAnim(directions)
        }
        // Set before the status branch on purpose: `setOnClickListener` makes the view clickable
        // again, so the `isClickable` value chosen below has to come afterwards to win.
        tvInstall?.setOnClickListener {
            // A click that `DebounceGuard` reports as rapid is dropped without posting.
            if (DebounceGuard.isRapidClick()) {
                return@setOnClickListener
            }
            LiveEventBus.get<Any>("install_app").post(data)
        }
        // Statuses 0, 4, 5 and any unlisted value give the enabled style; 2 and 3 are disabled; 1
        // is disabled, shows the note and starts a countdown for this app id on each bind; 66 is
        // enabled again and shows the note.
        val status = data.statusInPad
        when (status) {
            0, 4, 5 -> {
                tvInstall?.text = "安装到平板"
                tvInstall?.setTextColor(resources.getColor(R.color.tab_color_FF5E10))
                tvInstall?.setBackgroundResource(R.drawable.machine_install_app_able)
                tvInstall?.isClickable = true
            }
            2 -> {
                tvInstall?.text = "安装中"
                tvInstall?.setTextColor(resources.getColor(R.color.text_color_c4c8cc))
                tvInstall?.setBackgroundResource(R.drawable.machine_install_app_unable)
                tvInstall?.isClickable = false
            }
            3 -> {
                tvInstall?.text = "已安装"
                tvInstall?.setTextColor(resources.getColor(R.color.text_color_c4c8cc))
                tvInstall?.setBackgroundResource(R.drawable.machine_install_app_unable)
                tvInstall?.isClickable = false

            }
            1 -> {
                tvInstall?.text = "待安装"
                tvNote?.text = "平板联网后响应"
                tvNote?.isVisible = true
                tvInstall?.setTextColor(resources.getColor(R.color.text_color_c4c8cc))
                tvInstall?.setBackgroundResource(R.drawable.machine_install_app_unable)
                tvInstall?.isClickable = false
                InstallUtil.startInstallCountDown(data.id)
            }
            66 -> {
                tvInstall?.text = "重试"
                tvNote?.text = "平板联网后响应"
                tvNote?.isVisible = true
                tvInstall?.setTextColor(resources.getColor(R.color.tab_color_FF5E10))
                tvInstall?.setBackgroundResource(R.drawable.machine_install_app_able)
                tvInstall?.isClickable = true
            }
            else -> {
                tvInstall?.text = "安装到平板"
                tvInstall?.setTextColor(resources.getColor(R.color.tab_color_FF5E10))
                tvInstall?.setBackgroundResource(R.drawable.machine_install_app_able)
                tvInstall?.isClickable = true
            }
        }
    }

    /**
     * Read during `init`, so an override decides which layout is inflated.
     */
    open fun getLayoutResId(): Int {
        return R.layout.view_remote_install_app_info
    }

}
