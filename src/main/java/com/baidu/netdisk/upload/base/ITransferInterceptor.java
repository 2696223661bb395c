/*
 * Declares one no-argument operation, pass, for transfer code to implement.
 */
package com.baidu.netdisk.upload.base;

public interface ITransferInterceptor {

    void pass();

}
