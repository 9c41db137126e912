/*
 * BaseRes subclass whose data is a list of CSWeiKeChapterBean.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CSWeiKeChapterBean;
import java.util.List;

public class CSWeiKeChapterListRes extends BaseRes {
    public List<CSWeiKeChapterBean> data;
}
