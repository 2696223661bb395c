/*
 * Empty marker interface passed to ImageFetchHandler for fetch results.
 */
package hybrid.router;

public interface ImageFetchCallback {

}
