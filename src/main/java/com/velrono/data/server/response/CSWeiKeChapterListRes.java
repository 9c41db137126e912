package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CSWeiKeChapterBean;
import java.io.Serializable;
import java.util.List;

public class CSWeiKeChapterListRes extends BaseRes {
    public List<CSWeiKeChapterBean> data;
    public CSWeiKeChapterListRes.MStatusBean mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public String msg;
    }
}
