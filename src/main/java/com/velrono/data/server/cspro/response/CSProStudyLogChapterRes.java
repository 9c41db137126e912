package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class CSProStudyLogChapterRes extends BaseRes {

    public static class ChapterBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public static class SectionBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
