// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.constant;

public enum BackupType {
    PHOTO(1),
    VIDEO(2),
    DOCUMENT(4);

    public final int type;

    BackupType(int type) { this.type = type; }

    public int getType() { return type; }
}
