/*
 * Empty marker interface passed to LoginHandler.startBind for extra data.
 */
package hybrid.router;

public interface ExtraParams {

}
