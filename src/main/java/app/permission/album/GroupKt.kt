/*
 * Sets one click listener on every view a ConstraintLayout Group references, looked up under root;
 * an id not found there throws.
 */
package app.permission.album

import android.view.View
import androidx.constraintlayout.widget.Group

fun Group.bindClickToGroup(root: View, listener: View.OnClickListener) {
    for (i in referencedIds) {
        root.findViewById<View>(i)!!.setOnClickListener(listener)
    }
}
