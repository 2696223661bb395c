/*
 * Empty marker interface passed to ShareHandler.share as an optional callback.
 */
package hybrid.router;

public interface ShareCallback {

}
