/*
 * Shows a dialog that adds a row of app tag views on top of the base dialog content. Tags are set
 * on the nested Builder, copied into the fragment by applyBuilder, and read later when the view is
 * set up. initView must bind the tag container and its Flow before setupView uses them, since both
 * are lateinit and throw if read unassigned. With no tags, the container is hidden.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.init.Logger
import app.device.control.nav.machine.MachineFragmentUtil
import com.syronix.iot.union.mid.app_api.bean.AppTag
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

open class SuperviseInstallAppDialogFragment() : NewNormalDialogFragment() {

    private lateinit var tagsCl: ConstraintLayout
    private lateinit var tagsFlow: Flow
    /**
     * Null when the fragment was made with the no-argument constructor, so setupView then hides
     * the tag area.
     */
    private var tags2: List<AppTag>? = null

    constructor(builder: Builder) : this() {
        applyBuilder(builder)
    }

    override fun applyBuilder(builder: NewNormalDialogFragment.Builder) {
        super.applyBuilder(builder)
        // The cast throws ClassCastException if given a plain base Builder instead of this class's
        // Builder.
        this.tags2 = (builder as Builder).getTags2()
    }

    override fun setupView(view: View?) {
        super.setupView(view)
        if (tags2.isNullOrEmpty()) {
            Logger.log("SuperviseInstallAppDialog", "no tag!!!")
            tagsCl.visibility = View.GONE
            return
        }
        // Collects each new view's id in list order; for three tags, this holds three ids in tag
        // order.
        val viewIds = IntArray(tags2!!.size)
        tags2!!.forEachIndexed { index, appTag ->
            val tagView = MachineFragmentUtil.createTagView(
                context,
                appTag,
                R.dimen.text_size_12sp,
                4f
            )
            viewIds[index] = tagView.id
            tagsCl.addView(tagView)
            // Each view is added to the ConstraintLayout, and referencedIds below tells the Flow
            // which of them to arrange.
            tagsFlow.addView(tagView)
        }
        tagsFlow.referencedIds = viewIds
        tagsFlow.invalidate()
    }


    override fun getViewLayoutId(): Int {
        // Uses the layout id from getLayoutResId unless it is 0, in which case the dialog's own
        // layout is used.
        return getLayoutResId().takeIf { it != 0 } ?: R.layout.dialog_supervise_install_app
    }

    override fun initView(view: View) {
        super.initView(view)
        tagsCl = view.findViewById(R.id.cl_tags)
        tagsFlow = view.findViewById(R.id.flow_tags)
    }

    class Builder : NewNormalDialogFragment.Builder() {

        private var tags: List<AppTag>? = null

        fun getTags2() = tags

        fun setTags(tags: List<AppTag>?): Builder {
            this.tags = tags
            return this
        }

        override fun build(): SuperviseInstallAppDialogFragment {
            return SuperviseInstallAppDialogFragment(this)
        }
    }
}
