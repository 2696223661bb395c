/*
 * Turns a local URL string into a readable stream for the network layer. Strings starting with
 * "file:" are read from the app's packaged assets when they carry the android_asset prefix, and
 * from the file system otherwise. Strings starting with "content:" go through the application's
 * ContentResolver, and any other string yields null. readFileScheme wraps the stream in a
 * synthetic HTTP/1.1 200 response, while readNewFileScheme returns it with its length in a
 * FileStreamResult. The caller owns the returned stream and must close it.
 */
package com.baidu.homework.net;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import com.baidu.homework.base.InitApplication;

import common.net.file.model.FileStreamResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class FileSchemeUtil {
    /**
     * url is an optional pre-parsed form of oldurl; only oldurl decides which branch runs.
     */
    public static HttpResponse readFileScheme(String oldurl, URL url) throws IOException {
        if (oldurl.startsWith("file:")) {
            if (url == null) {
                url = new URL(oldurl);
            }
            HttpResponse httpResponse;
            StatusLine statusLine;
            ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
            // The status is fixed at 200 OK, so a missing file shows up as an IOException thrown
            // by the open calls below rather than as an error status.
            statusLine = new BasicStatusLine(protocolVersion, 200, "OK");
            httpResponse = new BasicHttpResponse(statusLine);

            URLConnection conn = url.openConnection();
            InputStream stream = null;
            long contentLength = 0;
            if (oldurl.startsWith("file:///android_asset/")) {
                AssetManager assetManager = InitApplication.getApplication().getAssets();
                String fileName = oldurl.replaceFirst("file:///android_asset/", "");
                // The descriptor is opened only to read the length and is closed in finally so it
                // cannot leak; openFd throws for assets stored compressed in the package, so those
                // fail here.
                AssetFileDescriptor fd = assetManager.openFd(fileName);
                try {
                    contentLength = fd.getLength();
                } finally {
                    fd.close();
                }
                // A second, independent stream is opened because the descriptor above is already
                // closed.
                stream = assetManager.open(fileName);
            } else {
                stream = conn.getInputStream();
                try {
                    File f = new File(url.toURI());
                    contentLength = f.length();
                } catch (URISyntaxException e) {
                }
            }
            BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
            basicHttpEntity.setContent(stream);
            basicHttpEntity.setContentLength(contentLength);
            httpResponse.setEntity(basicHttpEntity);
            return httpResponse;
        } else if (oldurl.startsWith("content:")) {
            ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
            StatusLine statusLine = new BasicStatusLine(protocolVersion, 200, "OK");
            HttpResponse httpResponse = new BasicHttpResponse(statusLine);
            BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
            Uri uri = Uri.parse(oldurl);
            ContentResolver contentResolver = InitApplication.getApplication().getContentResolver();
            // openInputStream throws FileNotFoundException when the provider cannot open the URI.
            basicHttpEntity.setContent((InitApplication.getApplication().getContentResolver().openInputStream(uri)));
            httpResponse.setEntity(basicHttpEntity);
            return httpResponse;
        } else {
            // Callers must handle null for any scheme other than file: and content:.
            return null;
        }
    }


    /**
     * file:文件协议统一方法
     */
    public static FileStreamResult readNewFileScheme(String oldurl, URL url) throws IOException {
        // Follows the same branching and length rules as readFileScheme but returns the stream and
        // length directly, with no HTTP wrapping.
        if (oldurl.startsWith("file:")) {
            if (url == null) {
                url = new URL(oldurl);
            }
            FileStreamResult bean = new FileStreamResult();
            URLConnection conn = url.openConnection();
            InputStream stream = null;
            long contentLength = 0;
            if (oldurl.startsWith("file:///android_asset/")) {
                AssetManager assetManager = InitApplication.getApplication().getAssets();
                String fileName = oldurl.replaceFirst("file:///android_asset/", "");
                AssetFileDescriptor fd = assetManager.openFd(fileName);
                try {
                    contentLength = fd.getLength();
                } finally {
                    fd.close();
                }
                stream = assetManager.open(fileName);
            } else {
                stream = conn.getInputStream();
                try {
                    File f = new File(url.toURI());
                    contentLength = f.length();
                } catch (URISyntaxException e) {
                }
            }
            bean.setStream(stream);
            bean.setLength(contentLength);
            return bean;
        } else if (oldurl.startsWith("content:")) {
            FileStreamResult bean = new FileStreamResult();
            Uri uri = Uri.parse(oldurl);
            ContentResolver contentResolver = InitApplication.getApplication().getContentResolver();
            // No length is set for content URIs, so the result keeps FileStreamResult's own
            // default.
            bean.setStream(InitApplication.getApplication().getContentResolver().openInputStream(uri));
            return bean;
        } else {
            return null;
        }
    }


}
