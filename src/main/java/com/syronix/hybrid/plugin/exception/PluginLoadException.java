package com.syronix.hybrid.plugin.exception;

/** The hybrid plugins could not be loaded. */
public class PluginLoadException extends Exception {
    public PluginLoadException(String message) {
        super(message);
    }
}
