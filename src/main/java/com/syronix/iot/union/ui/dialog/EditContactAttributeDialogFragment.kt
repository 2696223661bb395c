/*
 * Declares a subclass with an empty body, so all of its behavior comes from
 * EditNameDialogFragment.
 */
package com.syronix.iot.union.ui.dialog

class EditContactAttributeDialogFragment : EditNameDialogFragment() {

}
