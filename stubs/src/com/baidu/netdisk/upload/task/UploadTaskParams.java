// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.task;

/** The account an upload list is added for. */
public final class UploadTaskParams implements IUploadProcessorFactory {
    public final String accountId;
    public final String sessionId;

    public UploadTaskParams(String accountId, String sessionId) { this.accountId = accountId; this.sessionId = sessionId; }
}
