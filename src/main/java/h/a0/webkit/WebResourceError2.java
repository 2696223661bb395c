/*
 * Describes a failed resource load by its primary error code and its URL.
 */
package h.a0.webkit;

public
interface WebResourceError2{

    int getPrimaryError();

    String getUrl();
}
