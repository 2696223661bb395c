/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException when the fragment has no
 * arguments set.
 */
package com.syronix.iot.union.ui.userprofile

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class NavArgsBundleProvider(val fragment: Fragment): () -> Bundle{
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
