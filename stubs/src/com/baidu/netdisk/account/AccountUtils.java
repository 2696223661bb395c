// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.account;

public final class AccountUtils {
    private static final AccountUtils INSTANCE = new AccountUtils();
    private volatile String bduss;
    private volatile String uid;
    private volatile boolean spaceState;

    public static AccountUtils getInstance() { return INSTANCE; }

    public String getBduss() { return bduss; }
    public String getUid() { return uid; }
    public boolean getSpaceState() { return spaceState; }
    public void setSpaceState(boolean full) { spaceState = full; }

    public void updateUserInfo(String uid, String bduss) {
        this.uid = uid;
        this.bduss = bduss;
    }
}
