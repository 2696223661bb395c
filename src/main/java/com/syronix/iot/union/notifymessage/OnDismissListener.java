/*
 * Single callback with no arguments, for a dismissal event.
 */
package com.syronix.iot.union.notifymessage;

public interface OnDismissListener {

    void onDismiss();
}
