/*
 * Writes timestamped log lines to a per-session file through one shared instance. The static log
 * overloads build a line from a chosen stack frame's file name, line number and method plus the
 * message. They pass it to logOutput, which does nothing, then prefix the time and a fixed tag and
 * pass it to logFile. logFile writes only while the static writer is open, so open must run first;
 * lines logged before open, after close or after a failed open are dropped. File writes, path
 * changes and close are synchronized on the single instance.
 */
package com.baidu.library;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class Logger {

    /**
     * Static stream shared by all logging; null means no file is open and writes are skipped.
     */
    private static FileOutputStream writer;
    private String logFilePath = "";
    private boolean logMode = false;
    private static final String STR_DATE_FORMAT = "yy-MM-dd-HH:mm:ss.SSS";

    private static Logger ourInstance = new Logger();

    public static Logger getInstance() {
        return ourInstance;
    }

    public static void log(Exception e){
        log(e.toString() + Arrays.toString(e.getStackTrace()), 4);
    }

    public static void log(String s, Exception e) {
        log(s + e.toString(), 4);
    }

    public static void log(String s) {

        log(s, 4);
    }

    /**
     * pp indexes the array from getStackTrace, whose element 0 is the getStackTrace frame itself;
     * an index past the stack depth throws ArrayIndexOutOfBoundsException.
     */
    public static void log(String s, int pp) {

        StackTraceElement element= Thread.currentThread().getStackTrace()[pp];
        StringBuilder sb = new StringBuilder(s.length() + 256);
        sb.append(element.getFileName());
        sb.append("|");
        sb.append(element.getLineNumber());
        sb.append("|");
        sb.append(element.getMethodName());
        sb.append("|");
        sb.append(s);

        getInstance().logOutput(sb.toString());

        StringBuilder sbFile = new StringBuilder(sb.length() + 64);
        SimpleDateFormat sdFormat = new SimpleDateFormat(STR_DATE_FORMAT);
        String strDate = sdFormat.format(new Date());
        // A file line reads date|p2p.jar|file|line|method|message and ends with a newline.
        sbFile.append(strDate).append("|").append("p2p.jar|").append(sb.toString()).append("\n");
        getInstance().logFile(sbFile.toString());
    }

    public static Logger open(String path) {
        if( ourInstance != null  )
            ourInstance.setLogFilePath(path);
        return ourInstance;
    }

    /**
     * Closes any open stream before opening a new one in append mode, so only one file is held at
     * a time; if opening fails, writer stays null and nothing more reaches a file.
     */
    private synchronized void setLogFilePath(String path){

        try {

            if( writer != null)
            {
                writer.close();
                writer = null;
            }

            StringBuilder sbBuilder = new StringBuilder(256);
            sbBuilder.append(path).append("/BaiduYunKernel/Data/BaiduKernel__");

            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
            String strDate = sdFormat.format(new Date());
            sbBuilder.append(strDate).append(".log");

            logFilePath = sbBuilder.toString();
            writer = new FileOutputStream(logFilePath, true);
        }
        catch (IOException e){
            writer = null;
        }
    }

    public synchronized void close() {

        try {
            if(writer != null) {
                writer.close();
            }
        }
        catch (IOException e) {

        }
        finally {
            // Cleared even when close throws, so later writes are skipped.
            writer = null;
        }
    }

    public boolean getLogMode() {
        return logMode;
    }

    public void setLogMode(boolean mode) {
        logMode = mode;
    }

    public synchronized void logFile(String s) {

        try {
            if(writer != null) {
                byte[] b = s.getBytes("UTF-8");

                // obfuscate each byte before writing it to the log file
                for(int i=0;i<b.length;i++) {
                    // Applying the same XOR again restores the original UTF-8 bytes.
                    b[i] = (byte)(b[i] ^ 138);
                }

                writer.write(b);
                writer.flush();
            }
        }
        catch (IOException e) {
            logOutput(e.getStackTrace().toString());
        }
    }

    public void logOutput(String s) {
        // console output is disabled
    }
}
