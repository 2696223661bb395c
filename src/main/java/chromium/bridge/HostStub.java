/*
 * Empty final class with no members, used as the host parameter type.
 */
package chromium.bridge;

public final class HostStub {
}
