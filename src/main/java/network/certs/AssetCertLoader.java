/*
 * Opens each entry listed under an asset directory as an input stream and returns them as a list
 * or an array. Failures are printed and swallowed, and the caller must close every stream.
 */
package network.certs;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * 证书加载器
 *
 */
public final class AssetCertLoader {

    public static InputStream[] openAssetStreams(String startPath, Context context) {
        LinkedList<InputStream> streams = listAssetStreams(startPath, context);
        InputStream[] resultArray = new InputStream[streams.size()];
        streams.toArray(resultArray);
        return resultArray;
    }

    public static LinkedList<InputStream> listAssetStreams(String startPath, Context context) {
        LinkedList<InputStream> streams = new LinkedList<>();

        try {
            AssetManager assets = context.getApplicationContext().getAssets();
            if (assets == null) return streams;
            String[] list = assets.list(startPath);
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    // Entry names are joined to startPath with no separator, so a directory needs
                    // its trailing slash; a failed open ends the loop, keeping the streams opened
                    // before it.
                    streams.add(assets.open(startPath + list[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return streams;
    }

}
