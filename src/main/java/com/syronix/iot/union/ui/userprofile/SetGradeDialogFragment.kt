/*
 * Shows a full-width dialog at the bottom of the screen with thirteen grade labels, from preschool
 * through the third high-school year, and reports the one the user taps. onViewCreated looks up
 * each label, then setupClickListeners attaches a handler to every label and marks the grade
 * currently held. A tap stores the grade and re-marks the labels so only the chosen one is
 * selected. It then passes a GradeBtn carrying the grade's value to clickAction and dismisses the
 * dialog. The grade field is the only state shared between these steps.
 */
package com.syronix.iot.union.ui.userprofile

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog.button.GradeBtn
import com.syronix.iot.union.mid.app_api.bean.Grade
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iotunion.R

class SetGradeDialogFragment : ActionDialogFragment() {
    override fun getLayoutRes() = R.layout.dialog_fragment_set_grade

    /**
     * MATCH_PARENT asks for a window as wide as its parent. Together with Gravity.BOTTOM this lays
     * the dialog across the bottom edge.
     */
    override fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getGravity() = Gravity.BOTTOM

    /**
     * All thirteen label fields stay null until onViewCreated assigns them. Every use goes through
     * ?., so a call made before then changes no view.
     */
    private var preSchoolLevel: TextView? = null
    private var primarySchoolLevel1: TextView? = null
    private var primarySchoolLevel2: TextView? = null
    private var primarySchoolLevel3: TextView? = null
    private var primarySchoolLevel4: TextView? = null
    private var primarySchoolLevel5: TextView? = null
    private var primarySchoolLevel6: TextView? = null
    private var middleSchoolLevel1: TextView? = null
    private var middleSchoolLevel2: TextView? = null
    private var middleSchoolLevel3: TextView? = null
    private var highSchoolLevel1: TextView? = null
    private var highSchoolLevel2: TextView? = null
    private var highSchoolLevel3: TextView? = null

    /**
     * The grade starts as Grade.UnKnown, which has no branch in updateSelection, so no label is
     * marked when the dialog first opens. A null grade also falls to that else branch.
     */
    private var grade: Grade? = Grade.UnKnown

    /**
     * Every label handler goes through this method. Being internal, it can also be called from
     * elsewhere in the module, and it commits the grade the same way: it stores it, reports it and
     * dismisses the dialog.
     */
    internal fun onGradeSelected(grade: Grade) {
        applyGrade(grade)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeIv = view.findViewById<ImageView>(R.id.iv_close_dialog)

        // Closing here dismisses without calling clickAction, so no grade is reported.
        closeIv.setOnClickListener {
            dismiss()
        }

        preSchoolLevel = view.findViewById<TextView>(R.id.tv_preschool_level)
        primarySchoolLevel1 = view.findViewById<TextView>(R.id.tv_primary_school_level_1)
        primarySchoolLevel2 = view.findViewById<TextView>(R.id.tv_primary_school_level_2)
        primarySchoolLevel3 = view.findViewById<TextView>(R.id.tv_primary_school_level_3)
        primarySchoolLevel4 = view.findViewById<TextView>(R.id.tv_primary_school_level_4)
        primarySchoolLevel5 = view.findViewById<TextView>(R.id.tv_primary_school_level_5)
        primarySchoolLevel6 = view.findViewById<TextView>(R.id.tv_primary_school_level_6)
        middleSchoolLevel1 = view.findViewById<TextView>(R.id.tv_middle_school_level_1)
        middleSchoolLevel2 = view.findViewById<TextView>(R.id.tv_middle_school_level_2)
        middleSchoolLevel3 = view.findViewById<TextView>(R.id.tv_middle_school_level_3)
        highSchoolLevel1 = view.findViewById<TextView>(R.id.tv_high_school_level_1)
        highSchoolLevel2 = view.findViewById<TextView>(R.id.tv_high_school_level_2)
        highSchoolLevel3 = view.findViewById<TextView>(R.id.tv_high_school_level_3)

        // This must run after the lookups above because it reads the label fields. Run earlier,
        // every ?. call would skip and no listener would be attached.
        setupClickListeners()
    }

