/*
 * Receives the School chosen by a school selection.
 */
package app.grade.school;

import com.syronix.iot.union.mid.app_api.api.School;

public interface SchoolSelectCallback {
    void onSchoolSelected(School selectedSchool);
}
