/*
 * Response type whose data holds one nested bean of three int fields, which read 0 unless set, and
 * a cname string.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class OnlineTaskRes extends BaseRes {
    public OnlineTaskRes.OnlineTask data;

    public static class OnlineTask implements Serializable {
        public int topid;
        public int sid;
        public int lastLessonId;
        public String cname;
    }
}
