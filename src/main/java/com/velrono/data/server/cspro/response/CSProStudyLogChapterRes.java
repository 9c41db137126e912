/*
 * Two-level response: data lists chapters, each with a name and a list of sections, and each
 * section carries a name, a long id and an int type.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class CSProStudyLogChapterRes extends BaseRes {
    private List<ChapterBean> data;

    public List<ChapterBean> getData() {
        return data;
    }

    public static class ChapterBean implements Serializable {
        private String name;
        private List<SectionBean> list;

        public String getName() {
            return name;
        }

        public List<SectionBean> getList() {
            return list;
        }

        /**
         * Static nested like ChapterBean, so each serializes on its own without an enclosing
         * instance.
         */
        public static class SectionBean implements Serializable {
            private String name;
            private long id;
            private int type;

            public String getName() {
                return name;
            }

            public long getId() {
                return id;
            }

            public int getType() {
                return type;
            }
        }
    }
}
