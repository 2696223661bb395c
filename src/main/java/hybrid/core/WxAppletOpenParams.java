package hybrid.core;

public class WxAppletOpenParams {
    public final String userName;
    public final String path;
    public final int miniprogramType;
    public final int handlesUrlScheme;
    public final String extra;

    public WxAppletOpenParams(String userName, String path, int miniprogramType, int handlesUrlScheme, String extra) {
        this.userName = userName;
        this.path = path;
        this.miniprogramType = miniprogramType;
        this.handlesUrlScheme = handlesUrlScheme;
        this.extra = extra;
    }
}
