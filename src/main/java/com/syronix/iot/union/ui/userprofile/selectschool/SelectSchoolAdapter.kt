/*
 * Shows schools in a RecyclerView, with each row giving the school name and a province/city/area
 * line, and passes a row tap to the registered SelectListener. updateSchools replaces the whole
 * list and redraws every row. Each click reads the listener when it fires, so the listener can be
 * set or cleared at any time.
 */
package com.syronix.iot.union.ui.userprofile.selectschool

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.api.School
import com.syronix.iotunion.R

class SelectSchoolAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val schools = mutableListOf<School>()
    private var listener: SelectListener? = null

    override fun getItemCount(): Int {
        return schools.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only SchoolViewHolder rows are filled; any other holder is left as it is.
        if (holder is SchoolViewHolder) {
            val school = schools[position]
            holder.schoolNameView.text = school.schoolName
            holder.locationView.text = holder.itemView.context.getString(
                R.string.app_select_school_province_city_info,
                school.provinceName,
                school.cityName,
                school.areaName
            )
            // The click handler keeps this row's school, so rebinding the row to another position
            // replaces it with a handler for the new school.
            holder.itemView.setOnClickListener {
                selectSchool(school)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_school, parent, false)
        return SchoolViewHolder(view)
    }

    private fun selectSchool(school: School) {
        listener?.onSchoolSelect(school)
    }

    fun setSelectListener(selectListener: SelectListener?) {
        this.listener = selectListener
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * don't show until the next call.
     */
    fun updateSchools(newSchools: List<School>) {
        schools.clear()
        schools.addAll(newSchools)
        notifyDataSetChanged()
    }
}
