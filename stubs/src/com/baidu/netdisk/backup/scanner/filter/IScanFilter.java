// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.scanner.filter;

public interface IScanFilter {
    boolean acceptDir(String path);
    boolean acceptFile(String path);
}
