/*
 * Accepts a nullable String and ignores it, so invoking it has no effect.
 */
package com.syronix.iot.union.ui.userprofile.create

object AddChildFragmentInitViewLambda : Function1<String?, Unit> {

    override fun invoke(text: String?) {
        // No-op.
    }
}
