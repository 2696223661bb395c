/*
 * An extension hook for AB test parameters that adds nothing; onPreDo ignores the action it
 * receives.
 */
package abtest

import com.homework.abtest.interf.OnExtParamsAddAction
import com.homework.abtest.interf.ParamsAddAction

class ExtParamsAction : OnExtParamsAddAction {
    override fun onPreDo(action: ParamsAddAction) {
        // no ext params added
    }
}
