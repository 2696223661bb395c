// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.service;

/** The same upload service under a second name (the SDK picks one per process). */
public class NetdiskServiceMirroring1 extends NetdiskService {
}
