/*
 * Supplies device identity strings through getUuid, getToken and getCuid.
 */
package app.http.identity;

public interface DeviceInfo2 {
    String getUuid();
    String getToken();
    String getCuid();
}
