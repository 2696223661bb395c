package app.push;

public interface PushIdentity {
    /**
     * 获取appId 用于推送别名
     */
    String getAppId();
    /**
     * 获取cuid 用于推送别名
     */
    String getCuid();
    /**
     * 接收 getPushUid 回调返回的 uid
     */
    void onPushUid(String uid);
}
