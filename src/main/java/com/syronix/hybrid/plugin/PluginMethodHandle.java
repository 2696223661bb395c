package com.syronix.hybrid.plugin;

import plugin.ActionHandler;

import java.lang.reflect.Method;

public class PluginMethodHandle {

  /**
   * The method reflect
   */
  private final Method method;

  /**
   * The name of the plugin method
   */
  private final String name;

  /**
   * The annotation instance, containing the action name and whether the action requests onActivityResult
   */
  private final ActionHandler pluginAction;

  public PluginMethodHandle(Method method, String name, ActionHandler pluginAction) {
    this.method = method;
    this.name = name;
    this.pluginAction = pluginAction;
  }

  public Method getMethod() {
    return method;
  }

  public String getName() {
    return name;
  }

  public ActionHandler getPluginAction() {
    return pluginAction;
  }

  public boolean requestOnActivityResult() {
    // Without an annotation, the action is treated as not requesting onActivityResult.
    if (pluginAction != null) {
      return pluginAction.requestOnActivityResult();
    }
    return false;
  }
}
