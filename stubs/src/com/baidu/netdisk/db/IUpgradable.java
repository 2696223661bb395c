// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.db;

public interface IUpgradable {
    IVersion upgrade(int version);
}
