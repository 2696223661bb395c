/*
 * Marker interface with no members, used as clickAction's argument type.
 */
package com.syronix.iot.union.ui.mallaudio.dialogfragment

interface IDialogBtn
