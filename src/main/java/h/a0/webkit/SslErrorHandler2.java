/*
 * Declares the two choices for an SSL error: cancel or proceed.
 */
package h.a0.webkit;

public interface SslErrorHandler2 {

	void cancel();

	void proceed();
}
