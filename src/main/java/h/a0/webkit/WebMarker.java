/*
 * Interface with no methods; it carries no behaviour of its own.
 */
package h.a0.webkit;

public interface WebMarker {


}
