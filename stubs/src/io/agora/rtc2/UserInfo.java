// Stand-in for the RTC engine SDK's user info.
package io.agora.rtc2;

public class UserInfo {
    public int uid;
    public String userAccount;
}
