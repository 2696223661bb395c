/*
 * Implements b without adding any fields or methods of its own.
 */
package monitor.provider;

import g.a.e.g.a.k.b;

public final class EmptyLogListener implements b {
}
