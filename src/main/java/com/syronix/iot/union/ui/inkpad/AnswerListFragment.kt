/*
 * Hosts the answer records page: configPage sets its title, and initView places an
 * AnswerQuestionBetterListFragment for the navigation argument childId into fl_container, so this
 * page only frames the list it embeds.
 */
package com.syronix.iot.union.ui.inkpad

import android.view.View
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.ui.answer.fragment.AnswerQuestionBetterListFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

class AnswerListFragment : BaseCommonFragment() {

    /**
     * Resolved lazily through AnswerListFragmentArgs.fromBundle on first read, so a missing
     * childId throws inside initView, not when the fragment is created.
     */
    val args: AnswerListFragmentArgs by navArgs()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_answer_list
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle("答疑记录")
    }

    override fun initView(view: View) {
        super.initView(view)
        // Add the list fragment only once; it is restored by the fragment manager otherwise
        if (childFragmentManager.findFragmentByTag("tag_answer_list") == null){
            val beginTransaction = childFragmentManager.beginTransaction()
            beginTransaction.add(R.id.fl_container, AnswerQuestionBetterListFragment.newInstance(args.childId), "tag_answer_list")
            beginTransaction.commitAllowingStateLoss()
        }
    }

}
