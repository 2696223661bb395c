/*
 * Shows a parent reward card and opens the reward list web page when the card or its right-hand
 * ticket is tapped. update is the entry point. It hides the whole card unless isShow is true and
 * lets bindReward pick a layout from parentReward.exchangeStatus: 1 shows progress, 2 shows
 * exchanged, and anything else, including null, shows an add-reward prompt. It shows the stamp
 * only for status 2 and binds click listeners to the data it was given. Badge icons load through
 * Glide bound to the fragment.
 */
package ink.pad.practice.report

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.syronix.iot.union.mid.app_api.bean.ParentRewardRespData
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import dialog.IotPageUrls
import app.util.ActivityLauncher
import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl

class ParentRewardHolder(val fragment: Fragment, val root: View) {

    val badgeImage: ImageView = root.findViewById(R.id.iv_badge)
    val stampImage: ImageView = root.findViewById(R.id.iv_stamp)

    val titleText: TextView = root.findViewById(R.id.tv_title)
    val descText: TextView = root.findViewById(R.id.tv_desc)

    val progressText: TextView = root.findViewById(R.id.tv_progress)
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
    val progressGroup: View = root.findViewById(R.id.group_progress)

    val ticketRightView: View = root.findViewById(R.id.tv_ticket_right)

    fun openRewardPage(data: ParentRewardRespData?) {
        val context = root.context
        // The hybrid manager is initialised again on each tap, before the intent is built.
        HybridManager.getInstance().init3(SdkInitWorker.instance.getApplication(), AppExportImpl())
        val intent = BaseCacheHybridActivity.IntentBuilder(context, IoTUnionHybridActivity::class.java)
            .setUrl(IotPageUrls.instance.padParentRewardListUrl(
                exchangeStatus = if (data?.parentReward?.exchangeStatus == 2) {
                    2
                } else {
                    1
                }
            ))
            .build()
        ActivityLauncher.startActivitySafely(context, intent)
    }

    fun bindReward(data: ParentRewardRespData?) {
        val rewardName = data?.parentReward?.name ?: ""

        when (data?.parentReward?.exchangeStatus) {
            1 -> {
                titleText.text = "奖励孩子「${rewardName}」"
                progressGroup.visibility = View.VISIBLE

                descText.visibility = View.GONE

                // data!! holds here because exchangeStatus could only match 1 if data was
                // non-null.
                val rewardAmount = data!!.amount ?: 0L
                val totalAmount = data.parentReward?.amount ?: 0L

                progressBar.progress = if (totalAmount > 0) {
                    // Progress truncates instead of rounding and is capped at 100: 30 of 120 gives
                    // 25, 7 of 9 gives 77, and 150 of 100 gives 100. A total of 0 or less shows 0
                    // without dividing.
                    minOf((rewardAmount.toFloat() / totalAmount * 100).toInt(), 100)
                } else {
                    0
                }
                progressText.text = "$rewardAmount/${totalAmount}"

                Glide.with(fragment).load(data.parentReward?.icon).into(badgeImage)
            }

            2 -> {
                titleText.text = "孩子已兑换「$rewardName」"
                // INVISIBLE keeps the progress row's space in the layout, while the prompt branch
                // uses GONE to remove it.
                progressGroup.visibility = View.INVISIBLE

                descText.visibility = View.VISIBLE

                Glide.with(fragment).load(data!!.parentReward?.icon).into(badgeImage)
            }

            else -> {
                titleText.text = "添加奖励，激励孩子每日练习"

                progressGroup.visibility = View.GONE

                descText.visibility = View.GONE
                // This branch loads nothing remotely; the badge shows a bundled add icon instead.
                badgeImage.setImageResource(R.drawable.ic_inkpad_parental_motivation_logo_add)
            }
        }
    }

    fun update(data: ParentRewardRespData?) {
        root.visibility = if (data?.isShow == true) View.VISIBLE else View.GONE

        bindReward(data)

        stampImage.visibility = if (data?.parentReward?.exchangeStatus == 2) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The listeners capture this data, so a tap opens the list with the status from the latest
        // update.
        ticketRightView.setOnClickListener { openRewardPage(data) }
        root.setOnClickListener { openRewardPage(data) }
    }
}
