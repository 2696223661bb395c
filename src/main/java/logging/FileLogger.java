/*
 * Writes tagged lines to one file whose directory, name and tag are static settings set through
 * setConfig. log and logThrowable each wrap a single string in a list and hand it to writeLog.
 * writeLog builds the line, creates the directory and file when they are absent, and then appends
 * or overwrites depending on size. Every entry point is static synchronized, so calls on the class
 * run one at a time. Until setConfig supplies a non-empty file name and tag, nothing is written.
 */
package logging;

import util.TextUtils2;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 简易日志记录
 */
public final class FileLogger {
    public static String logDir = "";
    public static String logFileName = "";
    public static String tag = "";

    public static synchronized void setConfig(String logDir, String logFileName, String tag){
        FileLogger.logDir = logDir;
        FileLogger.logFileName = logFileName;
        FileLogger.tag = tag;
    }

    public static synchronized void log(String msg) {
        List<String> msgs = new ArrayList<>();
        msgs.add(msg);
        writeLog(msgs);
    }

    public static synchronized void logThrowable(Throwable e) {
        // A null throwable still produces an entry: just the tag followed by a comma and a space.
        String err = "";
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            err = sw.toString();
        }
        List<String> msgs = new ArrayList<>();
        msgs.add(err);
        writeLog(msgs);
    }

    public static synchronized void writeLog(List<String> msgs) {
        if (TextUtils2.isEmpty(logFileName) || TextUtils2.isEmpty(tag)) {
            return;
        }
        // Example: tag "app" with messages ["a", "b"] builds "app, a, b" followed by a newline.
        StringBuffer log = new StringBuffer();
        log.append(tag);
        for (String msg : msgs) {
            log.append(", " + msg);
        }
        log.append("\n");
        // Any failure here is dropped, so a logging call never throws to its caller.
        try {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            final File logFile = new File(logDir, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // Append while the file stays within 50 KB, otherwise start it over
            FileWriter fileWriter;
            long fileSize = logFile.length();
            // The file's byte length plus the line's character count is compared with 51200. For
            // example, a 51000-byte file and a 300-character line exceed it, so the file is
            // truncated and holds only the new line.
            if (fileSize + log.length() <= 50 * 1024) {
                fileWriter = new FileWriter(logFile, true);
            } else {
                fileWriter = new FileWriter(logFile);
            }
            try {
                fileWriter.write(log.toString());
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        } catch (Exception e) {
        }
    }
}
