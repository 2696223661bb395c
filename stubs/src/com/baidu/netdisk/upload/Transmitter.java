// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload;

public abstract class Transmitter extends UploadTask2 {
    public Transmitter(int type, UploadConfig2 config) { super(type, config); }
}
