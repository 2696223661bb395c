/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.message.center;

public interface MessageMarker {
}
