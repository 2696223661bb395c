/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): pull stream options. */
package com.dradenor.zms.constants;

public class PullStreamOptions {
    public String protocol;
    public boolean definitionGray;
}
