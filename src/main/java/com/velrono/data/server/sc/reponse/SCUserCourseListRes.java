package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class SCUserCourseListRes extends BaseRes {
    private List<?> data;

    public List<?> getData() {
        return data;
    }
}
