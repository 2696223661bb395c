/*
 * Forwards each Int it receives to applyGradeMargin on the given fragment.
 */
package com.syronix.iot.union.ui.userprofile.create

class AddChildFragmentInitObserversLambda(val fragment: AddChildFragment) : Function1<Int, Unit> {

    override fun invoke(value: Int) {
        fragment.applyGradeMargin(value)
    }
}
