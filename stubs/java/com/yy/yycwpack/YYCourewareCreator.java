// Stand-in for the YY courseware package reader (not served here): the encrypted package format cannot be read, so every package reports a failed header and no paragraphs.
package com.yy.yycwpack;

import java.util.List;

public class YYCourewareCreator {

    public IYYCourseware createYYCourware(final String filename) {
        return new IYYCourseware() {
            @Override
            public int parsePak() {
                return -1;
            }

            @Override
            public String getLessonId() {
                return null;
            }

            @Override
            public String getName() {
                return filename;
            }

            @Override
            public String getWareLayout() {
                return null;
            }

            @Override
            public String getThumbFile() {
                return null;
            }

            @Override
            public void buildAllAttach(String path) {
            }

            @Override
            public WareVideo getWareVideo() {
                return null;
            }

            @Override
            public List<WarePara> getWareParas() {
                return null;
            }
        };
    }
}
