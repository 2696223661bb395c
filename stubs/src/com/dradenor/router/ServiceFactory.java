/* STAND-IN of the vendor service router's lookup (not served): no provider is registered, so it finds none. */
package com.dradenor.router;

public class ServiceFactory {
    public static <T> T f(Class<T> type) {
        return null;
    }
}
