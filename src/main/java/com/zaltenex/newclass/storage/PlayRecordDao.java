/*
 * Keeps per-user playback positions for lessons in the lesson_play_recorder table and answers
 * where a user last stopped. The two saveRecord overloads write one row each by REPLACE. Every
 * finder orders by watchTime descending, so queryFirst returns the most recently watched match,
 * built by PlayRecordMapper.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;

import com.velrono.data.server.entity.PlayRecord;

public class PlayRecordDao extends DatabaseStorage {

    /**
     * Reads columns by name, so a query must select all twelve mapped here; the finders use SELECT
     * *.
     */
    public static class PlayRecordMapper implements CursorMapper<PlayRecord> {

        @Override
        public PlayRecord parseCursor(Cursor cursor) throws Exception {
            PlayRecord record = new PlayRecord();
            record.setLid(cursor.getInt(cursor.getColumnIndex("lessonId")));
            record.setCid(cursor.getInt(cursor.getColumnIndex("classId")));
            record.setEid(cursor.getInt(cursor.getColumnIndex("examId")));
            record.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            record.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            record.setName(cursor.getString(cursor.getColumnIndex("name")));
            record.setCourseName(cursor.getString(cursor.getColumnIndex("courseName")));
            record.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
            record.setWatchTime(cursor.getLong(cursor.getColumnIndex("watchTime")));
            record.setWatchType(cursor.getInt(cursor.getColumnIndex("watchType")));
            record.setGoodsId(cursor.getInt(cursor.getColumnIndex("goodsId")));
            record.setLiveProductId(cursor.getInt(cursor.getColumnIndex("liveProductId")));
            return record;
        }
    }

    /**
     * The column list starts with classId then lessonId, so the argument array passes cid before
     * lid to line up with the placeholders.
     */
    public void saveRecord(int lid, int cid, int eid, String userId, long position, String name,
                           String subjectName, String courseName, long watchTime, int watchType, int goodsId, int liveProductId) {
        String sql;
        sql = "REPLACE INTO lesson_play_recorder" +
                "(classId,lessonId,examId,userId,position,name,subjectName,courseName,watchTime,watchType,goodsId,liveProductId) VALUES" +
                " (?,?,?,?,?,?,?,?,?,?,?,?)";

        execute(sql, new Object[]{cid, lid, eid, userId, position, name, subjectName,
                courseName, watchTime, watchType, goodsId, liveProductId});
    }

    /**
     * Same as the twelve-argument form minus liveProductId; when the row conflicts with a stored
     * one, REPLACE deletes the old row, so its liveProductId is not kept and the column takes its
     * default.
     */
    public void saveRecord(int lid, int cid, int eid, String userId, long position, String name,
                           String subjectName, String courseName, long watchTime, int watchType, int goodsId) {
        String sql;
        sql = "REPLACE INTO lesson_play_recorder" +
                "(classId,lessonId,examId,userId,position,name,subjectName,courseName,watchTime,watchType,goodsId) VALUES" +
                " (?,?,?,?,?,?,?,?,?,?,?)";

        execute(sql, new Object[]{cid, lid, eid, userId, position, name, subjectName,
                courseName, watchTime, watchType, goodsId});
    }

    /**
     * userId is bound as text like every query argument, e.g. 1001 becomes "1001".
     */
    public PlayRecord findByGoods(int cid, int goodsId, long userId) {
        String sql = "SELECT * from lesson_play_recorder where userId = ? and classId = ? and goodsId =? order by watchTime desc";
        Object[] args = new Object[]{userId, cid, goodsId};
        return queryFirst(sql, new PlayRecordMapper(), args);
    }

    /**
     * Matches the lesson across every class and exam for this user; the latest watch wins.
     */
    public PlayRecord findByLesson(String userId, int lid) {
        String sql = "SELECT * from lesson_play_recorder where userId = ? and lessonId = ? order by watchTime desc";
        Object[] args = new Object[]{userId, lid};
        return queryFirst(sql, new PlayRecordMapper(), args);
    }

    /**
     * Null when the user has no records.
     */
    public PlayRecord findLatestByUser(String userId) {
        String sql = "SELECT * from lesson_play_recorder where userId = ? order by watchTime desc";
        Object[] args = new Object[]{userId};
        return queryFirst(sql, new PlayRecordMapper(), args);
    }
}
