/*
 * Marker type given to the button listener to say which part was tapped.
 */
package com.syronix.iot.union.appbasedialog

interface IDialogBtn
