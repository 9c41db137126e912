/*
 * Response type carrying a Homework list in data, plus top-level extras beside it: a Long list,
 * two int values, a paper video and a collect-result map.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.PaperContent;
import java.util.HashMap;
import java.util.List;

public class HomeworkListRes extends BaseRes {
    public List<Homework> data;
    public List<Long> ids;
    public int paperType;
    public int answerTime;
    public PaperContent.PaperVideo paperVideo;
    /**
     * Keyed by Long, so look up with a long or Long, because an int key boxes to Integer and never
     * matches. Values are boxed and may be null.
     */
    public HashMap<Long,Boolean> questionCollectResult;
}
