/*
 * Shared singleton Action that adds no members of its own.
 */
package app.chromium.base;

import app.chromium.base.function.Action;

public final class DefaultHolder implements Action {
    public static final DefaultHolder instance= new DefaultHolder();
}
