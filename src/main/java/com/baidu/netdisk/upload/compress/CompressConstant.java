/*
 * Shared constants: two byte image compression levels and one image quality value.
 */
package com.baidu.netdisk.upload.compress;

public interface CompressConstant {
	byte COMPRESS_IMAGE_LEVEL_0 = 0;
	byte COMPRESS_IMAGE_LEVEL_1 = 1;
	// 图片原始质量(quality)
	int IMAGE_ORIGIN_QUALITY = 100;
}
