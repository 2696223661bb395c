/*
 * Estimates an object's size as the byte length of its Java serialization, written to an in-memory
 * buffer. Null input and any IOException both give the fallback value of 16.
 */
package app.storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.support.ErrorReporter;

public class SerializedSizer {
    public static int measureSize(java.io.Serializable obj) {
        int size = 16;
        if (obj == null) {
            return 16;
        } else {
            ObjectOutputStream oos = null;
            ByteArrayOutputStream baos = null;

            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                // Flushing before toByteArray pushes the stream's buffered block data into baos;
                // without it the length could undercount.
                oos.flush();
                byte[] objBuffer = baos.toByteArray();
                if (objBuffer != null) {
                    size = objBuffer.length;
                }
            } catch (IOException e) {
                // NotSerializableException is an IOException, so a non-serializable field inside
                // obj lands here and the method returns 16.
                ErrorReporter.report(e);
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Throwable closeError) {
                    ErrorReporter.report(closeError);
                }

                try {
                    if (oos != null) {
                        oos.close();
                    }
                } catch (Throwable closeError) {
                    ErrorReporter.report(closeError);
                }

            }

            return size;
        }
    }
}
