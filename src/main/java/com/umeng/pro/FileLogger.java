/*
 * Appends one line per call to a log file chosen through setConfig: the header, then each entry
 * prefixed by ", ". log writes a given string and logThrowable writes a full stack trace, and both
 * pass a one-item list to writeLog. Nothing is written until setConfig has set a non-empty file
 * name and header. All methods synchronize on the class, so lines from different threads don't
 * interleave.
 */
package com.umeng.pro;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class FileLogger
{
    private static String logDir = "";
    private static String logFileName = "";
    private static String logHeader = "";


    public synchronized static void log(String versionInfo)
    {
        List<String>  mInfoList = new ArrayList<String>();
        mInfoList.add(versionInfo);
        writeLog(mInfoList);
    }
    public synchronized static void setConfig(String dir, String logName, String header)
    {
        logDir = dir;
        logFileName = logName;
        logHeader = header;
    }
    public synchronized static void logThrowable(Throwable throwable)
    {
        List<String> infoList = new ArrayList<String>();
        // A null throwable still produces a line, with an empty entry after the header.
        String logString = "";
        if(throwable != null){
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            logString = stringWriter.toString();
        }
        infoList.add(logString);
        writeLog(infoList);
    }
    private synchronized static void writeLog(List<String>  infoList) {
        try {
            // Any failure here or below, including I/O errors, ends in the catch at the bottom, so
            // logging never throws to callers.
            if (StringUtils2.isEmpty(logFileName) || StringUtils2.isEmpty(logHeader))
                return;
            StringBuffer buffer = new StringBuffer();
            buffer.append(logHeader);
            for (String info : infoList) {
                buffer.append(", " + info);
            }
            buffer.append("\n");
            File fpath = new File(logDir);
            if (!fpath.exists()) {
                fpath.mkdirs();
            }

            File file = new File(logDir, logFileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Example: a 51,000-byte file plus a 300-character line gives 51,300 > 51,200, so the
            // file is truncated and then holds only the new line.
            long fileLength = file.length();
            FileWriter fw = null;
            // 超过50KB时覆盖原文件
            if (fileLength + buffer.length() <= 51200) {
                fw = new FileWriter(file, true);
            } else {
                fw = new FileWriter(file);
            }

            try {
                fw.write(buffer.toString());
                fw.flush();
            } finally {
                // Closed in finally so the file handle is released even when write or flush
                // throws.
                fw.close();
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
