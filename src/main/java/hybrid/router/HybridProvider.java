/*
 * Supplies the host's handler objects; DefaultHybridHost returns null for each of them except
 * getUserInfo.
 */
package hybrid.router;

public interface HybridProvider {

    EventDispatcher getEventDispatcher();

    UserInfo getUserInfo();

    LoginHandler getLoginHandler();

    PayHandler getPayHandler();

    ImageFetchHandler getImageFetchHandler();

    ShareHandler getShareHandler();

    ExternalActionHandler getExternalActionHandler();

    PermissionHandler getPermissionHandler();

    ActivityHandler getActivityHandler();
}
