/*
 * Keeps a playback position and duration per lesson in the video_record table, keyed by lessonId
 * alone with no user column, and maps rows back into VideoRecord objects.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;

import com.velrono.data.server.entity.VideoRecord;

@Deprecated
public class VideoRecordDao extends DatabaseStorage {

    public VideoRecordDao() {
    }

    public VideoRecord getVideoRecord(int lessonId) {
        String sql = "select * from video_record where lessonId = ? ";
        return queryFirst(sql, new VideoRecordMapper(), new Object[]{lessonId});
    }


    public void saveVideoRecord(int lessonId, long position, long duration) {
        // REPLACE keeps a single row per lessonId, so each save overwrites that lesson's previous
        // position and duration.
        String sql = "REPLACE INTO video_record (lessonId,position,duration) VALUES (?,?,?)";
        execute(sql, new Object[]{Integer.valueOf(lessonId), Long.valueOf(position), Long.valueOf(duration)});
    }

    public static class VideoRecordMapper implements CursorMapper<VideoRecord> {

        @Override
        public VideoRecord parseCursor(Cursor cursor) throws Exception {
            VideoRecord videoRecord = new VideoRecord();
            videoRecord.setLessonId(cursor.getInt(cursor.getColumnIndex("lessonId")));
            // Position and duration are saved as long but read with getInt, so values beyond the
            // int range do not come back intact.
            videoRecord.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            videoRecord.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            return videoRecord;
        }
    }
}
