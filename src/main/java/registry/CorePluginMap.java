/*
 * Looks up a fixed set of core action names, each resolving to the same implementation class name.
 * The table is a static HashMap that the constructor fills. It is therefore shared by all
 * instances and stays empty until the first object is built; findActionClass then reads from it.
 */
package registry;

import java.util.HashMap;

import plugin.ActionFinder;

/**
 * Implements ActionFinder so an instance can be one of the finders placed in a CompositeFinder.
 */
public final class CorePluginMap implements ActionFinder {
    /**
     * Static and shared, so entries put through one instance are visible through every other. A
     * repeated construction re-puts identical keys, which HashMap overwrites, so the size stays at
     * 37.
     */
    public static final HashMap<String, String> actionMap = new HashMap<>();

    /**
     * Each entry repeats the full class name as a literal, so renaming or moving that class means
     * editing every line here.
     */
    public CorePluginMap() {
        actionMap.put("core_fetchImg", "com.syronix.hybrid.plugin.impl.CorePlugin");
        // HashMap matches keys case-sensitively, so a request for core_fire would not find this
        // core_FIRE entry.
        actionMap.put("core_FIRE", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_applyStoragePermission", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_showDialog", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_checkCameraPermission", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_getUrl", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_downloader", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_storage", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_isAppInstalled", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_windowConfig", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_removeLoading", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_checkRecordAudioPermission", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_isLogin", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_nlog", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_openWxApplet", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_logcat", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_copyToClipboard", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_showDebuger", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_exit", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_netStatus", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_removeStorage", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_getStorage", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_applyCameraPermission", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_httpRequest", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_applyRecordAudioPermission", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_openBrowser", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_audioDisplay", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_share", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_openUrl", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_commonData", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_dial", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_checkStoragePermission", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_superPermission", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_openWindow", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_showImgBrowser", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_logReport", "com.syronix.hybrid.plugin.impl.CorePlugin");
        actionMap.put("core_login", "com.syronix.hybrid.plugin.impl.CorePlugin");
    }

    @Override
    public String findActionClass(String actionName) {
        // Returns null for any name not listed, such as core_unknown, which CompositeFinder treats
        // as a miss and passes on to its next finder.
        return actionMap.get(actionName);
    }
}
