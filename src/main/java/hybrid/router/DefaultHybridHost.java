/*
 * Fallback host that HybridManager.getConfig installs when no config has been set. It returns a
 * fresh UserInfo, a uid of -1, false for debug and an empty host, and null for every handler, the
 * app id and the app key. Callers that may get this host must null-check the handler getters
 * before use. The other HybridConfig methods are inherited through BaseHybridConfig.
 */
package hybrid.router;

public class DefaultHybridHost extends BaseHybridConfig {
    @Override
    public UserInfo getUserInfo() {
        // A new object on every call, so changes made to a returned UserInfo are not kept for the
        // next caller.
        return new UserInfo();
    }

    @Override
    public ShareHandler getShareHandler() {
        return null;
    }

    @Override
    public String getHost() {
        return "";
    }

    @Override
    public long getUid() {
        return -1;
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        return null;
    }

    @Override
    public PermissionHandler getPermissionHandler() {
        return null;
    }

    @Override
    public LoginHandler getLoginHandler() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public PayHandler getPayHandler() {
        return null;
    }

    @Override
    public ImageFetchHandler getImageFetchHandler() {
        return null;
    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public ExternalActionHandler getExternalActionHandler() {
        return null;
    }

    @Override
    public ActivityHandler getActivityHandler() {
        return null;
    }
}
