package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.db.entity.DBLesson;
import java.io.Serializable;

public class LessonDetailRes extends BaseRes {
    public LessonDetailRes.MStatusBean mStatus;
    public DBLesson data;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public int code;
        public String msg;
    }
}
