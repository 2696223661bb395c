/*
 * Reads a whole file as text and decodes it into the requested class. A missing file, or any read
 * or decoding error, yields null, and errors are reported.
 */
package app.storage;

import com.baidu.homework.common.utils.FileUtils;

import java.io.File;

import app.json.JsonCodec;
import app.support.ErrorReporter;

public class JsonFileLoader {
    public static  <T extends Object>T readJsonFile( Class<T> clazz ,String path) {
        T t = null;
        File file = new File(path);
        if (file.exists()) {
            try {
                t = JsonCodec.fromJson(new String(FileUtils.readFile(file)), clazz);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return t;
    }
}
