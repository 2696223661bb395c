/*
 * Empty marker interface that ExternalActionHandler methods take as their result callback.
 */
package hybrid.router;

public interface ActionCallback {

}
