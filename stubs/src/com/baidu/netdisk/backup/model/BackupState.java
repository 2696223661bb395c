// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.model;

public final class BackupState {
    private final int state;
    private final int subState;

    public BackupState(int state, int subState) { this.state = state; this.subState = subState; }

    public int getState() { return state; }
    public int getSubState() { return subState; }
    public int getStateCode() { return subState; }
}