    /**
     * Deselects all thirteen labels. updateSelection calls this before marking one label, so at
     * most one is selected at a time.
     */
    private fun clearSelection() {
        preSchoolLevel?.isSelected = false
        primarySchoolLevel1?.isSelected = false
        primarySchoolLevel2?.isSelected = false
        primarySchoolLevel3?.isSelected = false
        primarySchoolLevel4?.isSelected = false
        primarySchoolLevel5?.isSelected = false
        primarySchoolLevel6?.isSelected = false
        middleSchoolLevel1?.isSelected = false
        middleSchoolLevel2?.isSelected = false
        middleSchoolLevel3?.isSelected = false
        highSchoolLevel1?.isSelected = false
        highSchoolLevel2?.isSelected = false
        highSchoolLevel3?.isSelected = false
    }

    /**
     * 设置点击监听器
     */
    private fun setupClickListeners() {
        preSchoolLevel?.setOnClickListener { onGradeSelected(Grade.PreSchool) }
        primarySchoolLevel1?.setOnClickListener { onGradeSelected(Grade.PrimaryOne) }
        primarySchoolLevel2?.setOnClickListener { onGradeSelected(Grade.PrimaryTwo) }
        primarySchoolLevel3?.setOnClickListener { onGradeSelected(Grade.PrimaryThree) }
        primarySchoolLevel4?.setOnClickListener { onGradeSelected(Grade.PrimaryFour) }
        primarySchoolLevel5?.setOnClickListener { onGradeSelected(Grade.PrimaryFive) }
        primarySchoolLevel6?.setOnClickListener { onGradeSelected(Grade.PrimarySix) }
        middleSchoolLevel1?.setOnClickListener { onGradeSelected(Grade.MiddleOne) }
        middleSchoolLevel2?.setOnClickListener { onGradeSelected(Grade.MiddleTwo) }
        middleSchoolLevel3?.setOnClickListener { onGradeSelected(Grade.MiddleThree) }
        highSchoolLevel1?.setOnClickListener { onGradeSelected(Grade.HighOne) }
        highSchoolLevel2?.setOnClickListener { onGradeSelected(Grade.HighTwo) }
        highSchoolLevel3?.setOnClickListener { onGradeSelected(Grade.HighThree) }
        // Marks whatever grade is held when the view is built. With the initial Grade.UnKnown,
        // nothing is marked.
        updateSelection()
    }

    /**
     * Steps run in order: store, mark, report, dismiss. The !! reads a field that was just
     * assigned the non-null parameter. Example: tapping tv_middle_school_level_2 stores
     * Grade.MiddleTwo, leaves only middleSchoolLevel2 selected and sends
     * GradeBtn(Grade.MiddleTwo.value) before closing.
     */
    private fun applyGrade(grade: Grade) {
        this.grade = grade
        updateSelection()

        clickAction?.invoke(GradeBtn(this.grade!!.value))
        dismiss()
    }

    private fun updateSelection() {
        // Each branch clears all labels and then selects the one matching the grade. The else
        // branch covers UnKnown, null and any value without a branch, and it leaves the current
        // marks as they are.
        when (grade) {
            Grade.PreSchool -> {
                clearSelection()
                preSchoolLevel?.isSelected = true
            }

            Grade.PrimaryOne -> {
                clearSelection()
                primarySchoolLevel1?.isSelected = true
            }

            Grade.PrimaryTwo -> {
                clearSelection()
                primarySchoolLevel2?.isSelected = true
            }

            Grade.PrimaryThree -> {
                clearSelection()
                primarySchoolLevel3?.isSelected = true
            }

            Grade.PrimaryFour -> {
                clearSelection()
                primarySchoolLevel4?.isSelected = true
            }

            Grade.PrimaryFive -> {
                clearSelection()
                primarySchoolLevel5?.isSelected = true
            }

            Grade.PrimarySix -> {
                clearSelection()
                primarySchoolLevel6?.isSelected = true
            }

            Grade.MiddleOne -> {
                clearSelection()
                middleSchoolLevel1?.isSelected = true
            }

            Grade.MiddleTwo -> {
                clearSelection()
                middleSchoolLevel2?.isSelected = true
            }

            Grade.MiddleThree -> {
                clearSelection()
                middleSchoolLevel3?.isSelected = true
            }

            Grade.HighOne -> {
                clearSelection()
                highSchoolLevel1?.isSelected = true
            }

            Grade.HighTwo -> {
                clearSelection()
                highSchoolLevel2?.isSelected = true
            }

            Grade.HighThree -> {
                clearSelection()
                highSchoolLevel3?.isSelected = true
            }

            else -> {}
        }
    }
}
