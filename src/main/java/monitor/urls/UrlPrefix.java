/*
 * Holds the scheme prefix prepended to every MonitorUrls host; it is public and non-final, so it
 * can be reassigned.
 */
package monitor.urls;

public class UrlPrefix {

    public static String prefix = "https://";
}
