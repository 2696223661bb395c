/*
 * Holds one tab's label, its checked state and a file-type string.
 */
package cloudfile.tab

data class CloudfileTabEntity(val name: String, var isChecked: Boolean, val fileTypeList: String)
