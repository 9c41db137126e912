// Stand-in for the YY courseware package reader (encrypted .edu5 packages; not served here): the calls IJKMediaPlayer makes.
package com.yy.yycwpack;

import java.util.List;

public interface IYYCourseware {

    /** @return 0 when the package header was read, a negative code otherwise */
    int parsePak();

    String getLessonId();

    String getName();

    String getWareLayout();

    String getThumbFile();

    /** Writes the package attachments (lecture pages, images) under the given directory. */
    void buildAllAttach(String path);

    WareVideo getWareVideo();

    List<WarePara> getWareParas();
}
