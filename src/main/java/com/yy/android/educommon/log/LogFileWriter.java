/*
 * Appends timestamped lines to a named file under an external-storage directory and trims old
 * daily logs. appendLog is synchronized on the class, so concurrent AppLogger calls from different
 * threads write whole lines one at a time. Each call creates the directory and file as needed,
 * appends one line, then deletes the daily log named for three days earlier.
 */
package com.yy.android.educommon.log;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件写入器
 */
public class LogFileWriter {
    /**
     * Line prefix with millisecond precision; it is shared across calls, which the synchronized
     * appendLog runs one at a time.
     */
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    @SuppressLint("SimpleDateFormat")
    private final static SimpleDateFormat nameFormat = new SimpleDateFormat("MM-dd_HH-mm-ss", Locale.getDefault());
    /**
     * 写入日志到文件
     */
    public synchronized static void appendLog(String dir,String fileName,String message) throws IOException{
        Date date=new Date();
        // dir is appended directly to the storage root path, so a dir of /edu24olapplog yields
        // root/edu24olapplog.
        dir= Environment.getExternalStorageDirectory().getAbsolutePath() +dir;
        File dirfile=new File(dir);
        if(!dirfile.exists()){
            dirfile.mkdirs();
        }
        File  file=  new File(dir +  File.separator + fileName);//日志文件
        if (!file.exists()) {
            file.createNewFile();
        }
        // write the log
        String timestamp = timestampFormat.format(date);
        // Each entry becomes the timestamp, a space, the message and a newline, for example
        // yyyy-MM-dd HH:mm:ss.SSS hello.
        StringBuffer sb = new StringBuffer(timestamp);
        sb.append(' ').append(message).append('\n');
        // FileWriter in append mode keeps earlier lines; closing in finally releases the file even
        // when the write fails, and the exception still reaches the caller.
        FileWriter fw = new FileWriter(file, true);
        try {
            fw.write(sb.toString());
            fw.flush();
        } finally {
            fw.close();
        }
        //判断是否存在前第3天的文件。若存在，删除
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Only the daily file for exactly three days ago is checked, so an older daily file missed
        // on an earlier day stays on disk. Crash files never match this name.
        calendar.add(Calendar.DATE, -3);
        Date delDate = calendar.getTime();
        File deletedFile=  new File(dir +  File.separator + AppLogger.getDailyLogFileName(delDate));//日志文件
        if(deletedFile.exists()){
            Log.i("LogToES", "delete file:"+deletedFile.getAbsolutePath());
            deletedFile.delete();
        }
    }
}
