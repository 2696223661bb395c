/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.netdisk.upload.common;

public final class UploadHelper {
}
