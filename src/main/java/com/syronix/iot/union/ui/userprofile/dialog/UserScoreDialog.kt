/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the user picks a scoring
 * system and a range for each subject, then publishes the choice as JSON. The factory stores the
 * template and the child's saved config as arguments. onCreate reads them back and seeds
 * selectedScoreSystem and selectedRangeCodes from them. ScoreSelectionUiHelper draws the rows and
 * builds the submission. Each selection callback changes the shared state and redraws every row.
 * Confirm posts the result on the "refresh_score" event and dismisses, or shows a toast and stays
 * open if the helper returns null.
 */
package com.syronix.iot.union.ui.userprofile.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.log.Logger2
import app.ui.util2.showShortToast
import liveeventbus.api.EventBus
import com.google.gson.Gson
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.mid.app_api.bean.AppScoreConfigRespData
import com.syronix.iot.union.mid.app_api.bean.ChildScoreConfig
import com.syronix.iot.union.ui.userprofile.score.ScoreSelectionUiHelper
import com.syronix.iot.union.zoomimagelib2.R

class UserScoreDialog : BaseDialogFragment() {

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_select_score
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    private var scoreTemplate : AppScoreConfigRespData? = null
    private var childConfig : ChildScoreConfig? = null
    private var selectedScoreSystem: Int? = null
    private val gson = Gson()
    /**
     * Maps subject id to its chosen range code, in insertion order; it is passed to the helper
     * both for drawing and for building the submission.
     */
    private val selectedRangeCodes = linkedMapOf<Int, String>()

    private fun initSelection() {
        selectedScoreSystem = childConfig?.scoreSystemCode
        childConfig?.subjectScores?.forEach {
            // Saved entries with no subject id, no range code or an empty code are skipped, so
            // they never count as selections.
            val subjectId = it.subjectId ?: return@forEach
            val rangeCode = it.rangeCode ?: return@forEach
            if (rangeCode.isNotEmpty()) {
                selectedRangeCodes[subjectId] = rangeCode
            }
        }
        // Runs after the map is filled and replaces the saved code with whatever the helper
        // resolves from the template's systems; with no template, an empty list is passed.
        selectedScoreSystem = ScoreSelectionUiHelper.resolveScoreSystemCode(
            scoreTemplate?.scoreSystems.orEmpty(),
            selectedScoreSystem
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scoreTemplate = arguments?.getSerializable("score_config_template") as? AppScoreConfigRespData
        childConfig = arguments?.getSerializable("child_score_config") as? ChildScoreConfig
        // onCreate runs before onViewCreated, so the selection state is ready before the first
        // render.
        initSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_score_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        //score list
        val llScoreItemContainer = view.findViewById<LinearLayout>(R.id.ll_score_item_container)
        renderScoreRows(llScoreItemContainer)
        //confirm
        view.findViewById<TextView>(R.id.tv_score_confirm).setOnClickListener {
            val submit = ScoreSelectionUiHelper.buildSubmit(
                scoreSystems = scoreTemplate?.scoreSystems.orEmpty(),
                selectedScoreSystemCode = selectedScoreSystem,
                selectedSubjectRangeMap = selectedRangeCodes
            )

            // A null submission leaves the dialog open, so the user can finish picking before
            // confirming again.
            if (submit == null) {
                Logger2.log("UserScoreDialog", "score config submit is null")
                showShortToast(R.string.app_user_profile_score_not_complete)
                return@setOnClickListener
            }
            // Listeners on "refresh_score" receive the submission as a Gson JSON string, not as an
            // object.
            EventBus.get("refresh_score")
                .post(gson.toJson(submit))

            dismissAllowingStateLoss()
        }
    }

    private fun renderScoreRows(layout: LinearLayout) {
        ScoreSelectionUiHelper.renderScoreRows(
            fragment = this,
            container = layout,
            scoreSystems = scoreTemplate?.scoreSystems.orEmpty(),
            selectedScoreSystemCode = selectedScoreSystem,
            selectedSubjectRangeMap = selectedRangeCodes,
            style = ScoreSelectionUiHelper.ScoreRowStyle(nonChipSpacingDp = 40f),
            onScoreSystemSelected = { scoreSystemCode ->
                if (selectedScoreSystem != scoreSystemCode) {
                    selectedScoreSystem = scoreSystemCode
                    // Clearing drops range codes picked under the previous system, so they are not
                    // carried into the new one.
                    selectedRangeCodes.clear()
                    // Each redraw passes these same callbacks again, so every later tap also leads
                    // to a full redraw from the current state.
                    renderScoreRows(layout)
                }
            },
            onSubjectRangeSelected = { subjectId, rangeCode ->
                selectedRangeCodes[subjectId] = rangeCode
                renderScoreRows(layout)
            },
        )
    }

    companion object ScoreDialogFactory {
        fun newInstance(
            scoreConfigTemplate: AppScoreConfigRespData,
            config: ChildScoreConfig?
        ): UserScoreDialog {
            val dialog = UserScoreDialog()
            val args = Bundle()
            // These keys must match the ones read in onCreate; config may be null, which leaves no
            // prior range selection.
            args.putSerializable("score_config_template", scoreConfigTemplate)
            args.putSerializable("child_score_config", config)
            dialog.arguments = args
            return dialog
        }
    }

}
