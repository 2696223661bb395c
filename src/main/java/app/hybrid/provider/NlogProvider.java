/*
 * Empty log provider: common params are left unchanged, render and loading times are dropped, and
 * unbind has nothing to release.
 */
package app.hybrid.provider;

import com.syronix.page.provider.INlogProvider;

import java.util.HashMap;

public class NlogProvider extends ProviderBase implements INlogProvider {

    @Override
    public void addCommonParams(HashMap<String, String> params) {
    }

    @Override
    public void onNlogStatEventRenderTime(long time) {
    }

    @Override
    public void onNlogStatEventLoadingTime(long time) {

    }

    @Override
    public void unbind() {

    }
}
