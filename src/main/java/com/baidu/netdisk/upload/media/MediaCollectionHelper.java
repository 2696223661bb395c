/*
 * Resolves a MediaStore content Uri to the local file path held in its DATA column.
 * queryMediaFilePath takes the numeric id off the end of the Uri and matches what remains against
 * five external collections: images, audio, video, downloads and files. It then queries that
 * collection for the row with that id. Static lists of standard folder names are filled once, when
 * the class loads.
 */
package com.baidu.netdisk.upload.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.util.ArrayList;

/**
 * 媒体文件辅助类: 根据媒体库 Uri 查询文件的本地路径
 */
public final class MediaCollectionHelper {
  
  /**
   * Read once at class load; it gates the extra log written when no row matches.
   */
  public final static boolean DEBUG = NetDiskLog.isDebug();
  
  /**
   * 图片目录
   */
  private static ArrayList<String> imageDirs = new ArrayList<String>();
  
  /**
   * 视频目录
   */
  private static ArrayList<String> videoDirs = new ArrayList<String>();
  
  /**
   * 音频目录
   */
  private static ArrayList<String> audioDirs = new ArrayList<String>();
  
  /**
   * 下载目录
   */
  private static ArrayList<String> downloadDirs = new ArrayList<String>();
  
  static {
    // 图片
    imageDirs.add("Pictures");
    imageDirs.add("DCIM");
    
    // 视频
    videoDirs.add("Movies");
    videoDirs.add("DCIM");
    
    // 音频
    audioDirs.add("Music");
    audioDirs.add("Alarms");
    audioDirs.add("Notifications");
    audioDirs.add("Podcasts");
    audioDirs.add("Ringtones");
    
    // 下载
    downloadDirs.add("Download");
  }
  
  /**
   * 根据媒体库的 Uri 查询到文件的本地路径
   */
  public static String queryMediaFilePath(Context context, Uri uri) {
    
    NetDiskLog.d(
        "MediaCollectionHelper", 
        "queryMediaFilePath: 查询文件 uri = " + uri);
    
    if (uri == null) {
      return null;
    }
    
    long id = ContentUris.parseId(uri);
    if (id < 0) {
      return null;
    }
    
    String path = null;
    
    String[] projection = new String[] {
        MediaStore.Files.FileColumns.DATA };
    
    String[] selectionArgs = {String.valueOf(id)};
    
    Uri tmpUri = null;
    
    if (uri != null) {
      // Dropping the id leaves the collection Uri, so the example above becomes the external
      // images collection. Any other collection, internal storage included, leaves tmpUri null and
      // the method returns null.
      Uri contentUri = ContentUris.removeId(uri);
      if (contentUri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
        tmpUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      } else if (contentUri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
        tmpUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
      } else if (contentUri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
        tmpUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      } else if (contentUri.equals(MediaStore.Downloads.EXTERNAL_CONTENT_URI)) {
        tmpUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
      } else if (contentUri.equals(MediaStore.Files.getContentUri("external"))) {
        tmpUri = MediaStore.Files.getContentUri("external");
      }
    }
    
    if (tmpUri == null) {
      return null;
    }
    
    Cursor cursor = context.getContentResolver().query(
        tmpUri, 
        projection, 
        "_id=?", 
        selectionArgs, 
        null);
    
    if (cursor == null) {
      return null;
    }
    
    // Only the first matching row is read; an empty cursor leaves path null.
    if (cursor.moveToNext()) {
      int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
      path = cursor.getString(index);
    } else {
      if (DEBUG) {
        NetDiskLog.d(
            "MediaCollectionHelper", 
            "queryMediaFilePath: 未查询到文件，" + uri);
      }
    }
    
    cursor.close();
    return path;
  }
}
