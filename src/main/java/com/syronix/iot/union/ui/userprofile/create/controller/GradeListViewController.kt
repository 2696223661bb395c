/*
 * Builds a fixed list of thirteen grade entries and shows them in a three-column grid. It lets one
 * entry be picked and can swap the shown names through a name map without touching any class
 * index. setup must run first, because it fills the list and attaches the adapter. A tap goes
 * through selectItem, which logs an event, marks the chosen entry in the list and reports it
 * through onSelected. It then redraws via refreshGrades with the last stored map.
 */
package com.syronix.iot.union.ui.userprofile.create.controller

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.common.log.Logger2
import app.student.GradeInfo2
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.design.menu.decoration.GridSpacingItemDecoration
import com.syronix.iot.union.ui.userprofile.create.adapter.GradeListAdapter

class GradeListViewController(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val from: Int,
    val onSelected:(Int, String)->Unit
) {
    private val adapter = GradeListAdapter()
    /**
     * Master list in display order; selection flags are set here, while refreshGrades hands the
     * adapter renamed copies instead.
     */
    private val grades = mutableListOf<GradeInfo2>()
    /**
     * Last map given to refreshGrades, reused on every tap so renamed labels stay after a
     * selection.
     */
    private var nameMap:Map<String, String>? = null

    /**
     * Appends thirteen entries in this order of class index: 60, then 11 to 16, then 2 to 4, then
     * 5 to 7, each with gradeCode 2. A tap reports the list position, so position 1 maps to class
     * index 11.
     */
    private fun populateGrades() {

        val grade0 = GradeInfo2().apply {
            name = GradeInfo2.gradeNameOf(60)
            classIndex = 60
            gradeCode = 2
        }
        grades.add(grade0)

        for (i in 1 .. 6) {
            val grade = GradeInfo2().apply {
                name = GradeInfo2.gradeNameOf(10 + i)
                classIndex = 10 + i
                gradeCode = 2
            }
            grades.add(grade)
        }

        for (i in 1 .. 3) {
            val grade = GradeInfo2().apply {
                name = GradeInfo2.gradeNameOf(1 + i)
                classIndex = 1 + i
                gradeCode = 2
            }
            grades.add(grade)
        }

        for (i in 1 .. 3) {
            val grade = GradeInfo2().apply {
                name = GradeInfo2.gradeNameOf(4 + i)
                classIndex = 4 + i
                gradeCode = 2
            }
            grades.add(grade)
        }
    }

    /**
     * Each call appends another thirteen entries to the list and adds another spacing decoration
     * to the view.
     */
    fun setup() {
        populateGrades()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, 3)

        adapter.setOnItemClickListener{
            _, index ->
            selectItem(index)
        }

        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(3, ScreenUtil.dp2px(context, 12f), false)
        )
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setGrades(grades)
    }

    // 通过nameMap改变展示名称,不改变classIndex
    fun refreshGrades(nameMap2: Map<String, String>?, checkIndex:Int = -1){
        nameMap = nameMap2
        // With no map, the adapter gets the original list back only when checkIndex is in range,
        // so the flag set in selectItem shows; an out-of-range index leaves the view unchanged.
        if (nameMap2 == null){
            if (checkIndex >= 0 && checkIndex < grades.size){
                adapter.setGrades(grades)
            }
            return
        }

        for (grade in grades){
            Logger2.log(grade.name.toString())
        }

        // Copies take only name, class index and gradeCode, not isEnabled, so the copy at
        // checkIndex is the only one this method marks.
        val newGrades = ArrayList<GradeInfo2>(grades.count())
        for (grade in grades){
            // The lookup key is the name stored in grades, which is never changed; a missing or
            // empty entry keeps that name. For example, a map with an entry for the name of class
            // index 11 relabels position 1 only.
            val newName = nameMap2.get(grade.name)
            Logger2.print("${grade.name} $newName")

            val name = if (newName.isNullOrEmpty()){
                grade.name
            }else{
                newName
            }

            val newGrade = GradeInfo2().apply {
                this.name = name
                this.classIndex = grade.classIndex
                this.gradeCode = grade.gradeCode
            }
            newGrades.add(newGrade)
        }

        for (grade in newGrades){
            Logger2.log(grade.name.toString())
        }

        if (checkIndex >= 0 && checkIndex < newGrades.size){
            newGrades[checkIndex].isEnabled = true
        }

        adapter.setGrades(newGrades)
    }

    private fun clearSelection() {
        grades.forEach {
            it.isEnabled = false
        }
    }

    /**
     * Out-of-range positions are dropped before any tracking, flag change or callback.
     */
    private fun selectItem(index:Int) {
        if (index < 0 || index >= grades.size) {
            return
        }

        // report where the grade picker was opened from
        if (from == 1) {
            EventTracker.trackViewWithParams("F84_003", "actionFrom", "bond")
        }else{
            EventTracker.trackViewWithParams("F84_003", "actionFrom", "child")
        }

        clearSelection()

        val grade = grades[index]
        grade.isEnabled = true

        // The callback gets the name from grades, not the mapped label shown on screen.
        onSelected(grade.classIndex, grade.name)

        // Redraws with the stored map so the new selection and any renamed labels show together.
        refreshGrades(this.nameMap, index)
    }

}
