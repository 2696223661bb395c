/*
 * Resolves one action name to a class name through a static map that each construction refills;
 * any other name returns null.
 */
package registry;

import java.util.HashMap;

import plugin.ActionFinder;

public final class AppIotActionMap implements ActionFinder {
    public static final HashMap<String, String> actionMap = new HashMap<>();

    public AppIotActionMap() {
        actionMap.put("app_iot_openVideoPlayer", "com.syronix.iot.union.ui.web.action.AppIotNewAction");
    }

    @Override
    public String findActionClass(String actionName) {
        return actionMap.get(actionName);
    }
}
