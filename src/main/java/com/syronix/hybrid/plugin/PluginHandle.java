package com.syronix.hybrid.plugin;

import android.app.Activity;
import android.content.Intent;

import com.syronix.hybrid.ActionStartListener;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.hybrid.plugin.exception.InvalidPluginException;
import com.syronix.hybrid.plugin.exception.InvalidPluginMethodException;
import com.syronix.router.HybridLogcat;

import plugin.ActionHandler;
import plugin.PluginComponent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PluginHandle {

    private static final String TAG = "PluginAction:PluginHandle";

    /**
     * The Class associated with this plugin
     */
    private final Class<? extends Plugin> pluginClass;

    /**
     * The plugin instance. The plugin isn't instantiated until load() is called.
     */
    private Plugin instance;

    /**
     * Methods on the plugin that have a @ActionHandler annotation, indexed by
     * the annotation's name value.
     */
    private Map<String, PluginMethodHandle> pluginMethods = new HashMap<>();

    /**
     * This plugin's annotation
     */
    private PluginComponent pluginAnnotation;

    /**
     * The Java Class name (canonical name)
     */
    private final String classCanonicalName;

    private boolean isNeedOnActivityResult;

    public PluginHandle(Class<? extends Plugin> pluginClass) throws InvalidPluginException {
        this.pluginClass = pluginClass;
        classCanonicalName = pluginClass.getCanonicalName();

        // Make sure we have the @PluginComponent annotation that defines this plugin
        PluginComponent pluginAnnotation = pluginClass.getAnnotation(PluginComponent.class);
        if (pluginAnnotation == null) {
            throw new InvalidPluginException("No @NativePlugin annotation found for plugin " + pluginClass.getName());
        } else {
            this.pluginAnnotation = pluginAnnotation;
        }

        // Get all methods annotated with @ActionHandler, index for later
        indexMethods(pluginClass);

        // Instantiate the plugin class
        load();
    }

    /**
     * Helper method to index the methods in the plugin class for any
     * that have a @ActionHandler annotation.
     *
     * @param cls The class to index methods on
     */
    private void indexMethods(Class<? extends Plugin> cls) {
        // Only methods declared on this class are indexed; handlers inherited from superclasses
        // are not found.
        Method[] methods = cls.getDeclaredMethods();

        for (Method methodReflect : methods) {
            ActionHandler methodDecorator = methodReflect.getAnnotation(ActionHandler.class);
            if (methodDecorator != null) {
                PluginMethodHandle methodDescriptor = new PluginMethodHandle(methodReflect, methodReflect.getName(), methodDecorator);
                // Keyed by the annotation name, not the Java method name; a duplicate name
                // overwrites the earlier entry in reflection order.
                pluginMethods.put(methodDecorator.name(), methodDescriptor);
            }
        }
    }

    /**
     * Returns the cached instance; if construction fails the instance stays null and the next call
     * tries again.
     */
    private Plugin load() {
        if (this.instance != null) {
            return this.instance;
        }

        // Try to instantiate the class
        try {
            this.instance = pluginClass.newInstance();
            this.instance.load();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return this.instance;
    }

    /**
     * Invoke a particular plugin method by name with the given PluginCall
     */
    public void invoke(String methodName, PluginCall call) throws InvalidPluginMethodException, InvocationTargetException, IllegalAccessException {
        invoke(methodName, call, null);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The constructor already called load(), so null here means instantiation failed.
        if (instance != null) {
            instance.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            HybridLogcat.e("%s onActivityResult error, errorReason: instance == null;", TAG);
        }
    }

    public boolean shouldOnActivityResult(){
        if (instance == null){
            load();
        }
        // True only while an action that requests onActivityResult is running; invoke resets it
        // after the method returns.
        return isNeedOnActivityResult;
    }

    /**
     * Invoke a particular plugin method by name with the given PluginCall,
     * notifying the listener before the method runs
     */
    public void invoke(String methodName, PluginCall call, ActionStartListener listener) throws InvalidPluginMethodException, InvocationTargetException, IllegalAccessException {
        // Try to instantiate the class if it hasn't been created
        if (instance == null) {
            load();
        }

        // Get the plugin method and invoke it if we have it
        PluginMethodHandle methodMeta = pluginMethods.get(methodName);
        // Unknown action names throw instead of being ignored.
        if (methodMeta == null) {
            throw new InvalidPluginMethodException("No method " + methodName + " found for plugin " + pluginClass.getName());
        }

        // Set before the listener and the call so shouldOnActivityResult reports true while the
        // action runs.
        isNeedOnActivityResult = methodMeta.requestOnActivityResult();
        if (listener != null) {
            //此处在action执行之前回调
            listener.onStart(this);
        }

        // Call the plugin method
        Method pluginMethod = methodMeta.getMethod();

        // The handler must take a single PluginCall argument; exceptions it throws arrive wrapped
        // in InvocationTargetException.
        try {
            pluginMethod.invoke(instance, call);
        } finally {
            isNeedOnActivityResult = false;
        }
    }
}
