/*
 * Tells the one-key login flow that a SIM card is always present.
 */
package app.login;

import android.content.Context;

import com.dradenor.approve.OneKeyLoginFlowInterface;

public class SimCardChecker implements OneKeyLoginFlowInterface {
    @Override
    public boolean haveSimCard(Context context) {
        return true;
    }
}
