package com.syronix.action;

import com.baidu.homework.activity.web.actions.WebAction;

import java.util.HashMap;
import java.util.Map;

/** The core actions the app gives its own handler class for; a page's call of one reaches a new instance of it. */
public class HybridCoreActionManager {
    private static final Map<String, String> coreActions = new HashMap<>();

    public static synchronized void setCoreAction(String action, String className) {
        coreActions.put(action, className);
    }

    public static synchronized WebAction getCoreAction(String action) {
        String className = coreActions.get(action);
        if (className == null) {
            return null;
        }
        try {
            return (WebAction) Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
