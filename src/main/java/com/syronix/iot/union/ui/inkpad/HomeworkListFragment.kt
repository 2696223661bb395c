/*
 * Hosts the homework records page: configPage sets its title and initView embeds a StudyMFragment
 * for the navigation argument childId in fl_container.
 */
package com.syronix.iot.union.ui.inkpad

import android.view.View
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.ui.study.StudyMFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

class HomeworkListFragment : BaseCommonFragment() {

    val args: HomeworkListFragmentArgs by navArgs()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_homework_list
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle("作业记录")
    }

    override fun initView(view: View) {
        super.initView(view)
        // Add the list fragment only once; it is restored by the fragment manager otherwise
        if (childFragmentManager.findFragmentByTag("tag_homework_list") == null){
            val beginTransaction = childFragmentManager.beginTransaction()
            beginTransaction.add(R.id.fl_container, StudyMFragment.newInstance(args.childId), "tag_homework_list")
            // Allows the add even after the host saved its state; that add is then absent from the
            // saved state, so after a restore the tag lookup finds nothing and the list is added
            // anew.
            beginTransaction.commitAllowingStateLoss()
        }
    }

}
