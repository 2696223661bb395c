/*
 * Empty abstract base class with no members.
 */
package h.a0.webkit;

public abstract class WebHelperBase {
}
