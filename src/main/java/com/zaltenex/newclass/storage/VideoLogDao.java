/*
 * Stores one VideoLog per pair of second category and user in the video_log table as a Gson JSON
 * string, and reads it back through VideoLogMapper.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;

import com.velrono.data.server.entity.VideoLog;
import com.google.gson.Gson;

public class VideoLogDao extends DatabaseStorage {

    public VideoLogDao() {
    }

    public VideoLog getVideoLog(int secondCategory, long uid) {
        String sql = "SELECT json FROM video_log WHERE second_category = ? AND userId = ?";
        return queryFirst(sql, new VideoLogMapper(), new Object[]{secondCategory, uid});
    }


    public void saveVideoLog(VideoLog videoLog, int secondCategory, long uid) {
        Gson gson = new Gson();
        // A null videoLog writes nothing and leaves any earlier row in place.
        if (videoLog != null) {
            // REPLACE overwrites the row with the same key (second_category,userId), so each pair
            // holds only its latest log.
            String sql = "REPLACE INTO video_log (second_category,userId,json) VALUES (?,?,?)";
            execute(sql, new Object[]{Integer.valueOf(secondCategory), Long.valueOf(uid), gson.toJson(videoLog)});
        }
    }

    public static class VideoLogMapper implements CursorMapper<VideoLog> {

        @Override
        public VideoLog parseCursor(Cursor cursor) throws Exception {
            Gson gson = new Gson();
            // Only the json column is read; the key columns are not copied into the object.
            String json = cursor.getString(cursor.getColumnIndex("json"));
            return gson.fromJson(json, VideoLog.class);
        }
    }

}
